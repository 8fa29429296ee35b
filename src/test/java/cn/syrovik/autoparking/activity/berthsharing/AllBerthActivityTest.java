/*
 * Checks that the all-berths list shows the user's berths in every review state, and which action
 * each row offers. Four rows are expected once footers are excluded, and row order matters: row 0
 * is shared and rented, row 1 reviewed but not shared, and row 2 under review.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllBerthActivityTest extends AppTestBase {

    @Test
    public void berthsOfEveryReviewStateAreListed() throws Exception {
        login();
        AllBerthActivity activity = Robolectric.buildActivity(AllBerthActivity.class, AllBerthActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        ListView listView = activity.findViewById(R.id.public_refresh_listView);
        // The adapter counts footer views too, so they are subtracted to get four berths.
        assertEquals(4, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        String text = visibleText(activity);
        assertTrue(text, text.contains("HB0301") && text.contains("ZL0601") && text.contains("ZY0109") && text.contains("SF0209"));
        // 已审核：共享中且在租（纠纷处理）、未共享（去共享）；审核中、审核失败无按钮
        assertEquals("纠纷处理", ((Button) listView.getChildAt(0).findViewById(R.id.item_myberth_btn)).getText().toString());
        assertEquals("去共享", ((Button) listView.getChildAt(1).findViewById(R.id.item_myberth_btn)).getText().toString());
        assertFalse(text.contains("关闭共享"));
        // 审核中的泊位没有berth，点击不打开详情
        listView.getChildAt(2).findViewById(R.id.item_myberth_layout).performClick();
        // A null next started activity means the tap on the under-review row opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
