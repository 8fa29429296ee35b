/*
 * Walks an order payment through WeChat. PayActivity for order O1003 of 9.00 is committed with the
 * WeChat option, and the WXPayEntryActivity it starts is built from that intent and finishes at
 * once. The dialog shown afterwards must carry the failure text. The test server leaves a WeChat
 * trade unpaid, which the final query checks.
 */
package cn.syrovik.autoparking.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryActivityTest extends AppTestBase {

    /** WeChat's unpaid answer reaches the callback screen, whose broadcast makes the payment screen show its failure. */
    @Test
    public void unpaidWeChatAnswerShowsThePaymentFailure() throws Exception {
        String token = login();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.newIntent(RuntimeEnvironment.getApplication(),
                "false", "O1003", "9.00", PayActivity.INTENT_TYPE_ORDER, null)).setup().get();
        settle();
        pay.findViewById(R.id.act_pay_wxLayout).performClick();
        // With WeChat chosen, the server answers with app-pay fields and leaves both the trade and
        // the order unpaid.
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();

        Intent wx = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        // The entry screen finishes during setup, before settle() lets its broadcast reach
        // PayActivity.
        assertTrue(entry.isFinishing());
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("订单支付失败！", ((TextView) dialog.findViewById(R.id.dialog_pay_result_contentTv)).getText().toString());
        // the order stays unpaid
        assertTrue(api("parkingOrderResource/getOrderListByMember", "token", token, "status", "waitPay").toString().contains("O1003"));
    }
}
