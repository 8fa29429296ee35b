/*
 * Lets the user type a tag number by hand instead of scanning it. The back button closes the
 * screen without setting a result. The input button returns the trimmed number to the caller with
 * RESULT_OK under the code extra.
 */
package cn.syrovik.autoparking.activity.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;

/**
 * 手工输入
 */

public class LabelInputActivity extends BaseActivity {

    @BindView(R.id.act_label_inputEt)
    EditText inputEt;
    @BindView(R.id.act_label_inputBtn)
    Button inputBtn;

    public static Intent newIntent(Context context) {
        return new Intent(context, LabelInputActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_input);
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
        initTitle(true, "激活车载标签");
        inputBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_label_inputBtn:
                // Because of the trim, blank or whitespace-only input gets the toast and the
                // screen stays open.
                String code = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入车载标签号");
                } else {
                    Intent intent = new Intent();
                    // Callers read the number from the code extra of the returned intent.
                    intent.putExtra("code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

        }
    }
}
