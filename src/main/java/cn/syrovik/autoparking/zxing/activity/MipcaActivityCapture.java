/*
 * Reads a code from the camera preview, or takes one typed on the manual input screen, and
 * finishes with it as the "result" extra. The camera opens only when the surface exists and the
 * activity is resumed: surfaceCreated and onResume each try, and openCamera ignores a second call.
 * Preview frames are requested one at a time; a frame that does not decode asks for the next, and
 * onPause releases the camera.
 */
package cn.syrovik.autoparking.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.activity.label.LabelInputActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫描二维码，结果以"result"返回
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code for the manual input screen, matched in onActivityResult.
     */
    private final int GO_INPUT_VIEW = 10;
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview needs the surface, so onResume
     * opens the camera only while this is set.
     */
    private boolean hasSurface;
    private Camera camera;
    private MultiFormatReader reader = new MultiFormatReader();

    public static Intent newIntent(Context context) {
        return new Intent(context, MipcaActivityCapture.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initArgs();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "扫一扫");
        holder = ((SurfaceView) findViewById(R.id.act_capture_surfaceView)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.act_capture_inputBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_capture_inputBtn:     //手工输入
                startActivityForResult(LabelInputActivity.newIntent(this), GO_INPUT_VIEW);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing; nulling camera lets
            // openCamera open it again on the next resume.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void openCamera() {
        // Guards against a second open when both onResume and surfaceCreated fire.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot: a single frame is delivered, and onPreviewFrame re-arms it when decoding
            // fails.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure to open or start the preview is reported only by this toast.
            showToast("无法打开相机");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 识别预览帧(NV21)，未识别出则等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is the crop (offset 0,0, full width and height), read as luminance from
        // the leading Y plane of NV21, without flipping.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            returnResult(result.getText());
        } catch (ReaderException e) {
            // No code found: request one more frame, so scanning goes on frame by frame.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // The reader's state is cleared after each attempt, whether it succeeded or not.
            reader.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the input screen is used; a cancel leaves the scanner open.
        if (requestCode == GO_INPUT_VIEW && resultCode == RESULT_OK) {
            returnResult(data.getStringExtra("code"));
        }
    }

    private void returnResult(String code) {
        Intent intent = new Intent();
        intent.putExtra("result", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
