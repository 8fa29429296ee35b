/*
 * Takes a licence plate number from the user with a custom on-screen keyboard and opens the
 * pending-order list for that plate. The field starts with a one-character prefix, and touches on
 * it bring up the custom keyboard instead of the system one. commit() checks the length before it
 * starts AgencyOrderActivity for a result. When that screen returns RESULT_OK, the result is
 * passed on to this activity's own caller.
 */
package cn.syrovik.autoparking.activity.agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.utils.KeyboardUtil;

public class AgencyInputActivity extends BaseActivity {

    @BindView(R.id.act_agency_inputEt)
    EditText inputEt;
    @BindView(R.id.act_agency_inputBtn)
    Button inputBtn;

    /**
     * Custom keyboard attached to inputEt; it is created in initArgs, so initArgs must run before
     * initView calls showKeyboard on it.
     */
    private KeyboardUtil keyboardUtil;

    /**
     * Request code for the order screen; onActivityResult only reacts when this code comes back
     * together with RESULT_OK.
     */
    private final int ACTION_GO_ORDER = 11;

    public static Intent newIntent(Context context) {
        return new Intent(context, AgencyInputActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_input);
        // Binding must come first because initArgs and initView both use inputEt and inputBtn.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        keyboardUtil = new KeyboardUtil(this, this, inputEt);
        // The field starts with a fixed prefix character, and the cursor is moved after it so that
        // typed characters are appended.
        inputEt.setText("粤");
        inputEt.setSelection(inputEt.length());
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "临时代缴");
        inputBtn.setOnClickListener(this);
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The input type is TYPE_NULL while the EditText handles the touch and the custom
                // keyboard opens, so the touch does not also raise the system keyboard. The old
                // type is restored right after so the field still holds a cursor and text.
                int inputback = inputEt.getInputType();
                inputEt.setInputType(InputType.TYPE_NULL);
                inputEt.onTouchEvent(event);
                keyboardUtil.showKeyboard();
                inputEt.setInputType(inputback);
                inputEt.setSelection(inputEt.length());
                // The touch is handled above, so the EditText does not handle it again.
                return true;
            }
        });
        // The custom keyboard opens as soon as the screen is built, without waiting for a touch.
        keyboardUtil.showKeyboard();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_agency_inputBtn:
                commit();
                break;
            case R.id.title_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the trimmed text and shows one of two toasts or moves on: empty text gives the first
     * toast, and fewer than 7 characters gives the second, e.g. the prefix plus five more makes 6
     * and is rejected. Seven or more characters pass with no further check.
     */
    private void commit(){
        String number = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(number)){
            showToast("请输入车牌号");
        }else if (number.length() < 7){
            showToast("请输入正确的车牌号");
        }else {
            startActivityForResult(AgencyOrderActivity.newIntent(this, number), ACTION_GO_ORDER);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sets this activity's result for its caller; the activity stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_GO_ORDER){
            setResult(Activity.RESULT_OK);
        }
    }
}
