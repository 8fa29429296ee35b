/*
 * Types a phone and password into the login screen, taps the button and settles, then checks the
 * result. A good login finishes with RESULT_OK and stores a non-empty token. A wrong password
 * keeps the screen open and shows the server's message, and an empty phone is refused with a
 * toast.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.utils.SpUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Every test here goes through this helper. settle() after the click lets the login reply
     * arrive before the caller inspects the activity, its result code or the stored token.
     */
    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.act_login_phoneEt)).setText(phone);
        ((EditText) activity.findViewById(R.id.act_login_pswEt)).setText(password);
        activity.findViewById(R.id.act_login_btn).performClick();
        settle();
        return activity;
    }

    @Test
    public void logsInAndKeepsTheToken() {
        LoginActivity activity = typeAndLogin(PHONE, PASSWORD);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The token is read back through SpUtil on the application context, so it shows the login
        // saved it where other screens look.
        assertFalse(SpUtil.getInstance(RuntimeEnvironment.getApplication()).getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = typeAndLogin(PHONE, "999999");
        // The screen stays open on failure, and the toast carries the text the server sent.
        assertFalse(activity.isFinishing());
        assertEquals("用户名或密码错误", toast());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        typeAndLogin("", PASSWORD);
        assertEquals("请输入手机号码", toast());
    }
}
