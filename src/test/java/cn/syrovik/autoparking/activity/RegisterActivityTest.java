/*
 * RegisterActivity serves both registration and password reset, chosen by the login-screen button
 * that opened it; the title shows which mode is active. open() walks Main, then the login screen,
 * then that button, keeping each intent so results can be passed back up the chain. imageCode,
 * askSmsCode and submit follow the screen's required order: phone and image code, then the SMS
 * code, then the passwords. Codes are read from the test server rather than from the screen.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.utils.SpUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {
    /**
     * The phone number for the account created by the register test.
     */
    private static final String NEW_PHONE = "13700000000";
    /**
     * Main, the login screen and both intents are kept so each screen's result can be delivered to
     * the one that started it.
     */
    private MainActivity main;
    private LoginActivity login;
    private Intent loginIntent, registerIntent;

    /** Main's login icon → the login screen → its register or forgot-password button. */
    private RegisterActivity open(int loginButton) {
        main = MainActivityTest.main();
        main.findViewById(R.id.act_main_loginBtn).performClick();
        loginIntent = shadowOf(main).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        login.findViewById(loginButton).performClick();
        registerIntent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone and taps the image; returns the code the server drew on it. */
    private static String imageCode(RegisterActivity a, String phone) {
        type(a, R.id.act_register_phoneEt, phone);
        a.findViewById(R.id.act_register_imgCodeShowIv).performClick();
        // The image arrives asynchronously, so waitFor polls until the server holds a code for
        // this phone; that code is then returned.
        waitFor(() -> server.graphCode(phone) != null);
        return server.graphCode(phone);
    }

    private static void askSmsCode(RegisterActivity a, String imageCode) {
        type(a, R.id.act_register_imgCodeEt, imageCode);
        a.findViewById(R.id.act_register_codeBtn).performClick();
        // settle() lets the SMS request's reply produce its toast before the caller checks it.
        settle();
    }

    private static void submit(RegisterActivity a, String sms, String psw1, String psw2) {
        type(a, R.id.act_register_codeEt, sms);
        type(a, R.id.act_register_pswEt1, psw1);
        type(a, R.id.act_register_pswEt2, psw2);
        a.findViewById(R.id.act_register_btn).performClick();
        settle();
    }

    /** Image code, SMS code, passwords → registered and logged in; login and Main follow. A wrong image code is refused and a new image shown. */
    @Test
    public void registersWithTheSmsCodeAndIsLoggedIn() throws Exception {
        RegisterActivity a = open(R.id.act_login_registerBtn);
        assertEquals("注册", ((TextView) a.findViewById(R.id.act_register_titleTv)).getText().toString());
        String first = imageCode(a, NEW_PHONE);
        // Sends "0000" as the image code. The test expects a refusal, an emptied field and, once
        // polling ends, a different code on the server, meaning a new image was requested.
        askSmsCode(a, "0000");
        assertEquals("图形验证码错误", toast());
        assertEquals("", ((EditText) a.findViewById(R.id.act_register_imgCodeEt)).getText().toString());
        waitFor(() -> !first.equals(server.graphCode(NEW_PHONE))); // a new image

        askSmsCode(a, server.graphCode(NEW_PHONE));
        assertEquals("验证码已发送，请注意查收", toast());
        // The button switches to its countdown text as soon as the code is sent.
        assertEquals("重新获取(65)", ((TextView) a.findViewById(R.id.act_register_codeBtn)).getText().toString());
        submit(a, server.smsCode(NEW_PHONE), "abc123", "abc123");
        assertEquals("注册成功", toast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String token = SpUtil.getInstance(RuntimeEnvironment.getApplication()).getToken();
        assertEquals(NEW_PHONE, api("accountResource/getFundsAccountDetailForUser", "token", token).getAsJsonObject("content").get("userName").getAsString());
        // Logging in through the API with the new phone and abc123 succeeds, so the account exists
        // with that password.
        assertEquals("SUCCESS", api("memberResource/login", "username", NEW_PHONE, "pwd", "abc123").get("result").getAsString());

        // RESULT_OK from registration makes the login screen finish. Its result then reaches Main,
        // which shows the logged-in icon.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        settle();
        assertEquals(R.drawable.main_login_user, MainActivityTest.image(main.findViewById(R.id.act_main_loginBtn)));
    }

    /** Forgot password → SMS code → new password; the old one no longer logs in. An empty SMS code is refused. */
    @Test
    public void resetsThePassword() throws Exception {
        RegisterActivity a = open(R.id.act_login_forgetTv);
        assertEquals("密码重置", ((TextView) a.findViewById(R.id.act_register_titleTv)).getText().toString());
        askSmsCode(a, imageCode(a, PHONE));
        assertEquals("验证码已发送，请注意查收", toast());
        // An empty SMS code is refused by a toast before the real code is submitted.
        submit(a, "", "654321", "654321");
        assertEquals("请输入短信验证码", toast());
        submit(a, server.smsCode(PHONE), "654321", "654321");
        assertEquals("修改密码成功", toast());
        assertTrue(a.isFinishing());
        assertEquals("SUCCESS", api("memberResource/login", "username", PHONE, "pwd", "654321").get("result").getAsString());
        // The old PASSWORD is now rejected with the server's error message.
        assertEquals("用户名或密码错误", api("memberResource/login", "username", PHONE, "pwd", PASSWORD).get("message").getAsString());
    }
}
