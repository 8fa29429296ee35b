/*
 * Covers paying for another member's plate: the main screen's agency button opens plate input, a
 * plate lists its unpaid orders, and one order is opened and paid from the logged-in user's
 * balance. open() chains from MainActivityTest.main() through the intent it starts, so each test
 * begins from a real launch. The payment test walks AgencyOrderActivity, OrderDetailActivity and
 * PayActivity in order, then returns the pay result to the order list and checks both the emptied
 * list and the server. The other tests check the empty-plate toast and that the plate field keeps
 * the system keyboard hidden.
 */
package cn.syrovik.autoparking.activity.agency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.MainActivity;
import cn.syrovik.autoparking.activity.MainActivityTest;
import cn.syrovik.autoparking.activity.OrderDetailActivity;
import cn.syrovik.autoparking.activity.PayActivity;

import static cn.syrovik.autoparking.activity.car.CarAddActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgencyInputActivityTest extends AppTestBase {

    /** Main's 代缴 opens the plate input. */
    private static AgencyInputActivity open() {
        MainActivity main = MainActivityTest.main();
        main.findViewById(R.id.act_main_agencyBtn).performClick();
        return Robolectric.buildActivity(AgencyInputActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Another member's plate lists its unpaid order (masked, detail without map); settled and paid by balance as agency. */
    @Test
    public void payAnotherPlatesOrder() throws Exception {
        String token = login();
        AgencyInputActivity input = open();
        type(input, "黑B54321");
        input.findViewById(R.id.act_agency_inputBtn).performClick();
        AgencyOrderActivity orders = Robolectric.buildActivity(AgencyOrderActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        settle();
        String text = visibleText(orders);
        // The park name is masked with asterisks in the agency list; the expected text fixes the
        // plate, park, ￥6.00, time and 去支付 in that order.
        assertTrue(text, text.contains("黑B54321待支付订单\n*******停车场\n￥6.00\n2026-12-15 18:00:00\n去支付"));

        // The row is found by its masked park text and then used for both the detail tap and its
        // own pay button.
        View row = shadowOf((ListView) orders.findViewById(R.id.public_refresh_listView)).findItemContainingText("*******停车场");
        row.performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertTrue(visibleText(detail).contains("订单编号：\nO2001\n车牌号：\n黑B54321\n停车场：\n*******停车场"));
        // The agency detail shows the order fields but hides the map.
        assertEquals(View.GONE, detail.findViewById(R.id.act_order_detail_map).getVisibility());

        row.findViewById(R.id.item_agency_order_payBtn).performClick();
        settle();
        Intent start = shadowOf(orders).getNextStartedActivity();
        // The pay screen learns that the payment is an agency one from a string extra "true", not
        // a boolean.
        assertEquals("true", start.getStringExtra("isAgency"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        settle();
        assertTrue(visibleText(pay).contains("支付订单\n订单金额：\n6.00\n元"));
        pay.findViewById(R.id.act_pay_uicpsLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("订单支付成功！"));
        dialog.findViewById(R.id.dialog_pay_result_topBtn).performClick();
        // Returning the pay result makes the list load again; the plate now has no unpaid order,
        // so it toasts 暂无订单.
        shadowOf(orders).receiveResult(start, shadowOf(pay).getResultCode(), null);
        settle();
        assertEquals("暂无订单", toast());
        ListView list = orders.findViewById(R.id.public_refresh_listView);
        // The adapter count includes footer views, so they are subtracted to count real orders:
        // here zero.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        // After a payment, the order list itself reports RESULT_OK to whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        assertEquals("{\"parkingOrder\":{\"dataList\":[]}}", api("parkingOrderResource/getOrderListByLicencePlate", "token", token,
                "licencePlate", "黑B54321").get("content").toString());
        assertEquals("199.00", api("accountResource/getFundsAccountDetailForUser", "token", token).getAsJsonObject("content").get("accountBalance").getAsString());
    }

    /** An emptied plate field is refused. */
    @Test
    public void emptyPlateIsRefused() throws Exception {
        login();
        AgencyInputActivity input = open();
        // The field is set to empty text before submitting, so the check covers a cleared field.
        type(input, "");
        input.findViewById(R.id.act_agency_inputBtn).performClick();
        assertEquals("请输入车牌号", toast());
        // A refused plate starts no order list.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** Touching the plate field opens the plate keyboard alone, not the system keyboard too. */
    @Test
    public void touchingThePlateFieldKeepsTheSystemKeyboardAway() throws Exception {
        AgencyInputActivity input = open();
        View field = input.findViewById(R.id.act_agency_inputEt);
        // A down and up pair at the same point, 50 ms apart, acts as a tap on the field.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(shadowOf((InputMethodManager) input.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
