/*
 * Checks the My Berths screen: the income figures and reviewed berths, and stopping a share.
 * open() builds and settles the screen. The stop test first shares B006 through the API with rule
 * R1 and a window, so that row 1 offers 关闭共享. Clicking it sets openState back to 0 on the server
 * and removes that button text.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyBerthActivityTest extends AppTestBase {

    private MyBerthActivity open() {
        MyBerthActivity activity = Robolectric.buildActivity(MyBerthActivity.class, MyBerthActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        return activity;
    }

    @Test
    public void incomeAndReviewedBerthsAreShown() throws Exception {
        login();
        String text = visibleText(open());
        assertTrue(text, text.contains("8.00") && text.contains("总收益 126.50元") && text.contains("HB0301") && text.contains("ZL0601"));
        // ZY0109, still under review, is left out here, though the all-berths list shows it.
        assertFalse(text.contains("ZY0109"));
    }

    @Test
    public void stopSharingABerth() throws Exception {
        String token = login();
        // B006 is shared before open(), so the screen loads it already shared.
        api("berthResource/openBerthshare", "token", token, "berthId", "B006", "openState", "1", "commonRuleId", "R1",
                "sharedBerth", "[{\"startShareTimeSection\":\"08:00\",\"endShareTimeSection\":\"18:00\"}]");
        MyBerthActivity activity = open();
        Button button = (Button) ((ListView) activity.findViewById(R.id.act_myberth_lv)).getChildAt(1).findViewById(R.id.item_myberth_btn);
        assertEquals("关闭共享", button.getText().toString());
        button.performClick();
        settle();
        assertEquals("0", api("berthResource/getBerthDetailById", "token", token, "berthId", "B006")
                .getAsJsonObject("content").getAsJsonObject("berthE").get("openState").getAsString());
        assertFalse(visibleText(activity).contains("关闭共享"));
    }
}
