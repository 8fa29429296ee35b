/*
 * Tests the list of shared berths for a park id passed through BerthListActivity.newIntent. open()
 * builds and settles the screen: P003 has two shared berths, while P004 has none and shows the
 * empty view. The last test blanks the dates, period and fee of berth B007 in the server data,
 * then renders row 1 into the view recycled from row 0, to check that text from a filled row does
 * not carry over.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BerthListActivityTest extends AppTestBase {

    private BerthListActivity open(String parkingId) {
        BerthListActivity activity = Robolectric.buildActivity(BerthListActivity.class, BerthListActivity.newIntent(RuntimeEnvironment.getApplication(), parkingId)).setup().get();
        settle();
        return activity;
    }

    @Test
    public void sharedBerthsOfTheParkAreListed() throws Exception {
        login();
        BerthListActivity activity = open("P003");
        ListView listView = activity.findViewById(R.id.public_refresh_listView);
        assertEquals(2, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        String text = visibleText(activity);
        assertTrue(text, text.contains("红博中央公园停车场") && text.contains("可用日期：2026-01-01 ~ 2027-12-31") && text.contains("可用时段：18:00-23:00"));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view_refresh).getVisibility());
    }

    @Test
    public void parkWithoutSharedBerthsShowsTheEmptyView() throws Exception {
        login();
        BerthListActivity activity = open("P004");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_refresh).getVisibility());
        assertTrue(visibleText(activity).contains("暂无共享泊位"));
    }

    /** A shared berth without dates, period or fee shows none of them, also in a row reused from a berth that has them. */
    @Test
    public void berthWithoutDatesPeriodOrFeeShowsNoneInAReusedRow() throws Exception {
        login();
        // The edit is made before open(), so the list loads the blanked fields.
        for (JsonElement b : serverData().getAsJsonArray("berths")) {
            if ("B007".equals(b.getAsJsonObject().get("berthId").getAsString())) {
                for (String k : new String[]{"startTime", "endTime", "useTimeDescription", "commonRuleId"}) b.getAsJsonObject().addProperty(k, "");
            }
        }
        ListView listView = (ListView) open("P003").findViewById(R.id.public_refresh_listView);
        // Row 0 is rendered fresh and then passed as convertView for row 1, so any of row 0's
        // date, period or fee text left in place would show up.
        View reused = listView.getAdapter().getView(1, listView.getAdapter().getView(0, null, listView), listView);
        // Only the park name and its trailing newline remain.
        assertEquals("红博中央公园停车场\n", visibleText(reused));
    }
}
