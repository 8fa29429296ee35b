/*
 * Drives one screen that either registers a new account or resets a password; newIntent writes a
 * boolean extra and initArgs reads it to choose the mode. initView attaches focus and text
 * listeners that show an error label or a check icon for each input, based on its trimmed length
 * or on a match, and routes clicks to onClick. Requesting an SMS code first needs an 11-character
 * phone and a 4-character image code, and a successful reply starts a countdown on the handler
 * that disables codeBtn. Submitting runs checkData, which validates fields in order and stores
 * them in username, verifyCode and psw before commitRegister or commitResetPsw posts them.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.act_register_titleTv)
    TextView titleTv;
    @BindView(R.id.act_register_phoneTv)
    TextView phoneTv;
    @BindView(R.id.act_register_phoneIv)
    ImageView phoneIv;
    @BindView(R.id.act_register_phoneEt)
    EditText phoneEt;
    @BindView(R.id.act_register_imgCodeIv)
    ImageView imgCodeIv;
    @BindView(R.id.act_register_imgCodeTv)
    TextView imgCodeTv;
    @BindView(R.id.act_register_imgCodeShowIv)
    ImageView imgCodeShowIv;
    @BindView(R.id.act_register_imgCodeEt)
    EditText imgCodeEt;
    @BindView(R.id.act_register_codeIv)
    ImageView codeIv;
    @BindView(R.id.act_register_codeTv)
    TextView codeTv;
    @BindView(R.id.act_register_codeEt)
    EditText codeEt;
    @BindView(R.id.act_register_codeBtn)
    Button codeBtn;
    @BindView(R.id.act_register_pswTv1)
    TextView pswTv1;
    @BindView(R.id.act_register_pswIv1)
    ImageView pswIv1;
    @BindView(R.id.act_register_pswEt1)
    EditText pswEt1;
    @BindView(R.id.act_register_pswTv2)
    TextView pswTv2;
    @BindView(R.id.act_register_pswIv2)
    ImageView pswIv2;
    @BindView(R.id.act_register_pswEt2)
    EditText pswEt2;
    @BindView(R.id.act_register_checkIv)
    ImageView checkIv;
    @BindView(R.id.act_register_checkLayout)
    LinearLayout checkLayout;
    @BindView(R.id.act_register_agreementTv)
    TextView agreementTv;
    @BindView(R.id.act_register_btn)
    Button registerBtn;
    @BindView(R.id.act_register_bottomLayout)
    LinearLayout bottomLayout;
    // 是否同意服务协议
    private boolean isCheck = true;
    // 是否为重置密码界面
    private boolean isResetPsw;

    /**
     * Assigned by checkData before each of its checks, then read by commitRegister and
     * commitResetPsw to build the request. Those methods must call checkData first.
     */
    private String username;
    private String verifyCode;
    private String psw;
    /**
     * 倒计时
     */
    private int time = 65;
    /**
     * Message code for one countdown tick; a tick that still has time left re-posts itself with a
     * one-second delay.
     */
    private final int WAIT_MESS_ACTION = 200;
    /**
     * Countdown trace: with time at 65, ticks show 65 down to 1 about a second apart while codeBtn
     * stays unclickable. The tick that finds time at 0 restores the label and clickability and
     * leaves time at -1, so the loop stops until a successful code request resets time and sends a
     * new tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAIT_MESS_ACTION:
                    if (time > 0) {
                        codeBtn.setClickable(false);
                        codeBtn.setText("重新获取(" + time + ")");
                        handler.sendEmptyMessageDelayed(WAIT_MESS_ACTION, 1000);
                    } else {
                        codeBtn.setText("获取验证码");
                        codeBtn.setClickable(true);
                    }
                    // The decrement happens after the label is drawn, so the first tick shows the
                    // starting value itself.
                    time--;
                    break;
                default:
                    break;
            }
        }
    };
    private Dialog dialog;
    private String realCode;

    /**
     * 去的启动当前注册界面的Intent
     *
     * @param isReset 是否为重置密码
     */
    public static Intent newIntent(Context context, boolean isReset) {
        // The extra key must match the one initArgs reads, or the screen always opens in
        // registration mode.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isResetPsw", isReset);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Defaults to registration mode when the extra is absent.
        isResetPsw = getIntent().getBooleanExtra("isResetPsw", false);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "");
        codeBtn.setOnClickListener(this);
        imgCodeShowIv.setOnClickListener(this);
        // Error labels appear only when a field loses focus with invalid content. Each matching
        // text watcher below only hides the error label once the input becomes valid, and toggles
        // the check icon, so typing alone never shows an error.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phone = phoneEt.getText().toString().trim();
                    int length = phone.length();
                    // Only the trimmed length is checked, so any 11 characters count as valid
                    // here.
                    if (length != 11) {
                        phoneTv.setVisibility(View.VISIBLE);
                        phoneIv.setVisibility(View.INVISIBLE);
                    } else {
                        phoneTv.setVisibility(View.INVISIBLE);
                        phoneIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                int length = phone.length();
                if (length == 11) {
                    phoneTv.setVisibility(View.INVISIBLE);
                    phoneIv.setVisibility(View.VISIBLE);
                } else {
                    phoneIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same focus and watcher pattern for the image code, which is valid at exactly 4 trimmed
        // characters.
        imgCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String imgCode = imgCodeEt.getText().toString().trim();
                    int length = imgCode.length();
                    if (length != 4) {
                        imgCodeTv.setVisibility(View.VISIBLE);
                        imgCodeIv.setVisibility(View.INVISIBLE);
                    } else {
                        imgCodeTv.setVisibility(View.INVISIBLE);
                        imgCodeIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        imgCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String imgCode = s.toString().trim();
                int length = imgCode.length();
                if (length == 4) {
                    imgCodeTv.setVisibility(View.INVISIBLE);
                    imgCodeIv.setVisibility(View.VISIBLE);
                } else {
                    imgCodeIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The SMS code field is valid at exactly 6 trimmed characters.
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String code = codeEt.getText().toString().trim();
                    int length = code.length();
                    if (length != 6) {
                        codeTv.setVisibility(View.VISIBLE);
                        codeIv.setVisibility(View.INVISIBLE);
                    } else {
                        codeTv.setVisibility(View.INVISIBLE);
                        codeIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                int length = code.length();
                if (length == 6) {
                    codeTv.setVisibility(View.INVISIBLE);
                    codeIv.setVisibility(View.VISIBLE);
                } else {
                    codeIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The first password counts as valid at 6 or more trimmed characters. For example, "abc12"
        // fails on focus loss, and typing a sixth character shows the icon.
        pswEt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String psw1 = pswEt1.getText().toString().trim();
                    int length = psw1.length();
                    if (length < 6) {
                        pswTv1.setVisibility(View.VISIBLE);
                        pswIv1.setVisibility(View.INVISIBLE);
                    } else {
                        pswTv1.setVisibility(View.INVISIBLE);
                        pswIv1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pswEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw1 = s.toString().trim();
                int length = psw1.length();
                if (length >= 6) {
                    pswTv1.setVisibility(View.INVISIBLE);
                    pswIv1.setVisibility(View.VISIBLE);
                } else {
                    pswIv1.setVisibility(View.INVISIBLE);
                }
            }
        });
        pswEt2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String psw2 = pswEt2.getText().toString().trim();
                    // An empty confirmation leaves both its label and its icon unchanged on focus
                    // loss.
                    if (!TextUtils.isEmpty(psw2)) {
                        if (!psw2.equals(pswEt1.getText().toString().trim())) {
                            pswTv2.setVisibility(View.VISIBLE);
                            pswIv2.setVisibility(View.INVISIBLE);
                        } else {
                            pswTv2.setVisibility(View.INVISIBLE);
                            pswIv2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        pswEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw2 = s.toString().trim();
                // Compared against the first field's current text when this field changes. Editing
                // the first field afterwards does not re-run this comparison, so the icon reflects
                // the state at this field's last edit or focus change.
                if (psw2.equals(pswEt1.getText().toString().trim())) {
                    pswTv2.setVisibility(View.INVISIBLE);
                    pswIv2.setVisibility(View.VISIBLE);
                } else {
                    pswIv2.setVisibility(View.INVISIBLE);
                }
            }
        });
        registerBtn.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        // Reset mode hides bottomLayout and relabels the button. commitResetPsw also skips the
        // agreement check that commitRegister makes.
        if (isResetPsw) {
            titleTv.setText("密码重置");
            bottomLayout.setVisibility(View.GONE);
            registerBtn.setText("提交");
        } else {
            titleTv.setText("注册");
            bottomLayout.setVisibility(View.VISIBLE);
            registerBtn.setText("注册");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title bar's back view closes the screen without setting a result.
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_register_agreementTv:
                // Opens the agreement page in WebViewMainActivity, using a path appended to the
                // client's BASE_URL.
                startActivity(WebViewMainActivity.newIntent(this, OkHttpClientManager.BASE_URL + "web/pages/app/yjios.htm", ""));
                break;
            case R.id.act_register_btn:
                // The same button submits either flow, depending on isResetPsw.
                if (isResetPsw) {
                    commitResetPsw();
                } else {
                    commitRegister();
                }
                break;
            case R.id.act_register_checkLayout:
                // Toggling only flips the flag and its icon; commitRegister reads the flag at
                // submit time.
                isCheck = !isCheck;
                checkIv.setImageResource(isCheck ? R.drawable.register_on : R.drawable.register_off);
                break;
            case R.id.act_register_codeBtn:
                // The checks run in order and stop at the first failure with a toast: empty phone,
                // phone not 11 characters, empty image code, image code not 4 characters. For
                // example, a 10-character phone shows the second message and sends no request.
                String phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                String imgCode = imgCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(imgCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if (imgCode.length() != 4) {
                    showToast("请输入正确的验证码");
                    return;
                }
                if (isResetPsw) {
                    getResetPwdVerifyCode(phone, imgCode);
                } else {
                    getVerifyCode(phone, imgCode);
                }
                break;
            case R.id.act_register_imgCodeShowIv:
                // Refreshing the image code needs an 11-character phone, because getImgCode passes
                // it as a query parameter.
                String phone2 = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phone2.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                getImgCode(phone2);

                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void getImgCode(String phone) {
        // Loads the picture into imgCodeShowIv from a path with the raw phone appended as
        // phoneNumber, showing verify_code_default as the placeholder.
        OkHttpClientManager.displayImage(imgCodeShowIv, "services/web/adminResource/getGraphVerifyCode?phoneNumber=" + phone, R.drawable.verify_code_default);
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        closeKB();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(final String username, String verCode) {
        RequestParams params = new RequestParams();
        params.put("phoneNumber", username);
        params.put("verCode", verCode);
        // A network error or a non-SUCCESS result reloads the image code and clears its field. The
        // user must enter the new image code before asking for an SMS code again.
        OkHttpClientManager.getAsyn(params, "services/web/adminResource/getVerifyCode", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                getImgCode(username);
                imgCodeEt.setText("");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                // Only the exact result string SUCCESS counts as sent; otherwise the server's
                // message is shown.
                if ("SUCCESS".equals(result)) {
                    showToast("验证码已发送，请注意查收");
                    // Restarting at 65 gives a full countdown even if one is already running.
                    time = 65;
                    // Sent with no delay, so the button is disabled as soon as the server accepts
                    // the request; a countdown already running is dropped first.
                    handler.removeMessages(WAIT_MESS_ACTION);
                    handler.sendEmptyMessage(WAIT_MESS_ACTION);
                } else {
                    showToast(message);
                    getImgCode(username);
                    imgCodeEt.setText("");
                }
            }
        });
    }

    /**
     * 验证数据合法性
     */
    private boolean checkData() {
        // Each value is stored in its field before it is checked, so after a failed run the fields
        // may hold partial input. Only a true return means all three are valid.
        username = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码");
            return false;
        }
        if (username.length() != 11) {
            showToast("请输入正确的手机号码");
            return false;
        }
        // The SMS code must be exactly 6 trimmed characters.
        verifyCode = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入短信验证码");
            return false;
        }
        if (verifyCode.length() != 6) {
            showToast("请输入正确的短信验证码");
            return false;
        }
        psw = pswEt1.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            showToast("请输入密码");
            return false;
        }
        // Length is measured after trimming, so leading or trailing spaces never count toward the
        // minimum of six.
        if (psw.length() < 6) {
            showToast("请输入正确的密码");
            return false;
        }
        // The confirmation must equal the password exactly after both are trimmed; it has no
        // separate length check because equality covers it.
        String psw2 = pswEt2.getText().toString().trim();
        if (!psw.equals(psw2)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 提交注册信息
     */
    private void commitRegister() {
        // Validation runs before the agreement check, so field errors are reported first.
        if (!checkData()) {
            return;
        }
        if (!isCheck) {
            showToast("请选择用户服务协议");
            return;
        }
        // Each callback calls stopAnimation, so the animation ends whether the request fails or
        // returns.
        startAnimation();
        // Registration sends the password under the key pwd, while commitResetPsw uses password.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("phoneNumber", username),
                new OkHttpClientManager.Param("pwd", psw),
                new OkHttpClientManager.Param("verifyCode", verifyCode)
        };
        OkHttpClientManager.postAsyn("services/web/memberResource/register", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    showToast("注册成功");
                    try {
                        // If content is not valid JSON or lacks a token key, a JSONException is
                        // thrown and the screen still finishes, but without RESULT_OK. Only a
                        // non-empty token is saved through spUtil and reported as RESULT_OK.
                        JSONObject jo = new JSONObject(content);
                        String token = String.valueOf(jo.get("token"));
                        if (!TextUtils.isEmpty(token)) {
                            spUtil.saveToken(token);
                            setResult(RESULT_OK);
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }

                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * 获取重置密码的验证码
     */
    private void getResetPwdVerifyCode(final String username, String verCode) {
        // Mirrors getVerifyCode against the reset endpoint; the same countdown and image-code
        // refresh rules apply.
        RequestParams params = new RequestParams();
        params.put("phoneNumber", username);
        params.put("verCode", verCode);
        OkHttpClientManager.getAsyn(params, "services/web/adminResource/getResetPwdVerifyCode", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                getImgCode(username);
                imgCodeEt.setText("");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                if ("SUCCESS".equals(result)) {
                    showToast("验证码已发送，请注意查收");
                    time = 65;
                    handler.removeMessages(WAIT_MESS_ACTION);
                    handler.sendEmptyMessage(WAIT_MESS_ACTION);
                } else {
                    showToast(message);
                    getImgCode(username);
                    imgCodeEt.setText("");
                }
            }
        });
    }

    /**
     * 提交重置密码信息
     */
    private void commitResetPsw() {
        // The reset flow has no agreement check; only checkData has to pass.
        if (!checkData()) {
            return;
        }
        startAnimation();
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("phoneNumber", username),
                new OkHttpClientManager.Param("password", psw),
                new OkHttpClientManager.Param("verifyCode", verifyCode)
        };
        OkHttpClientManager.postAsyn("services/web/memberResource/resetPasswordWithVerifyCode", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // Success closes the screen without setting a result, unlike registration.
                if ("SUCCESS".equals(result)) {
                    showToast("修改密码成功");
                    finish();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps the countdown from touching codeBtn after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
