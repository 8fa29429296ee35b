/*
 * Shares the not-yet-shared berth ZL0601 from the all-berths list with an 08:00-18:00 window and
 * the first rule, then checks the result on the server. pickTime() sets the hour on the newest
 * TimePickerDialog and confirms it, so the two calls after 添加时段 fill the start time and then the
 * end time. Order matters: committing with no window only toasts, the rule dialog is clicked only
 * after settle(), and the server check reads berth B006, the id the test uses for ZL0601.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BerthShareActivityTest extends AppTestBase {

    private static void pickTime(int hour) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so 8 gives 08:00.
        dialog.updateTime(hour, 0);
        // Calls the dialog's own positive-button handler, as pressing OK would, which passes the
        // time on to the listener.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void shareABerthWithAWindowAndARule() throws Exception {
        String token = login();
        AllBerthActivity list = Robolectric.buildActivity(AllBerthActivity.class, AllBerthActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        // ZL0601 未共享，点“去共享”
        ((ListView) list.findViewById(R.id.public_refresh_listView)).getChildAt(1).findViewById(R.id.item_myberth_btn).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        BerthShareActivity activity = Robolectric.buildActivity(BerthShareActivity.class, intent).setup().get();
        assertTrue(visibleText(activity).contains("ZL0601"));
        activity.findViewById(R.id.act_berth_share_commitBtn).performClick();
        assertEquals("请添加共享时段", toast());

        activity.findViewById(R.id.act_berth_share_addTimeTv).performClick();
        // The first pick is the start, 08:00; the second reads the newest dialog again and sets
        // the end, 18:00.
        pickTime(8);
        pickTime(18);
        assertTrue(visibleText(activity).contains("08:00-18:00"));
        activity.findViewById(R.id.act_berth_share_ruleLayout).performClick();
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        activity.findViewById(R.id.act_berth_share_commitBtn).performClick();
        settle();
        assertEquals("共享成功", toast());
        assertTrue(activity.isFinishing());
        JsonObject detail = api("berthResource/getBerthDetailById", "token", token, "berthId", "B006").getAsJsonObject("content");
        // openState is "1" after sharing, while the stop-sharing test expects "0" after closing.
        assertEquals("1", detail.getAsJsonObject("berthE").get("openState").getAsString());
        assertEquals("R1", detail.getAsJsonObject("berthE").getAsJsonObject("commonRule").get("id").getAsString());
        // The first shared window ends at 18:00, the second picked time.
        assertEquals("18:00", detail.getAsJsonArray("sharedBerth").get(0).getAsJsonObject().get("endShareTimeSection").getAsString());
    }
}
