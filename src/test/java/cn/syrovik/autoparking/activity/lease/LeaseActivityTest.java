/*
 * Tests the monthly card list. open builds LeaseActivity and settles. tab clicks a tab and finds
 * its fragment by the type argument. pullUp sends a drag gesture to the list's parent, and icon
 * reads which drawable resource a row's status image came from. The tests check each tab's rows
 * and icons, paging past the server's cards, the empty state, and the add button's refusals at the
 * card limit or without a bound car. Some tests change server state first, through serverData or
 * api calls, before the screen loads.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.car.CarAddActivity;

import static cn.syrovik.autoparking.activity.lease.LeaseAddActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaseActivityTest extends AppTestBase {

    static LeaseActivity open() {
        LeaseActivity a = Robolectric.buildActivity(LeaseActivity.class, LeaseActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        return a;
    }

    /** Clicks the tab and returns the list of its LeaseFragment. */
    static ListView tab(LeaseActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.pubic_tabContainer)).getChildAt(index).findViewById(R.id.item_order_layout).performClick();
        settle();
        // Indexes 0, 1 and 2 map to the effect, check and failure list types in that order. Any
        // other index throws ArrayIndexOutOfBoundsException.
        String type = new String[]{LeaseActivity.TYPE_LIST_EFFECT, LeaseActivity.TYPE_LIST_CHECK, LeaseActivity.TYPE_LIST_FAILURE}[index];
        // The fragment is matched by its type argument rather than its position. If none matches,
        // the test fails and names the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.public_refresh_listView);
        }
        throw new AssertionError(type);
    }

    /** Pulls up past the list's last row, as a person does to load the next page. */
    private static void pullUp(ListView list) {
        // The gesture goes to the list's parent, the refresh view that wraps it, and not to the
        // list itself.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: down at 300, then move and up at 100. The
        // finger travels 200 pixels upward at x 100, and all three events share one time stamp.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        settle();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable's resource id, so rows are compared against
        // R.drawable constants rather than pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.item_lease_statusIv)).getDrawable()).getCreatedFromResId();
    }

    /** Each tab lists its cards with their status; pulling up past the last row finds no more. */
    @Test
    public void tabsListTheCardsByStatus() throws Exception {
        login();
        LeaseActivity a = open();
        View row = row(tab(a, 0), "中央大街停车场");
        assertTrue(visibleText(row).contains("时段：全天24小时有效\n有效期至：2027-12-31\n车牌：黑A12345"));
        assertEquals(R.drawable.lease_shengxiaozhong, icon(row));
        assertEquals(R.drawable.lease_shenhezhong, icon(row(tab(a, 1), "索菲亚广场停车场")));

        ListView failed = tab(a, 2);
        assertEquals(R.drawable.lease_shenheshibai, icon(row(failed, "红博中央公园停车场")));
        assertEquals(R.drawable.lease_yishixiao, icon(row(failed, "中央大街停车场")));
        // The failure tab holds two cards, so pulling up brings the no-more toast and the count
        // stays at two.
        pullUp(failed);
        assertEquals("没有更多了", toast());
        assertEquals(2, failed.getAdapter().getCount() - failed.getFooterViewsCount());
    }

    /** A tab paged past its first ten cards lists them from the top, once each, when the member comes back to it. */
    @Test
    public void aPagedTabShownAgainListsItsCardsFromTheTop() throws Exception {
        login();
        // serverData exposes the server's cards for editing. Ten copies with new ids make twelve
        // failed cards, two more than the first page of ten.
        JsonArray cards = serverData().getAsJsonArray("cards");
        for (int i = 0; i < 10; i++) {
            JsonObject card = cards.get(2).getAsJsonObject().deepCopy(); // MC003, failed its review
            card.addProperty("monthlyCardId", "MC1" + i);
            cards.add(card);
        }
        LeaseActivity a = open();
        ListView failed = tab(a, 2);
        pullUp(failed);
        // 12 after the pull-up means the second page added the remaining two.
        assertEquals(12, failed.getAdapter().getCount() - failed.getFooterViewsCount());
        tab(a, 0);
        failed = tab(a, 2);
        // After switching away and back the tab starts over. 10 means only the first page is
        // shown, without the earlier twelve being kept or doubled.
        assertEquals(10, failed.getAdapter().getCount() - failed.getFooterViewsCount());
    }

    /** A member without cards sees the empty text, and its 添加 opens the form. */
    @Test
    public void memberWithoutCardsSeesTheEmptyText() throws Exception {
        login("13900000000", "654321");
        LeaseActivity a = open();
        assertTrue(visibleText(a).contains("您没有有效的包月车"));
        a.findViewById(R.id.frag_lease_emptyAddTv).performClick();
        settle();
        assertEquals(LeaseAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 添加 is refused at the card limit, and without a bound car it offers to bind one. */
    @Test
    public void addIsRefusedAtTheLimitOrWithoutACar() throws Exception {
        String token = login();
        // Adding a card through the API first brings the member to the three-card limit that the
        // dialog names.
        api("appMonthlyCardResource/appAddMonthlyCard", "token", token, "stayRentCardId", "RC003", "parkingId", "P003", "customerName", "张三",
                "identityCard", "230102199001011234", "licencePlateOne", "黑A12345", "phoneNumOne", PHONE, "effectiveStaTime", "2027-01-01", "effectiveEndTime", "2027-01-31");
        LeaseActivity a = open();
        a.findViewById(R.id.act_lease_addTv).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("抱歉，您最多\n只能申请3张包月车", ((TextView) dialog.findViewById(R.id.dialog_pay_result_contentTv)).getText().toString());
        dialog.findViewById(R.id.dialog_pay_result_topBtn).performClick();
        // The dialog's button only closes it here, and no activity is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Unbinding both bound plates leaves the member without a bound car, so the next tap takes
        // the no-car branch, whose button starts CarAddActivity.
        api("memberCarResource/unbindMemberCar", "token", token, "licencePlate", "黑A12345");
        api("memberCarResource/unbindMemberCar", "token", token, "licencePlate", "黑A67890");
        a.findViewById(R.id.act_lease_addTv).performClick();
        settle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("您未绑定任何车辆，\n暂不能为您办理包月车"));
        dialog.findViewById(R.id.dialog_pay_result_topBtn).performClick();
        assertEquals(CarAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
