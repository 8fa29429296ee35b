/*
 * Signs in with an 11-character phone number and a password of at least 6 characters, stores the
 * token the server returns, and closes with RESULT_OK. While the user types, each field shows its
 * check icon once its length rule holds. When a field loses focus, its hint text is shown if the
 * rule fails. Register opens RegisterActivity for a result, and a RESULT_OK from it also closes
 * this screen with RESULT_OK. Forgot password opens the same activity with the flag set to true
 * and does not wait for a result.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.utils.AppUtil;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    // 手机号码文本提示
    @BindView(R.id.act_login_phoneTv)
    TextView phoneTv;
    // 手机号码输入框
    @BindView(R.id.act_login_phoneEt)
    EditText phoneEt;
    // 手机号码状态图标
    @BindView(R.id.act_login_phoneIv)
    ImageView phoneIv;
    // 密码文本提示
    @BindView(R.id.act_login_pswTv)
    TextView pswTv;
    // 密码输入框
    @BindView(R.id.act_login_pswEt)
    EditText pswEt;
    // 密码状态图标
    @BindView(R.id.act_login_pswIv)
    ImageView pswIv;
    // 忘记密码按钮
    @BindView(R.id.act_login_forgetTv)
    TextView forgetTv;
    // 登录按钮
    @BindView(R.id.act_login_btn)
    Button loginBtn;
    // 注册按钮
    @BindView(R.id.act_login_registerBtn)
    Button registerBtn;

    /**
     * Request code for registration, matched in onActivityResult.
     */
    private final int GO_REGISTER_VIEW = 100;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "");
        forgetTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The hint is shown only on leaving the field, not on every keystroke.
                if (!hasFocus) {
                    // 失去焦点
                    String phoneNumber = phoneEt.getText().toString().trim();
                    // Only the trimmed length is checked, so any 11 characters pass.
                    if (phoneNumber.length() != 11) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing hides the hint once the rule holds, but never shows it; showing the hint
                // is left to focus loss.
                if (editable.toString().trim().length() == 11) {
                    phoneTv.setVisibility(View.INVISIBLE);
                    phoneIv.setVisibility(View.VISIBLE);
                } else {
                    phoneIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        pswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 失去焦点
                    String psw = pswEt.getText().toString().trim();
                    // Same pattern as the phone field, with a minimum of 6 characters instead of
                    // exactly 11.
                    if (psw.length() < 6) {
                        pswTv.setVisibility(View.VISIBLE);
                        pswIv.setVisibility(View.INVISIBLE);
                    } else {
                        pswTv.setVisibility(View.INVISIBLE);
                        pswIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() >= 6) {
                    pswTv.setVisibility(View.INVISIBLE);
                    pswIv.setVisibility(View.VISIBLE);
                } else {
                    pswIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back: {
                finish();
            }
            break;

            case R.id.act_login_btn: {
                commit();
            }
            break;

            case R.id.act_login_registerBtn: {
                // The false flag here and true in the forgot-password case are the only difference
                // between the two launches.
                startActivityForResult(RegisterActivity.newIntent(this, false), GO_REGISTER_VIEW);
            }
            break;

            case R.id.act_login_forgetTv: {
                startActivity(RegisterActivity.newIntent(this, true));
            }
            break;
        }
    }

    // 登录
    private void commit() {
        // Applies the same length rules as the watchers. Empty input and wrong length give
        // different toasts, and the password is checked only after the phone number passes.
        String username = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码");
        } else if (username.length() != 11) {
            showToast("请输入正确的手机号码");
        } else {
            final String psw = pswEt.getText().toString().trim();
            if (TextUtils.isEmpty(psw)) {
                showToast("请输入密码");
            } else if (psw.length() < 6) {
                showToast("请输入正确的密码");
            } else {
                startAnimation();
                OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("username", username),
                        new OkHttpClientManager.Param("pwd", psw),
                        new OkHttpClientManager.Param("deviceType", AppUtil.DEVICE_TYPE),
                        new OkHttpClientManager.Param("jgToken", JPushInterface.getRegistrationID(this))
                };
                OkHttpClientManager.postAsyn("services/web/memberResource/login", new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("网络请求失败");
                        stopAnimation();
                    }

                    @Override
                    public void onResponse(String status, String msg, String obj) {
                        stopAnimation();
                        // The animation has already stopped. A missing "token" key throws a
                        // JSONException that is only printed, and an empty token leaves the screen
                        // open with no toast.
                        if ("SUCCESS".equals(status)) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj);
                                String token = String.valueOf(jsonObject.get("token"));
                                if (!TextUtils.isEmpty(token)) {
                                    spUtil.saveToken(token);
                                    // The caller sees RESULT_OK only after the token has been
                                    // saved.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(msg);
                        }
                    }
                }, params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from registration closes this screen; other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == GO_REGISTER_VIEW) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
