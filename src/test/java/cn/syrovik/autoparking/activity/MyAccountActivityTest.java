package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.utils.SpUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyAccountActivityTest extends AppTestBase {

    /** The account screen as Main's login icon opens it (logged in), loaded. */
    public static MyAccountActivity account() {
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class, MyAccountActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        return a;
    }

    /** Clicks the view and returns the screen it started. */
    public static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Main's login icon, when logged in, opens the account with the balance and the phone. */
    @Test
    public void accountShowsBalanceAndPhone() throws Exception {
        login();
        Intent started = click(MainActivityTest.main(), R.id.act_main_loginBtn);
        assertEquals(MyAccountActivity.class.getName(), started.getComponent().getClassName());
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class, started).setup().get();
        settle();
        assertEquals("200.00", text(a, R.id.act_myaccount_moneyTv));
        assertEquals(PHONE, text(a, R.id.act_myaccount_phoneTv));
    }

    /** 退出登录 asks first (取消 keeps the login); 确定退出 clears the token, the server revokes it and Main shows the login icon. */
    @Test
    public void logoutClearsTheTokenAndTheServerRevokesIt() throws Exception {
        String token = login();
        MainActivity main = MainActivityTest.main();
        Intent started = click(main, R.id.act_main_loginBtn);
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class, started).setup().get();
        settle();
        a.findViewById(R.id.act_myaccount_logoutLayout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) d.findViewById(R.id.dialog_order_settle_titleTv)).getText().toString());
        d.findViewById(R.id.dialog_order_settle_rightBtn).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.act_myaccount_logoutLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_settle_leftBtn).performClick();
        settle();
        assertEquals("退出登录成功", toast());
        assertEquals("", SpUtil.getInstance(RuntimeEnvironment.getApplication()).getToken());
        assertTrue(a.isFinishing());
        assertEquals("INVALID_TOKEN", api("accountResource/getFundsAccountDetailForUser", "token", token).get("result").getAsString());

        shadowOf(main).receiveResult(started, shadowOf(a).getResultCode(), null);
        settle();
        assertEquals(R.drawable.main_login, MainActivityTest.image(main.findViewById(R.id.act_main_loginBtn)));
        assertEquals("当前暂无停车订单", ((TextView) main.findViewById(R.id.act_main_waitPayRightTv)).getText().toString());
    }

    /** 提现 tapped when the account could not be loaded still opens the withdrawal, without the name. */
    @Test
    public void withdrawalOpensWhenTheAccountFailedToLoad() throws Exception {
        login();
        whileServerDown(() -> {
            MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
            settle();
            assertEquals("网络请求失败", toast());
            assertNull(click(a, R.id.act_myaccount_withdrawalsTv).getStringExtra("userName"));
        });
    }
}
