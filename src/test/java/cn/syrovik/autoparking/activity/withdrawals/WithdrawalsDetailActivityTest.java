/*
 * Opens the detail of withdrawal W0003 after login and checks that the visible text holds its
 * amount 20.00元, its status 已取消 and its time.
 */
package cn.syrovik.autoparking.activity.withdrawals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;

import static org.junit.Assert.assertTrue;

public class WithdrawalsDetailActivityTest extends AppTestBase {

    @Test
    public void oneWithdrawalShowsItsStatus() throws Exception {
        login();
        WithdrawalsDetailActivity activity = Robolectric.buildActivity(WithdrawalsDetailActivity.class, WithdrawalsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "W0003")).setup().get();
        settle();
        String text = visibleText(activity);
        assertTrue(text, text.contains("20.00元") && text.contains("已取消") && text.contains("2026-09-01 08:00:00"));
    }
}
