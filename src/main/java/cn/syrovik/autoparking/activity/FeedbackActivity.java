/*
 * Collects feedback text and a contact string, then sends them through two chained requests. The
 * first request fetches the user's funds account only to read the user name. The second posts the
 * token, that user name, a fixed "APP" channel, the content and the contact. Both inputs are
 * trimmed and must be non-empty before any request starts. While the user types, an emoji just
 * before the cursor is removed. On success a toast is shown and the screen closes; otherwise the
 * server's message, or a network-failure toast, is shown.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.AccountBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    // 反馈内容
    @BindView(R.id.act_feedback_contentEt)
    EditText contentEt;
    // 联系方式
    @BindView(R.id.act_feedback_emailEt)
    EditText emailEt;
    // 提交
    @BindView(R.id.act_feedback_btn)
    Button commitBtn;
    // 用户名
    private String userName;
    // 反馈内容
    private String content;
    // 联系方式
    private String contactWay;

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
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
        initTitle(true, "意见反馈");
        commitBtn.setOnClickListener(this);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 删除刚输入的表情字符
                int index = contentEt.getSelectionStart() - 1;
                // index is the character just before the cursor. At 0 or above, only that character
                // is removed when it is an emoji. Below 0, nothing is checked.
                if (index > 0) {
                    if (StringUtil.isEmojiCharacter(editable.charAt(index))) {
                        // Deleting changes the text, so the watcher runs again on the edited text
                        // with the cursor one place further back.
                        contentEt.getText().delete(index, index + 1);
                    }
                } else if (index == 0) {
                    if (StringUtil.isEmojiCharacter(editable.charAt(index))) {
                        contentEt.getText().delete(index, index + 1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back: {
                finish();
            }
            break;

            case R.id.act_feedback_btn: {
                // Kept in a field because commit runs later, from the account callback, and sends
                // this value.
                content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                contactWay = emailEt.getText().toString().trim();
                if (TextUtils.isEmpty(contactWay)) {
                    showToast("请输入联系方式");
                    return;
                }
                // Only starts the chain; commit is reached only from a successful account
                // response.
                getAccountData();
            }
            break;
        }
    }


    // 获取账户数据
    private void getAccountData() {
        RequestParams params = new RequestParams();
        // The same stored token is sent again in commit.
        params.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(params, "services/web/accountResource/getFundsAccountDetailForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String status, String msg, String obj) {
                // Parsed before the status is checked. If the status is not SUCCESS or parsing
                // gives null, commit never runs and the server's message is shown.
                AccountBean bean = GsonUtil.jsonToClass(obj, AccountBean.class);
                if ("SUCCESS".equals(status) && bean != null) {
                    // userName is assigned only here, so commit always sends the name from the
                    // latest account response.
                    userName = bean.getUserName();
                    commit();
                } else {
                    showToast(msg);
                }
            }
        });
    }

    // 提交
    private void commit() {
        // Started here and stopped in both callbacks, so it stays up for exactly one submit
        // request.
        startAnimation();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", spUtil.getToken()),
                new OkHttpClientManager.Param("userName", userName),
                new OkHttpClientManager.Param("trench", "APP"),
                new OkHttpClientManager.Param("content", content),
                new OkHttpClientManager.Param("contactWay", contactWay)
        };
        OkHttpClientManager.postAsyn("services/web/adviceResource/addAdvice", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
            }

            @Override
            public void onResponse(String status, String msg, String obj) {
                stopAnimation();
                // On failure the screen stays open with its inputs intact, so the user can press
                // submit again, which repeats both requests.
                if ("SUCCESS".equals(status)) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }
}
