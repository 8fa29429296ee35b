/*
 * Reports a dispute on the rented, shared berth HB0301 from My Berths. The row's 纠纷处理 button
 * starts DisputeActivity. A reason is picked from an AlertDialog list, a commit without a
 * description is refused with a toast, and once the description and phone are filled the commit
 * succeeds and the screen finishes.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DisputeActivityTest extends AppTestBase {

    @Test
    public void reportADisputeFromTheBerthRow() throws Exception {
        login();
        MyBerthActivity berths = Robolectric.buildActivity(MyBerthActivity.class, MyBerthActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        // HB0301 共享中且在租
        Button button = (Button) ((ListView) berths.findViewById(R.id.act_myberth_lv)).getChildAt(0).findViewById(R.id.item_myberth_btn);
        assertEquals("纠纷处理", button.getText().toString());
        button.performClick();
        Intent intent = shadowOf(berths).getNextStartedActivity();
        DisputeActivity activity = Robolectric.buildActivity(DisputeActivity.class, intent).setup().get();

        activity.findViewById(R.id.act_dispute_reasonLayout).performClick();
        settle();
        // The reason dialog is read only after settle(); its first item is 泊位被他人占用.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(visibleText(activity).contains("泊位被他人占用"));
        activity.findViewById(R.id.act_dispute_commitBtn).performClick();
        assertEquals("请输入描述内容", toast());

        ((EditText) activity.findViewById(R.id.act_dispute_contentEt)).setText("有车占用我的泊位");
        ((EditText) activity.findViewById(R.id.act_dispute_phoneEt)).setText(PHONE);
        activity.findViewById(R.id.act_dispute_commitBtn).performClick();
        settle();
        assertEquals("提交成功", toast());
        assertTrue(activity.isFinishing());
    }
}
