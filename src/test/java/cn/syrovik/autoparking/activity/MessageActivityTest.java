/*
 * Tests the message list's paging. Each test logs in, opens MessageActivity and counts adapter
 * rows minus footer views, so the load-more footer is never counted. Calling onLoad() directly
 * stands in for the pull-up gesture. The second test also checks that a failed page is requested
 * again, and that the push broadcast reloads from the first page instead of appending.
 */
package cn.syrovik.autoparking.activity;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListView;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.constant.Constant;

import static cn.syrovik.autoparking.activity.MyAccountActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTestBase {

    /** Main's message icon lists the newest ten with type titles; the next page adds the last two, then "没有更多了". */
    @Test
    public void messagesArePagedToTheEnd() throws Exception {
        login();
        Intent started = click(MainActivityTest.main(), R.id.act_main_messageBtn);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        settle();
        ListView list = a.findViewById(R.id.public_refresh_listView);
        ShadowListView rows = shadowOf(list);
        // populateItems has the shadow build the adapter's rows, so the text searches below can
        // find them.
        rows.populateItems();
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Index 0 means the newest message is listed first.
        assertEquals(0, rows.findIndexOfItemContainingText("您的车辆黑A12345已驶入中央大街停车场"));
        assertNotNull(rows.findItemContainingText("支付通知"));

        // Each onLoad asks for the next page: 10 + 2 = 12 rows. A third call gets nothing new,
        // shows "没有更多了" and leaves the count at 12.
        a.onLoad();
        settle();
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());
        a.onLoad();
        settle();
        assertEquals("没有更多了", toast());
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** A pull-up that failed is asked again by the next one; a push after paging reloads from the first page, no row twice. */
    @Test
    public void aFailedPageComesOnRetryAndAPushReloadsFromTheTop() throws Exception {
        login();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        settle();
        ListView list = a.findViewById(R.id.public_refresh_listView);
        // The pull-up fails while the server is down. The next onLoad after recovery still reaches
        // 12, so the failed page was not skipped.
        whileServerDown(() -> {
            a.onLoad();
            settle();
            assertEquals("网络请求失败", toast());
        });
        // A second login once the server answers again returns the token used below to bind a
        // plate.
        String token = login();
        a.onLoad();
        settle();
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Binding a plate through the API puts a new message on the server, which the reload must
        // show at the top.
        api("memberCarResource/bindMemberCar", "token", token, "licencePlate", "黑A00001", "drivingLicencePhoto", "AAAA");
        a.sendOrderedBroadcast(new Intent(Constant.RECEIVER_ACTION_JPUSH), null);
        settle();
        // The count falls back to 10 after the broadcast, so the list restarted at page one and no
        // row appears twice.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        shadowOf(list).populateItems();
        assertEquals(0, shadowOf(list).findIndexOfItemContainingText("您的车辆黑A00001已提交审核"));
    }
}
