/*
 * Shows the user's shared berths with yesterday's and total income, and lets them file a dispute
 * about one berth. The berth arrives in the launching intent. The user picks a reason from a list
 * fetched from the server, types a description and a phone number, and the form is posted to the
 * dissension endpoint. The reason list is fetched on the first tap of the reason row and then kept
 * in disputeBeanList. The chosen entry is held in disputeBean and its index in dialogPosition, so
 * the dialog reopens on it. A text watcher strips emoji from the description as they are typed,
 * and a successful post closes the screen.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.bean.DisputeBean;
import cn.syrovik.autoparking.bean.ShareBerthBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.DialogUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class DisputeActivity extends BaseActivity {

    @BindView(R.id.act_dispute_reasonTv)
    TextView reasonTv;

    @BindView(R.id.act_dispute_reasonLayout)
    LinearLayout reasonLayout;

    @BindView(R.id.act_dispute_contentEt)
    EditText contentEt;

    @BindView(R.id.act_dispute_phoneEt)
    EditText phoneEt;

    @BindView(R.id.act_dispute_serviceTv)
    TextView serviceTv;

    @BindView(R.id.act_dispute_commitBtn)
    Button commitBtn;


    /**
     * Read from the intent in initArgs; commit takes the berth id and the outside berth number
     * from it.
     */
    private ShareBerthBean shareBerthBean;

    /**
     * Cache of reason entries. It is filled by the first successful fetch in getReasonList, and
     * each later tap reuses it instead of asking the server again.
     */
    private List<DisputeBean> disputeBeanList = new ArrayList<>();
    /**
     * Stays null until the user picks a reason, and commit refuses to post while it is null.
     */
    private DisputeBean disputeBean;
    /**
     * Index of the last picked reason, passed to the dialog as the preselected item; it starts at
     * 0, so the first opening highlights the first entry.
     */
    private int dialogPosition = 0;

    /**
     * The extra key must match the one initArgs reads back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, ShareBerthBean shareBerthBean) {
        Intent intent = new Intent(context, DisputeActivity.class);
        intent.putExtra("shareBerthBean", shareBerthBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute);
        // Binding has to follow setContentView because the view lookups run against the inflated
        // layout; initArgs runs before initView so the berth is loaded before any listener can
        // fire.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        shareBerthBean = (ShareBerthBean) getIntent().getSerializableExtra("shareBerthBean");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "纠纷处理");
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After an insertion the cursor sits just past the new character, so selection
                // start minus one is that character's index. For example, typing a third character
                // into "ab" gives selection 3 and curPosition 2. Deleting the character fires
                // afterTextChanged again with the cursor one step back, so the next check looks at
                // the preceding character.
                int curPosition = contentEt.getSelectionStart() - 1;
                if (curPosition > 0) {
                    if (StringUtil.isEmojiCharacter(s.charAt(curPosition))) {
                        contentEt.getText().delete(curPosition, curPosition + 1);
                    }
                } else if (curPosition == 0) {
                    if (StringUtil.isEmojiCharacter(s.charAt(curPosition))) {
                        // At index 0 only that character is deleted too. The re-entry then sees -1
                        // and stops.
                        contentEt.getText().delete(curPosition, curPosition + 1);
                    }
                }
            }
        });
        reasonLayout.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_dispute_reasonLayout:
                getReasonList();
                break;
            case R.id.act_dispute_commitBtn:
                commit();
                break;
            default:
                break;
        }
    }


    /**
     * 获取理由列表
     */
    private void getReasonList() {
        // Cache hit: the list is already loaded, so the dialog opens without a network call.
        if (!disputeBeanList.isEmpty()) {
            showChooseReasonDialog();
            return;
        }

        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        params.put("typeCode", "JFLX001");

        OkHttpClientManager.getAsyn(params, "services/web/dictionaryResource/findDictionariesByTypeCode", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // On success the cache is replaced and the dialog opens. If the server returns an
                // empty list, showChooseReasonDialog shows a toast and the next tap fetches again,
                // because the cache is still empty.
                if ("SUCCESS".equals(result)) {
                    List<DisputeBean> list = GsonUtil.jsonToClassList(content, new TypeToken<List<DisputeBean>>() {
                    });
                    if (disputeBeanList != null) {
                        disputeBeanList.clear();
                        disputeBeanList.addAll(list);
                        showChooseReasonDialog();
                    }
                } else {
                    showToast(message);
                }

            }
        });
    }

    /**
     * 显示选择理由的对话框
     */
    private void showChooseReasonDialog() {
        if (disputeBeanList.isEmpty()) {
            showToast("暂无数据");
            return;
        }

        // Names are added in the same order as disputeBeanList, so the index the dialog reports
        // maps straight back to the matching entry.
        List<String> list = new ArrayList<>();
        for (DisputeBean disputeBean : disputeBeanList) {
            list.add(disputeBean.getTypeName());
        }
        String[] typeNames = new String[list.size()];
        typeNames = list.toArray(typeNames);
        DialogUtil.singleChooseItemDialog(this, dialogPosition, "选择纠纷原因", typeNames, new DialogUtil.SingleChooseItemsDialogListener() {
            @Override
            public void selectItem(int which, String content) {
                dialogPosition = which;
                disputeBean = disputeBeanList.get(dialogPosition);
                reasonTv.setText(content);
            }
        });
    }


    /**
     * 提交
     */
    private void commit() {
        // Checks run in a fixed order (reason, description, phone present, phone length), and only
        // the first failure is shown.
        if (disputeBean == null) {
            showToast("请选择纠纷原因");
            return;
        }

        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入描述内容");
            return;
        }

        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        // Six form fields: token, description, the picked reason's dictionary code, berth id,
        // outside berth number and phone.
        Param[] params = new Param[6];
        params[0] = new Param("token", spUtil.getToken());
        params[1] = new Param("content", content);
        params[2] = new Param("dissensionType", disputeBean.getDictionaryCode());
        params[3] = new Param("berthId", shareBerthBean.getBerth().getBerthId());
        params[4] = new Param("berthSnOutSide", shareBerthBean.getBerthSnOutside());
        params[5] = new Param("phoneNumber", phone);

        OkHttpClientManager.postAsyn("services/web/dissensionResource/saveDissension", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // Only a SUCCESS result closes the screen; any other result keeps the form filled
                // and shows the server's message.
                if ("SUCCESS".equals(result)) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(message);
                }

            }
        }, params);
    }

}
