package cn.syrovik.autoparking.activity.car;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.camera.PhotoBaseActivity;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.listener.NoDoubleClickListener;
import cn.syrovik.autoparking.utils.KeyboardUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

import java.lang.reflect.Method;

/**
 * 添加车辆界面
 */

public class CarAddActivity extends PhotoBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.act_add_carIv)
    ImageView carIv;
    @BindView(R.id.act_add_car_layout)
    LinearLayout carNumberLayout;
    @BindView(R.id.act_add_car_number)
    EditText carNumberEt;
    @BindView(R.id.act_add_car_number_error)
    TextView carNumberErrorTv;
    @BindView(R.id.act_add_car_confirm_btn)
    Button carConfirmBtn;

    private Dialog dialog;

    /**
     * Stays null until a photo result arrives; confirmInfo refuses to submit while it is empty.
     */
    private String imagePath;

    /**
     * Created only when an upload starts, and read only by that upload's callbacks.
     */
    private ProgressDialog progressDialog;

    private KeyboardUtil keyboardUtil;

    public static Intent newIntent(Context context){
        return new Intent(context,CarAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add);
        // Binding must come before initArgs and initView, because both use the bound views.
        // KeyboardUtil is given carNumberEt directly.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }


    @Override
    public void initArgs() {
        super.initArgs();

        keyboardUtil = new KeyboardUtil(this, this, carNumberEt);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true,"添加车辆");

        carIv.setOnClickListener(this);

        // The confirm button uses its own listener, so its clicks never reach onClick below and
        // never run that method's keyboard-hiding steps.
        carConfirmBtn.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.IOnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View v) {
                confirmInfo();
            }
        }));

        // The field starts with one preset character, and the cursor is placed after it so typing
        // appends.
        carNumberEt.setText("粤");
        carNumberEt.setSelection(carNumberEt.length());

        // 禁止弹出系统键盘
        if (Build.VERSION.SDK_INT <= 10) {
            // API 10 and below blocks all system input on the field. Newer versions keep normal
            // input but stop the system keyboard from showing.
            carNumberEt.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // setShowSoftInputOnFocus(false) lets the field keep focus and a cursor while only the
            // custom keyboard appears. getMethod finds only public methods. If the lookup or the
            // call fails, the error is just logged and the system keyboard may appear.
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(carNumberEt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning false lets EditText still run its own touch handling after this listener.
        carNumberEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKB();
                carNumberEt.setCursorVisible(true);// 再次点击显示光标
                carNumberEt.setFocusable(true);
                carNumberEt.requestFocus();
                keyboardUtil.showKeyboard();
                carNumberEt.setSelection(carNumberEt.length());

                // Index 2 is the right-hand drawable, the clear icon. The text is cleared only on
                // ACTION_UP inside the icon's strip at the right edge. For example, width 600,
                // paddingRight 20 and an icon 40 wide clear the text when x > 540.
                Drawable drawable = carNumberEt.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    int width = carNumberEt.getWidth();
                    int padding = carNumberEt.getPaddingRight();
                    int imageWidth = drawable.getIntrinsicWidth();
                    //判断触摸点是否在水平范围内
                    if (x > width - padding - imageWidth) {
                        carNumberEt.setText("");
                    }
                }
                return false;
            }
        });

        carNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawable = getResources().getDrawable(R.drawable.add_car_delete);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                // On gaining focus, the clear icon shows only if the trimmed text is non-empty. On
                // losing focus, the plate is checked, the error text and blue border stay while it
                // is invalid, and the icon is always removed.
                if(hasFocus){
                    keyboardUtil.showKeyboard();
                    carNumberEt.setBackgroundResource(R.drawable.corner_edge_blue_normal);
                    carNumberErrorTv.setVisibility(View.INVISIBLE);
                    carNumberEt.setCompoundDrawables(null, null, TextUtils.isEmpty(carNumberEt.getText().toString().trim()) ? null : drawable, null);
                }else {
                    keyboardUtil.hideKeyboard();
                    if(StringUtil.isPlateAvailable(carNumberEt.getText().toString().trim())){
                        carNumberEt.setBackgroundResource(R.drawable.corner_edge_gray);
                        carNumberErrorTv.setVisibility(View.INVISIBLE);
                    }else {
                        carNumberEt.setBackgroundResource(R.drawable.corner_edge_blue_normal);
                        carNumberErrorTv.setVisibility(View.VISIBLE);
                    }
                    carNumberEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        carNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.add_car_delete);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // This tests the untrimmed text, so whitespace alone still shows the clear icon,
                // unlike the focus handler, which trims.
                carNumberEt.setCompoundDrawables(null, null, TextUtils.isEmpty(s) ? null : drawable, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //点击屏幕其他位置时 使得carNumberEt失去焦点
        carNumberLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The layout is made focusable so it can take focus from the plate field. That
                // fires the field's focus-lost check. Returning false lets the touch carry on.
                carNumberLayout.setFocusable(true);
                carNumberLayout.setFocusableInTouchMode(true);
                carNumberLayout.requestFocus();
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Every click handled here first closes both the custom keyboard and the system keyboard.
        keyboardUtil.hideKeyboard();
        closeKB();
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
           case R.id.act_add_carIv:
                chosePic(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so any earlier imagePath is kept. Both request codes are
        // handled the same way.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEST_CAMERA:
                case REQUEST_GALLERY:
                    imagePath=displayImage(carIv,getImagePath(this,requestCode,data));
                    break;
                default:break;
            }
        }
    }

    /**
     * The plate is checked first, then the photo. The request is sent only when both pass. The
     * photo goes as the Base64 text of the file's contents, and both callbacks dismiss the
     * progress dialog.
     */
    private void confirmInfo(){
        String carNumber=carNumberEt.getText().toString().trim();
        if(!StringUtil.isPlateAvailable(carNumber)){
            showToast("请输入正确的车牌号");
        }else if(TextUtils.isEmpty(imagePath)){
            showToast("请上传机动车行驶证照片");
        }else {
            progressDialog = ProgressDialog.show(CarAddActivity.this, "提示", "正在上传");
            // 走网络请求
            Param[] params = {
                    new Param("token", spUtil.getToken()),
                    new Param("licencePlate",carNumber),
                    new Param("drivingLicencePhoto", StringUtil.encodeBase64File(imagePath))
            };
                   OkHttpClientManager.postAsyn("services/web/memberCarResource/bindMemberCar", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(String result, String message, String jsonString) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    // Only the exact string "SUCCESS" counts. Anything else shows the server's
                    // message and leaves the form as it is.
                    if ("SUCCESS".equals(result)) {
                        showSuccessDialog();
                    } else {
                        showToast(message);
                    }
                }
            }, params);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard. Only a press made while it is hidden leaves the
        // screen.
        if (keyboardUtil.isShowing()) {
            keyboardUtil.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog cannot be dismissed with back, so its button is the only way out. That button
     * returns RESULT_OK, which makes CarListActivity reload its list.
     */
    private void showSuccessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_car, null);
        TextView carBtn=view.findViewById(R.id.dialog_add_carBtn);

        carBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                setResult(RESULT_OK);
                finish();
            }
        });


        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(false);// 不可以用“返回键”取消
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
    /**
     * Safe to call before any dialog exists or after it has closed.
     */
    private void closeDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
