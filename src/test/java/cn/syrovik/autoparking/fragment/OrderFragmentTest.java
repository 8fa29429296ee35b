/*
 * Tests the order list tabs that OrderFragment shows inside OrderActivity, using
 * OrderActivityTest's helpers to open the screen, pick a tab, find a row and pull up for the next
 * page. The status helper asks the server for an order's status by its serial, so each test checks
 * server state as well as the screen. The tests cover settling a running order, a free running
 * order, hiding a paid order, and the list reloading from its top after the second page was
 * loaded.
 */
package cn.syrovik.autoparking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.OrderActivity;
import cn.syrovik.autoparking.activity.OrderActivityTest;
import cn.syrovik.autoparking.activity.PayActivity;
import cn.syrovik.autoparking.bean.OrderBean;

import static cn.syrovik.autoparking.activity.OrderActivityTest.list;
import static cn.syrovik.autoparking.activity.OrderActivityTest.open;
import static cn.syrovik.autoparking.activity.OrderActivityTest.pullUp;
import static cn.syrovik.autoparking.activity.OrderActivityTest.row;
import static cn.syrovik.autoparking.activity.OrderActivityTest.rows;
import static cn.syrovik.autoparking.activity.OrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentTest extends AppTestBase {

    /**
     * Looks the order up in the member's order list. It returns null when the server no longer
     * lists the order, which the hide tests rely on.
     */
    private static String status(String token, String orderSn) throws Exception {
        for (JsonElement o : api("parkingOrderResource/getOrderListByMember", "token", token).getAsJsonObject("content").getAsJsonArray("dataList")) {
            if (orderSn.equals(o.getAsJsonObject().get("orderSn").getAsString())) return o.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    /** 去结算 on a running order, confirmed, closes it on the server and opens the payment for its amount. */
    @Test
    public void settleARunningOrder() throws Exception {
        String token = login();
        OrderActivity orders = open();
        OrderFragment running = tab(orders, 1);
        row(running, "中央大街停车场").findViewById(R.id.item_order_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).startsWith("是否结算当前订单？"));
        // The left button confirms the settle dialog.
        dialog.findViewById(R.id.dialog_order_settle_leftBtn).performClick();
        settle();
        // Settling moves O1001 to waitPay on the server before the payment screen opens.
        assertEquals("waitPay", status(token, "O1001"));
        // The payment intent carries the order serial, and the payment screen shows the 10.00
        // amount.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals("O1001", intent.getStringExtra("orderSn"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        settle();
        String text = visibleText(pay);
        assertTrue(text, text.contains("支付订单\n") && text.contains("订单金额：\n10.00\n元"));
    }

    /** A running order still inside its free minutes costs nothing and is not settled. */
    @Test
    public void freeRunningOrderNeedsNoPayment() throws Exception {
        String token = login();
        // serverData exposes the test server's seed, so editing O1002 here changes what the list
        // loads next.
        for (JsonElement o : serverData().getAsJsonArray("orders")) {
            if ("O1002".equals(o.getAsJsonObject().get("orderSn").getAsString())) {
                // An in-time five minutes ago, in the server's date format, makes the order's
                // amount come out as zero.
                o.getAsJsonObject().addProperty("inTime", LocalDateTime.now().minusMinutes(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            }
        }
        OrderFragment running = tab(open(), 1);
        // The latest dialog is kept from before the click, to show that no settle dialog opens.
        Dialog before = ShadowDialog.getLatestDialog();
        row(running, "索菲亚广场停车场").findViewById(R.id.item_order_btn).performClick();
        assertEquals("0元订单无需支付", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
        // O1002 stays billing because nothing was sent to settle it.
        assertEquals("billing", status(token, "O1002"));
    }

    /** A long press on a paid order hides it after 是; a long press on an unpaid one does nothing. */
    @Test
    public void hideAPaidOrder() throws Exception {
        String token = login();
        OrderActivity orders = open();
        OrderFragment unpaid = tab(orders, 2);
        Dialog before = ShadowDialog.getLatestDialog();
        row(unpaid, "红博中央公园停车场").performLongClick();
        // The same dialog is still latest, so a long press on the unpaid row opened nothing.
        assertSame(before, ShadowDialog.getLatestDialog());

        OrderFragment paid = tab(orders, 3);
        row(paid, "哈尔滨站停车场").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("隐藏当前订单？", ((TextView) dialog.findViewById(R.id.dialog_order_settle_titleTv)).getText().toString());
        dialog.findViewById(R.id.dialog_order_settle_leftBtn).performClick();
        settle();
        // The row is gone from the page, and the server no longer lists O1004.
        assertFalse(OrderActivityTest.text(paid).contains("哈尔滨站停车场"));
        assertNull(status(token, "O1004"));
    }

    /** The order's row as the list binds it, wherever the list is scrolled; null if the list holds no such order. */
    private static View bound(OrderFragment page, String orderSn) {
        // The list's adapter is a HeaderViewListAdapter. Unwrapping it gives data positions that
        // ignore headers and footers, and getView builds a row even when it is off screen.
        ListAdapter adapter = ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderSn.equals(((OrderBean) adapter.getItem(i)).getOrderSn())) return adapter.getView(i, null, list(page));
        }
        return null;
    }

    /** With the second page loaded, a rating, a return to the tab and a hidden order each reload the list from its top. */
    @Test
    public void reloadsAfterTheSecondPageStartFromTheTop() throws Exception {
        login();
        OrderActivity orders = open();
        OrderFragment all = tab(orders, 0);
        pullUp(all);
        // After the pull-up the list holds 12 rows, two more than the 10 seen after each reload.
        assertEquals(12, rows(all));
        // The button on paid order O1004 starts an activity for a result. Returning RESULT_OK from
        // it triggers a reload.
        bound(all, "O1004").findViewById(R.id.item_order_btn).performClick(); // 去评价
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
        // Back to 10 rows: the reload fetched from the top instead of keeping page two.
        assertEquals(10, rows(all));

        pullUp(all);
        // Switching to another tab and back also reloads tab 0 from the top.
        tab(orders, 1);
        assertEquals(10, rows(tab(orders, 0)));

        pullUp(all);
        // Hiding O1004 by long press and confirm also reloads to 10 rows and removes the order.
        bound(all, "O1004").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_settle_leftBtn).performClick();
        settle();
        assertEquals(10, rows(all));
        assertNull(bound(all, "O1004"));
    }
}
