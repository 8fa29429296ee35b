/*
 * Lists the logged-in user's bank cards and deletes one through edit mode. The title bar's right
 * button turns on edit mode, which shows 取消 and a delete icon per row. Deleting asks for
 * confirmation in an AlertDialog, and the request runs only after the positive button. The test
 * then checks the toast, that the server no longer returns BC001, and that 中国工商银行 has left the
 * list, which ties the first row to that card.
 */
package cn.syrovik.autoparking.activity.bankcard;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyBankCardActivityTest extends AppTestBase {

    @Test
    public void cardsAreListedAndOneIsDeleted() throws Exception {
        String token = login();
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class, MyBankCardActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        settle();
        String text = visibleText(activity);
        assertTrue(text, text.contains("中国工商银行") && text.contains("已审核") && text.contains("中国建设银行") && text.contains("未审核"));
        // Outside edit mode, no delete text is visible.
        assertFalse(text.contains("删除"));

        activity.findViewById(R.id.title_view_rightLayout).performClick();
        settle();
        assertTrue(visibleText(activity).contains("取消"));
        // getChildAt(0) is the first laid-out row, the 中国工商银行 card whose absence is checked after
        // deleting.
        View row = ((ListView) activity.findViewById(R.id.public_refresh_listView)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_my_bankcard_deleteIv).getVisibility());
        row.findViewById(R.id.item_my_bankcard_deleteIv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertFalse(api("bankCardResource/getBankCardListForUser", "token", token).get("content").toString().contains("BC001"));
        assertFalse(visibleText(activity).contains("中国工商银行"));
    }
}
