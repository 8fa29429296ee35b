/*
 * Invoice screen with a section that folds open and shut. ButterKnife binds three views, initView
 * sets their click listeners, and onClick toggles the section or closes the screen.
 */
package cn.syrovik.autoparking.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;

/**
 * 开具发票
 */
public class InvoiceAddActivity extends BaseActivity {

    @BindView(R.id.act_invoice_add_explandLayout)
    LinearLayout explandLayout;
    @BindView(R.id.act_invoice_add_explandTv)
    TextView explandTv;
    @BindView(R.id.act_invoice_add_nextBtn)
    Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add);
        // Must come after setContentView, which creates the views, and before initView, which sets
        // listeners on the bound fields.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "开具发票");
        explandTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
            // Falls through to the same finish() as the back button.
            case R.id.act_invoice_add_nextBtn:
                finish();
                break;
            case R.id.act_invoice_add_explandTv:    //展开/收起
                // The current visibility decides both new states. If the section is visible it is
                // hidden and the label reads "展开"; otherwise it is shown and the label reads "收起".
                boolean isShow = explandLayout.getVisibility() == View.VISIBLE;
                explandLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
                explandTv.setText(isShow ? "展开" : "收起");
                break;
        }
    }
}
