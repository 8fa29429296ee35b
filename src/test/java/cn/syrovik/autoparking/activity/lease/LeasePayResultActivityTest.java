/*
 * Drives a monthly card's payment from end to end. The first test takes the applied card from
 * LeaseAddActivityTest.apply, picks a coupon and pays by balance. It then hands each activity's
 * result back by hand to the activity that started it, from the result screen through payment and
 * the form up to the lease list. Finally it checks the card, the balance and the coupon on the
 * server. The second test opens a lease payment directly and steps the main looper until the
 * countdown closes the screen.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.PayActivity;
import cn.syrovik.autoparking.activity.coupon.CouponChooseActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeasePayResultActivityTest extends AppTestBase {

    /** The applied card paid by balance with the ¥5 coupon; the result screen's button leads through the form and the list to the card. */
    @Test
    public void paidByBalanceTheCardIsShownPaid() throws Exception {
        LeaseAddActivityTest.Applied r = LeaseAddActivityTest.apply();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, r.payIntent).setup().get();
        settle();
        // The coupon chooser is run by its own test helper, and its result is fed back as if the
        // started chooser had returned it.
        pay.findViewById(R.id.act_pay_couponLayout).performClick();
        Intent choose = shadowOf(pay).getNextStartedActivity();
        shadowOf(pay).receiveResult(choose, Activity.RESULT_OK, CouponChooseActivityTest.chooseAndConfirm(choose, "5.00"));
        // With the 5.00 coupon applied, the amount due shows 195.00.
        assertEquals("待支付￥195.00", text(pay, R.id.act_pay_orderMoneyPayTv));
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        // Committing before a payment method is chosen only raises a toast.
        assertEquals("请选择支付方式", toast());
        pay.findViewById(R.id.act_pay_uicpsLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        Intent resultIntent = shadowOf(pay).getNextStartedActivity();
        LeasePayResultActivity result = Robolectric.buildActivity(LeasePayResultActivity.class, resultIntent).setup().get();
        assertEquals("支付成功", text(result, R.id.act_lease_pay_resultTv));
        assertEquals("查看包月车", text(result, R.id.act_lease_pay_resultBtn));
        result.findViewById(R.id.act_lease_pay_resultBtn).performClick();
        // Results go up the chain in the reverse of start order: result screen to payment, payment
        // to form, form to list. Each receiver finishing shows that it handled the returned code.
        shadowOf(pay).receiveResult(resultIntent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(pay.isFinishing());
        shadowOf(r.add).receiveResult(r.payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(r.add.isFinishing());
        shadowOf(r.lease).receiveResult(r.addIntent, shadowOf(r.add).getResultCode(), shadowOf(r.add).getResultIntent());
        settle();

        // The list reacts to the returned result by starting the detail screen, and that intent is
        // built into a real activity.
        LeaseDetailActivity detail = Robolectric.buildActivity(LeaseDetailActivity.class, shadowOf(r.lease).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("已支付", text(detail, R.id.act_lease_detail_statusTv));
        assertEquals("红博中央公园停车场", text(detail, R.id.act_lease_detail_parkingNameTv));
        // Server state is checked directly through the API: the first card in the TYPE_LIST_CHECK
        // list must be PAY_YET.
        JsonObject card = api("appMonthlyCardResource/appGetMonthlyCardList", "token", r.token, "monthCardStatus", LeaseActivity.TYPE_LIST_CHECK, "pageNum", "1")
                .getAsJsonObject("content").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("PAY_YET", card.get("monthCardStatus").getAsString());
        // The remaining balance reads 5.00, and the used coupon CP001 now appears among the
        // unusable coupons.
        assertEquals("5.00", api("accountResource/getFundsAccountDetailForUser", "token", r.token).getAsJsonObject("content").get("accountBalance").getAsString());
        assertTrue(api("couponResource/getUnableCoupons", "token", r.token).toString().contains("CP001"));
    }

    /** The payment screen of a card counts down 15 minutes and then closes. */
    @Test
    public void cardPaymentClosesAfterFifteenMinutes() throws Exception {
        login();
        // Order MO0002 for 900.00 is opened with the lease type and an empty first argument. No
        // apply step is needed to test the timer.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.newIntent(RuntimeEnvironment.getApplication(), "", "MO0002", "900.00", PayActivity.INTENT_TYPE_LEASE, null)).setup().get();
        settle();
        String shown = "";
        // Each runToNextTask runs the next posted tick. Fifteen minutes at one tick a second is
        // 900 ticks, below the cap of 1000 that stops a countdown that never ends.
        for (int i = 0; i < 1000 && !pay.isFinishing(); i++) {
            shown = text(pay, R.id.act_pay_hintTv);
            shadowOf(Looper.getMainLooper()).runToNextTask(); // one tick a second
        }
        // shown keeps the text read before the last tick, so it is the one-second hint seen just
        // before the screen finished.
        assertEquals("请您于0分1秒内完成支付，否则您的申请将失效", shown);
        assertTrue(pay.isFinishing());
    }
}
