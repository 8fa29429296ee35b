/*
 * Drives the repayment screen end to end: it logs in, opens the screen from the account screen's
 * repayment entry, pays the 12.00 owed from the balance, and then checks both the server account
 * and a newly opened repayment screen. State lives on the server reached through login() and
 * api(), so the steps must run in order, because the payment changes what the later assertions and
 * the reopened screen read. settle() follows each step whose outcome the next assertion reads.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static cn.syrovik.autoparking.activity.MyAccountActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RepaymentActivityTest extends AppTestBase {

    /** The 12.00 debt paid from the balance; no method is refused first; the account shows the new balance and the screen then needs no payment. */
    @Test
    public void balancePaysTheDebt() throws Exception {
        String token = login();
        MyAccountActivity account = MyAccountActivityTest.account();
        Intent started = click(account, R.id.act_myaccount_repaymentTv);
        // Built from the intent that the click started, so the screen receives whatever that
        // launch passes.
        RepaymentActivity a = Robolectric.buildActivity(RepaymentActivity.class, started).setup().get();
        settle();
        assertEquals("¥12.00", text(a, R.id.act_repayment_amountTv));
        assertEquals("当前余额：200.00元", text(a, R.id.act_repayment_accountTv));
        // Committing before a payment method is picked only raises a toast; the commit after
        // choosing the balance row is the one that pays.
        a.findViewById(R.id.act_repayment_commitBtn).performClick();
        assertEquals("请选择支付方式", toast());

        a.findViewById(R.id.act_repayment_uicpsLayout).performClick();
        a.findViewById(R.id.act_repayment_commitBtn).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("支付成功！", ((TextView) d.findViewById(R.id.dialog_pay_result_contentTv)).getText().toString());
        d.findViewById(R.id.dialog_pay_result_topBtn).performClick();
        assertTrue(a.isFinishing());
        JsonObject acc = api("accountResource/getFundsAccountDetailForUser", "token", token).getAsJsonObject("content");
        // Worked numbers: the balance of 200.00 minus the 12.00 debt gives 188.00, and
        // creditAmount drops to 0.00.
        assertEquals("0.00", acc.get("creditAmount").getAsString());
        assertEquals("188.00", acc.get("accountBalance").getAsString());

        // Hands the repayment result back to the account screen, which must then show 188.00.
        shadowOf(account).receiveResult(started, shadowOf(a).getResultCode(), null);
        settle();
        assertEquals("188.00", ((TextView) account.findViewById(R.id.act_myaccount_moneyTv)).getText().toString());
        // A second repayment screen opened the same way now has nothing owed, so its commit text
        // reads 无需支付 and the button cannot be clicked.
        a = Robolectric.buildActivity(RepaymentActivity.class, click(account, R.id.act_myaccount_repaymentTv)).setup().get();
        settle();
        assertEquals("无需支付", text(a, R.id.act_repayment_commitTv));
        assertFalse(a.findViewById(R.id.act_repayment_commitBtn).isClickable());
    }
}
