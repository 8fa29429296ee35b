/*
 * Tests choosing a coupon for a payment. chooseAndConfirm runs CouponChooseActivity from the
 * intent the payment screen started, optionally taps the row holding the given text, confirms
 * through the title bar's right button and returns the RESULT_OK data. Each test passes that data
 * back to PayActivity with receiveResult, checks the discount and remaining amount shown, pays by
 * balance, and reads the server's coupon or order lists to see which coupon was used. One payment
 * starts from a hand-built settlement without a coupon. The other starts from the order flow,
 * where the settlement already carries one.
 */
package cn.syrovik.autoparking.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.OrderActivityTest;
import cn.syrovik.autoparking.activity.PayActivity;
import cn.syrovik.autoparking.activity.PayActivityTest;
import cn.syrovik.autoparking.bean.CouponBean;
import cn.syrovik.autoparking.bean.SettleOrderBean;
import cn.syrovik.autoparking.utils.GsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponChooseActivityTest extends AppTestBase {

    /**
     * When rowText is null nothing is tapped, so the returned intent holds whatever the screen
     * preselected from its start intent. The assertion fails the caller if the screen did not set
     * RESULT_OK.
     */
    public static Intent chooseAndConfirm(Intent start, String rowText) {
        CouponChooseActivity a = Robolectric.buildActivity(CouponChooseActivity.class, start).setup().get();
        settle();
        if (rowText != null) {
            ListView list = a.findViewById(R.id.act_coupon_choose_listView);
            shadowOf(list).findItemContainingText(rowText).findViewById(R.id.item_coupon_choose_layout).performClick();
        }
        a.findViewById(R.id.title_view_rightLayout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    /** A coupon chosen for an order shows in the payment and is consumed when paying by balance. */
    @Test
    public void chosenCouponIsShownAndConsumed() throws Exception {
        String token = login();
        // Only status and replacePay are set, and the empty couponSn below shows the payment
        // starts without a coupon, so it shows the count of usable coupons instead.
        SettleOrderBean settled = GsonUtil.jsonToClass("{\"status\":\"waitPay\",\"replacePay\":\"false\"}", SettleOrderBean.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.newIntent(RuntimeEnvironment.getApplication(),
                "false", "O1003", "9.00", PayActivity.INTENT_TYPE_ORDER, settled)).setup().get();
        settle();
        TextView number = pay.findViewById(R.id.act_pay_couponNumberTv);
        assertEquals("2个可用", number.getText().toString());

        pay.findViewById(R.id.act_pay_couponLayout).performClick();
        Intent start = shadowOf(pay).getNextStartedActivity();
        assertEquals("", start.getStringExtra("couponSn"));
        // The row is found by its amount text. The result carries CP001 worth 5.00, which takes
        // the 9.00 order down to the 4.00 checked below.
        Intent result = chooseAndConfirm(start, "5.00");
        assertEquals("CP001", ((CouponBean) result.getSerializableExtra("couponBean")).getId());
        shadowOf(pay).receiveResult(start, Activity.RESULT_OK, result);
        assertEquals("已优惠￥5.00", number.getText().toString());
        assertEquals("待支付￥4.00", ((TextView) pay.findViewById(R.id.act_pay_orderMoneyPayTv)).getText().toString());

        // opened again, the chosen coupon comes preselected
        pay.findViewById(R.id.act_pay_couponLayout).performClick();
        start = shadowOf(pay).getNextStartedActivity();
        assertEquals("CP001", ((CouponBean) chooseAndConfirm(start, null).getSerializableExtra("couponBean")).getId());

        // The uicps row is selected before the commit button, which is the balance payment the
        // test describes.
        pay.findViewById(R.id.act_pay_uicpsLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        // The used coupon must appear in the unusable list with status invalid. The return ends
        // the test on success, and leaving the loop means CP001 was never found there.
        for (JsonElement c : api("couponResource/getUnableCoupons", "token", token).getAsJsonObject("content").getAsJsonArray("dataList")) {
            if ("CP001".equals(c.getAsJsonObject().get("id").getAsString())) {
                assertEquals("invalid", c.getAsJsonObject().get("status").getAsString());
                return;
            }
        }
        throw new AssertionError("CP001 not consumed");
    }

    /** After settling: the settlement's coupon comes preselected; the one picked instead is the one paid with. */
    @Test
    public void couponPickedOverTheSettlementsIsTheOnePaidWith() throws Exception {
        String token = login();
        // Opened through the order flow, the payment's settlement already applies CP001, which
        // shows as 5.00 off.
        PayActivity pay = PayActivityTest.open(OrderActivityTest.open());
        TextView number = pay.findViewById(R.id.act_pay_couponNumberTv);
        assertEquals("已优惠￥5.00", number.getText().toString());
        pay.findViewById(R.id.act_pay_couponLayout).performClick();
        Intent start = shadowOf(pay).getNextStartedActivity();
        assertEquals("CP001", start.getStringExtra("couponSn"));
        // Picking the 首小时免费 row replaces CP001, and the label then shows that coupon's name in
        // place of an amount.
        shadowOf(pay).receiveResult(start, Activity.RESULT_OK, chooseAndConfirm(start, "首小时免费"));
        assertEquals("首小时免费", number.getText().toString());
        pay.findViewById(R.id.act_pay_uicpsLayout).performClick();
        pay.findViewById(R.id.act_pay_commitBtn).performClick();
        settle();
        JsonObject o = api("parkingOrderResource/getOrderListByMember", "token", token, "status", "yetPay").getAsJsonObject("content")
                .getAsJsonArray("dataList").get(0).getAsJsonObject();
        // Joining the fields lets one assertion check the order number, 3.00 paid and 6.00 taken
        // off, which is the picked coupon's discount and not CP001's 5.00.
        assertEquals("O1003 3.00 6.00", o.get("orderSn").getAsString() + " " + o.get("payAmount").getAsString() + " " + o.get("couponAmount").getAsString());
        // CP001 is still among the user's coupons, so the coupon that was dropped was not
        // consumed.
        assertTrue(api("couponResource/getUserCoupons", "token", token).toString().contains("CP001"));
    }
}
