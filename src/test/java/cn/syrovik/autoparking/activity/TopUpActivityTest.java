/*
 * Checks that top-ups which never complete leave the balance untouched and show the failure
 * screen. result() polls with waitFor until Robolectric records the start of the result screen,
 * then builds that screen from the started intent. Two payment paths run in turn on the same
 * TopUpActivity: Alipay at the preset 200, then WeChat with a custom 50, which passes through
 * WXPayEntryActivity before the result appears.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.wxapi.WXPayEntryActivity;

import static cn.syrovik.autoparking.activity.MyAccountActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TopUpActivityTest extends AppTestBase {

    /** Waits for the result screen the top-up starts and returns it built. */
    private static TopUpResultActivity result(TopUpActivity a) {
        // peekNextStartedActivity leaves the intent queued, so the next line consumes exactly that
        // one; without the wait the queue could still be empty.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TopUpResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** No amount is refused; 200 by Alipay and a custom 50 by WeChat come back unpaid and the result screen says so; the balance stays. */
    @Test
    public void unpaidTopUpsShowTheFailure() throws Exception {
        String token = login();
        MyAccountActivity account = MyAccountActivityTest.account();
        Intent started = click(account, R.id.act_myaccount_topupTv);
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class, started).setup().get();
        // Paying before an amount is picked only raises a toast.
        a.findViewById(R.id.activity_topup_zfb).performClick();
        assertEquals("请选择充值金额", toast());

        a.findViewById(R.id.activity_topup_200Tv).performClick();
        a.findViewById(R.id.activity_topup_zfb).performClick();
        settle();
        TopUpResultActivity r = result(a);
        assertEquals("充值失败", text(r, R.id.act_topup_result_titleTv));
        assertEquals("用户中途取消", text(r, R.id.act_topup_result_failTv));
        r.findViewById(R.id.act_topup_result_blueBtn).performClick(); // 重新充值
        assertTrue(r.isFinishing());
        // The 重新充值 button closes the result screen with RESULT_CANCELED, so the user is back on
        // the top-up screen to try again.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(r).getResultCode());

        a.findViewById(R.id.activity_topup_orterMoneyTv).performClick();
        ((EditText) a.findViewById(R.id.activity_topup_otherMoneyEt)).setText("50");
        a.findViewById(R.id.activity_topup_wx).performClick();
        settle();
        // The WeChat entry activity is set up from the intent the top-up started, and the result
        // screen is awaited only after that; the failure text then carries its errCode of -2.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        r = result(a);
        assertEquals("errCode = -2", text(r, R.id.act_topup_result_failTv));
        r.findViewById(R.id.act_topup_result_whiteBtn).performClick(); // 返回
        // Feeding the 返回 result back makes TopUpActivity finish, unlike the 重新充值 path above.
        shadowOf(a).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), null);
        assertTrue(a.isFinishing());
        // The balance is still 200.00 after both unpaid attempts.
        assertEquals("200.00", api("accountResource/getFundsAccountDetailForUser", "token", token).getAsJsonObject("content").get("accountBalance").getAsString());
    }
}
