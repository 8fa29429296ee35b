/*
 * Checks the coupon wallet's two tabs. list takes the fragment at a tab index, gets its
 * pull-to-refresh ListView and populates the items so rows can be searched by text. The test reads
 * the available tab, clicks the second tab item to load the history, and then uses a coupon from
 * the available list, expecting the map screen to start.
 */
package cn.syrovik.autoparking.activity.coupon;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListView;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MyCouponActivityTest extends AppTestBase {

    private static ShadowListView list(MyCouponActivity a, int tab) {
        // Fragments are taken by their position in the fragment manager, so the tab index must
        // match the order in which the fragments were added.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        ShadowListView l = shadowOf((ListView) f.getView().findViewById(R.id.public_refresh_listView));
        // populateItems lays out the adapter's rows, without which the findItem lookups have no
        // row views to search.
        l.populateItems();
        return l;
    }

    /** The available tab lists the valid coupons, the history tab the used and expired ones; 立即使用 opens the map. */
    @Test
    public void tabsListCouponsAndUseOpensTheMap() throws Exception {
        login();
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class, MyCouponActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        ShadowListView available = list(a, 0);
        assertNotNull(available.findItemContainingText("5.00"));
        assertNotNull(available.findItemContainingText("首小时免费"));
        // -1 means no row holds the expired text, so expired coupons stay out of the available
        // tab.
        assertEquals(-1, available.findIndexOfItemContainingText("已过期"));

        ((ViewGroup) a.findViewById(R.id.pubic_tabContainer)).getChildAt(1).findViewById(R.id.item_order_layout).performClick();
        settle();
        ShadowListView history = list(a, 1);
        assertNotNull(history.findItemContainingText("已失效"));
        assertNotNull(history.findItemContainingText("已过期"));

        available.findItemContainingText("首小时免费").findViewById(R.id.item_coupon_btn).performClick();
        assertEquals("cn.syrovik.autoparking.activity.map.MapActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
