/*
 * Tests the QR scanning screen with Robolectric's fake camera. showCode runs the surface callbacks
 * and reads the activity's private camera. It then feeds a dark frame, which must not finish the
 * screen, followed by a frame drawn from a ZXing-encoded code. scannedTagIsActivated scans a tag
 * code from LabelActivity and activates it against the test server, first with a wrong password
 * and then with the right one. typedCodeIsReturned takes the code from the manual input screen
 * instead.
 */
package cn.syrovik.autoparking.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.label.LabelActivity;
import cn.syrovik.autoparking.activity.label.LabelInputActivity;
import cn.syrovik.autoparking.activity.label.LabelResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MipcaActivityCaptureTest extends AppTestBase {

    /** The camera shows a QR code holding text: the frame comes as NV21 (luminance plane, then neutral chroma). */
    private static void showCode(MipcaActivityCapture a, String text) throws Exception {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.act_capture_surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        Field f = MipcaActivityCapture.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(a);
        // A 240×240 preview means an NV21 frame of 240·240·3/2 = 86400 bytes: 57600 luminance
        // bytes, then 28800 chroma bytes.
        int size = 240;
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(size, size);
        camera.setParameters(p);
        // All-zero bytes make a black frame with nothing to decode, so the screen must stay open.
        shadowOf(camera).invokePreviewCallback(new byte[size * size * 3 / 2]); // a dark frame: no code yet
        assertFalse(a.isFinishing());
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        // 128 is the neutral chroma value; the loop below then overwrites only the luminance
        // plane.
        Arrays.fill(nv21, (byte) 128);
        // m.get(x, y) takes column then row, matching the row-major offset y * size + x; dark
        // modules become 0 and light ones 255.
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) nv21[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /** Plate, scanned tag code and password activate the tag; a wrong password shows the failure page. */
    @Test
    public void scannedTagIsActivated() throws Exception {
        String token = login();
        LabelActivity label = Robolectric.buildActivity(LabelActivity.class, LabelActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        ((ViewGroup) label.findViewById(R.id.act_label_container1)).getChildAt(0).performClick(); // 黑A12345
        label.findViewById(R.id.act_label_codeBtn2).performClick();
        Intent scan = shadowOf(label).getNextStartedActivity();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        showCode(capture, "TAG0001");
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The scan result is handed back to LabelActivity, which then shows the code.
        shadowOf(label).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertTrue(visibleText(label).contains("TAG0001"));

        label.findViewById(R.id.act_label_commitBtn3).performClick();
        // An empty password is refused on the device with a toast, before any request.
        assertEquals("请输入密码", toast());
        EditText psw = label.findViewById(R.id.act_label_pswEt3);
        // The server checks the password first, so 000000 fails with its wrong-password message
        // and the result screen shows failure.
        psw.setText("000000");
        label.findViewById(R.id.act_label_commitBtn3).performClick();
        settle();
        LabelResultActivity failed = Robolectric.buildActivity(LabelResultActivity.class, shadowOf(label).getNextStartedActivity()).setup().get();
        assertTrue(visibleText(failed).contains("激活失败"));

        psw.setText("111111");
        label.findViewById(R.id.act_label_commitBtn3).performClick();
        settle();
        LabelResultActivity done = Robolectric.buildActivity(LabelResultActivity.class, shadowOf(label).getNextStartedActivity()).setup().get();
        assertTrue(visibleText(done).contains("激活成功"));
        assertTrue(visibleText(done).contains("黑A12345"));
        // Asking the server again for TAG0001 with the right password but another plate stops at
        // its already-activated check, which proves the tag was bound.
        assertEquals("该标签已被激活", api("carPartnerAppResource/userActivateCheck", "token", token, "cardNumber", "黑A67890",
                "viceCardSyno", "TAG0001", "viceCardPw", "111111").get("message").getAsString());
    }

    /** By hand: the code typed on the input screen comes back as the scan result. */
    @Test
    public void typedCodeIsReturned() {
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class,
                MipcaActivityCapture.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        capture.findViewById(R.id.act_capture_inputBtn).performClick();
        Intent input = shadowOf(capture).getNextStartedActivity();
        assertEquals(LabelInputActivity.class.getName(), input.getComponent().getClassName());
        LabelInputActivity in = Robolectric.buildActivity(LabelInputActivity.class, input).setup().get();
        ((EditText) in.findViewById(R.id.act_label_inputEt)).setText("TAG0002");
        in.findViewById(R.id.act_label_inputBtn).performClick();
        // The input screen's result is handed back to the capture screen, which then finishes with
        // the typed code under "result".
        shadowOf(capture).receiveResult(input, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("TAG0002", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }
}
