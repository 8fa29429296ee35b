/*
 * Checks that choosing twelve months for card P002's park, a period that overlaps an existing card
 * there, is refused with a dialog and leaves the row's end time unset. Committing afterwards, with
 * no card chosen, only toasts and keeps the screen open.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static cn.syrovik.autoparking.activity.lease.LeaseAddActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaseStayActivityTest extends AppTestBase {

    /** A period overlapping the member's card at the same park is refused and leaves the card without an end date. */
    @Test
    public void periodAlreadyHeldAtTheParkIsRefused() throws Exception {
        login();
        LeaseStayActivity a = Robolectric.buildActivity(LeaseStayActivity.class, LeaseStayActivity.newIntent(RuntimeEnvironment.getApplication(), "P002")).setup().get();
        settle();
        ListView cards = a.findViewById(R.id.public_refresh_listView);
        row(cards, "全天包月卡").findViewById(R.id.item_lease_stay_chooseTimeTv).performClick();
        // Item index 11 is the twelfth entry of the month-choice dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(11); // twelve months, over the seed card of 2027-03..05
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您在该停车场的此时间段内已有包月卡", ((TextView) dialog.findViewById(R.id.dialog_pay_result_contentTv)).getText().toString());
        // Dismissing the dialog must leave the row as it was, its end time still reading 请选择 with
        // no total.
        dialog.findViewById(R.id.dialog_pay_result_topBtn).performClick();
        assertTrue(visibleText(row(cards, "全天包月卡")).contains("结束时间：\n请选择\n共计：\n"));
        // No card is chosen after the refusal, so commit shows a toast and the activity does not
        // finish.
        a.findViewById(R.id.act_lease_stay_commitTv).performClick();
        assertEquals("请选择包月车", toast());
        assertFalse(a.isFinishing());
    }
}
