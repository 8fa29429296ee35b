/*
 * Drives a withdrawal. Commit is refused while no amount is entered. A card is picked by opening
 * the bank card list in pick mode and returning its result by hand. Then 60 is withdrawn, and the
 * server is queried for the new record and the balance.
 */
package cn.syrovik.autoparking.activity.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.bankcard.MyBankCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawalsActivityTest extends AppTestBase {

    @Test
    public void withdrawToAChosenCard() throws Exception {
        String token = login();
        // The screen is opened for the logged-in PHONE. The first commit happens with nothing
        // entered.
        WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class, WithdrawalsActivity.newIntent(RuntimeEnvironment.getApplication(), PHONE)).setup().get();
        activity.findViewById(R.id.act_withdrawals_commitBtn).performClick();
        assertEquals("请输入提现金额", toast());

        // 选卡：银行卡列表以选择模式打开，点第一张卡返回
        activity.findViewById(R.id.act_withdrawals_cardLayout).performClick();
        // The card list is started for a result, so its intent is taken from the for-result
        // record.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class, pick).setup().get();
        settle();
        ((ListView) cards.findViewById(R.id.public_refresh_listView)).getChildAt(0).findViewById(R.id.item_my_bankcard_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // The card list's result intent is handed back to the withdrawal screen, which then shows
        // the bank's name.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertTrue(visibleText(activity).contains("中国工商银行"));

        ((EditText) activity.findViewById(R.id.act_withdrawals_moneyEt)).setText("60");
        // With 60 entered, commit succeeds, sets RESULT_OK and finishes the screen.
        activity.findViewById(R.id.act_withdrawals_commitBtn).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The newest record, first on page one, holds 60.00 with status drawWaitVerify.
        JsonObject last = api("tradeResource/getWithdrawListForUser", "token", token, "pageNum", "1")
                .getAsJsonObject("content").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("60.00", last.get("tradeAmount").getAsString());
        assertEquals("drawWaitVerify", last.get("drawStatus").getAsString());
        // The balance already reads 140.00 while the record is still drawWaitVerify.
        assertEquals("140.00", api("accountResource/getFundsAccountDetailForUser", "token", token)
                .getAsJsonObject("content").get("accountBalance").getAsString());
    }
}
