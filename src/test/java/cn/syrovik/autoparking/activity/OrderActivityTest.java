package cn.syrovik.autoparking.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.adapter.ViewPagerAdapter;
import cn.syrovik.autoparking.fragment.OrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends AppTestBase {

    /** Main's 我的订单 opens the order list on its 全部 tab. */
    public static OrderActivity open() {
        MainActivity main = MainActivityTest.main();
        main.findViewById(R.id.act_main_myOrderBtn).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return orders;
    }

    /** Taps tab i (全部/进行中/待支付/已支付) and returns its page once loaded. */
    public static OrderFragment tab(OrderActivity orders, int i) {
        ((ViewGroup) orders.findViewById(R.id.pubic_tabContainer)).getChildAt(i).performClick();
        settle();
        return (OrderFragment) ((ViewPagerAdapter) ((ViewPager) orders.findViewById(R.id.pubic_viewPager)).getAdapter()).getItem(i);
    }

    public static ListView list(OrderFragment page) {
        return page.getView().findViewById(R.id.public_refresh_listView);
    }

    /** What the page's list shows from its top. */
    public static String text(OrderFragment page) {
        list(page).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        return visibleText(list(page));
    }

    /** The row showing the text, found from the list's top (the shadow picks a row by its index among the children). */
    public static View row(OrderFragment page, String text) {
        text(page);
        return shadowOf(list(page)).findItemContainingText(text);
    }

    public static int rows(OrderFragment page) {
        return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Scrolls to the list's end and pulls up, as a person does to load the next page. */
    public static void pullUp(OrderFragment page) {
        list(page).setSelection(list(page).getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = page.getView().findViewById(R.id.public_refreshView);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
    }

    /** 全部 pages by ten until "没有更多了"; each other tab lists only its status. */
    @Test
    public void listOrdersByStatusAndPage() throws Exception {
        login();
        OrderActivity orders = open();
        OrderFragment all = tab(orders, 0);
        assertEquals(10, rows(all));
        String text = text(all);
        assertTrue(text, text.startsWith("索菲亚广场停车场\n进行中\n黑A67890\n进场时间："));
        pullUp(all);
        assertEquals(12, rows(all));
        pullUp(all);
        assertEquals("没有更多了", toast());
        assertEquals(12, rows(all));

        String[] status = {null, "进行中", "等待支付", "已完成"};
        int[] count = {0, 2, 1, 9};
        for (int i = 1; i < 4; i++) {
            OrderFragment page = tab(orders, i);
            assertEquals(count[i], rows(page));
            text = text(page);
            for (int s = 1; s < 4; s++) assertEquals(text, s == i, text.contains(status[s]));
        }
        assertTrue(text, text(tab(orders, 2)).contains("红博中央公园停车场\n等待支付\n黑A12345\n进场时间：\n2026-12-10 08:10:00\n金额：\n9.00\n元\n去支付"));
    }
}
