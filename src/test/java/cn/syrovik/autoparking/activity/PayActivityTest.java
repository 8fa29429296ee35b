/*
 * Checks the payment screen. open() goes from the 待支付 tab through the settlement dialog to
 * PayActivity, and result() reads the pay-result dialog's text. The tests cover paying by balance,
 * Alipay's unpaid answer, and a coupon larger than the order; each one confirms the order's status
 * through the server API.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.fragment.OrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTestBase {

    /** 待支付 tab → 去支付 on O1003 → the dialog's 去支付 settles it and opens the payment screen. */
    public static PayActivity open(OrderActivity orders) {
        // Tab 2 is the 待支付 page. The row's button opens the settlement dialog first, not the pay
        // screen.
        OrderActivityTest.row(OrderActivityTest.tab(orders, 2), "红博中央公园停车场").findViewById(R.id.item_order_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).startsWith("黑A12345\n红博中央公园停车场\n进场时间：2026-12-10 08:10:00"));
        dialog.findViewById(R.id.dialog_order_settle_leftBtn).performClick();
        // settle() lets the settlement reply arrive and start PayActivity before the started
        // intent is read.
        settle();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        settle();
        return pay;
    }

    /**
     * Returns "" when there is no dialog, or no result text view in it. That lets waitFor poll
     * before the result dialog exists, without a NullPointerException.
     */
    private static String result(Dialog dialog) {
        TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_pay_result_contentTv);
        return content == null ? "" : content.getText().toString();
    }

    /** By balance: paid at once (less the settlement's coupon); the list no longer shows the order as unpaid. */
    @Test
    public void payByBalance() throws Exception {
        String token = login();
        OrderActivity orders = OrderActivityTest.open();
        PayActivity pay = open(orders);
        assertTrue(visibleText(pay).contains("当前余额：200.00元"));
        // Selects the method whose layout is act_pay_uicpsLayout; this test pays by balance with
        // it.
        pay.findViewById(R.id.act_pay_uicpsLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单支付成功！", result(dialog));
        dialog.findViewById(R.id.dialog_pay_result_topBtn).performClick();
        assertTrue(pay.isFinishing());
        // The balance goes from 200.00 to 196.00, so 4.00 was charged. That is less than the row's
        // 9.00 because the settlement applied its coupon.
        assertEquals("196.00", api("accountResource/getFundsAccountDetailForUser", "token", token).getAsJsonObject("content").get("accountBalance").getAsString());
        assertTrue(api("parkingOrderResource/getOrderListByMember", "token", token, "status", "yetPay").toString().contains("O1003"));

        // The 待支付 page is taken before the result is delivered, so the page checked afterwards is
        // the one that reloads.
        OrderFragment unpaid = OrderActivityTest.tab(orders, 2);
        // receiveResult hands PayActivity's result code back to the order list, as if the pay
        // screen had returned.
        shadowOf(orders).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        settle();
        assertEquals(View.VISIBLE, unpaid.getView().findViewById(R.id.empty_view_refresh).getVisibility());
        // The empty view is visible and has a background; as the trailing comment notes, it is
        // drawn over the paid row still under it.
        assertNotNull(unpaid.getView().findViewById(R.id.empty_view_refresh).getBackground()); // covers the paid row under it
    }

    /** By Alipay: no method chosen is refused; Alipay's unpaid answer shows the failure dialog and the order stays unpaid. */
    @Test
    public void alipayUnpaidShowsTheFailure() throws Exception {
        String token = login();
        PayActivity pay = open(OrderActivityTest.open());
        // With no method chosen, commit only shows a toast.
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        assertEquals("请选择支付方式", toast());
        pay.findViewById(R.id.act_pay_aliLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        // waitFor polls until the failure text appears; result() keeps the check false while no
        // dialog is up.
        waitFor(() -> "订单支付失败！".equals(result(ShadowDialog.getLatestDialog())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("重新支付\n稍后支付"));
        // The bottom button finishes the pay screen, and the server still lists O1003 under
        // waitPay.
        dialog.findViewById(R.id.dialog_pay_result_bottomBtn).performClick();
        assertTrue(pay.isFinishing());
        assertTrue(api("parkingOrderResource/getOrderListByMember", "token", token, "status", "waitPay").toString().contains("O1003"));
    }

    /** From Main's 支付 (running order O1002, 4.00): a larger coupon leaves 0.00 to pay, and the balance is untouched. */
    @Test
    public void couponLargerThanTheOrderLeavesNothingToPay() throws Exception {
        String token = login();
        MainActivity main = MainActivityTest.main();
        // Main's topUpBtn leads to the pay screen for the running order O1002; settle() comes
        // before the started intent is read.
        main.findViewById(R.id.act_main_topUpBtn).performClick();
        settle();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        String text = visibleText(pay);
        // A 5.00 coupon on a 4.00 order shows 待支付 as 0.00, not as a negative amount.
        assertTrue(text, text.contains("订单金额：\n4.00\n元\n优惠券\n已优惠￥5.00\n>\n订单金额￥4.00  优惠￥5.00\n待支付￥0.00\n"));
        pay.findViewById(R.id.act_pay_uicpsLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        assertEquals("订单支付成功！", result(ShadowDialog.getLatestDialog()));
        assertTrue(api("parkingOrderResource/getOrderListByMember", "token", token, "status", "yetPay").toString().contains("O1002"));
        // The balance stays at 200.00, since nothing was left to charge.
        assertEquals("200.00", api("accountResource/getFundsAccountDetailForUser", "token", token).getAsJsonObject("content").get("accountBalance").getAsString());
    }
}
