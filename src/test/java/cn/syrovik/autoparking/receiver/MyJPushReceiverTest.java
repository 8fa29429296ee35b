/*
 * Simulates a JPush notification for a server message and checks what the open screens do with it.
 * MainActivityTest's helpers read the message button's icon. A push while only Main is up switches
 * that icon to the unread one. Once the message centre is open, a push reloads its list instead,
 * the read flag stays true and the icon returns to plain.
 */
package cn.syrovik.autoparking.receiver;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListView;

import cn.jpush.android.api.JPushInterface;
import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.MainActivity;
import cn.syrovik.autoparking.activity.MainActivityTest;
import cn.syrovik.autoparking.activity.MessageActivity;
import cn.syrovik.autoparking.utils.SpUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyJPushReceiverTest extends AppTestBase {

    /** The server files a new message and the push service announces it to the app, as JPush does. */
    private static void push(String token, String plate) throws Exception {
        // Binding a car makes the server file the message "您的车辆<plate>已提交审核" for the member; the
        // photo only has to be non-empty text.
        api("memberCarResource/bindMemberCar", "token", token, "licencePlate", plate, "drivingLicencePhoto", "AAAA");
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside the app, and the alert text matches the message
        // the server just filed.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "您的车辆" + plate + "已提交审核"));
        settle();
    }

    /** A push lights Main's unread dot; with the message centre open it reloads the list instead, and the message counts as read. */
    @Test
    public void pushLightsTheDotOrReloadsTheOpenMessages() throws Exception {
        String token = login();
        MainActivity main = MainActivityTest.main();
        assertEquals(R.drawable.main_message, MainActivityTest.image(main.findViewById(R.id.act_main_messageBtn)));
        push(token, "黑A00001");
        assertEquals(R.drawable.main_message_on, MainActivityTest.image(main.findViewById(R.id.act_main_messageBtn)));

        main.findViewById(R.id.act_main_messageBtn).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        ShadowListView rows = shadowOf((ListView) messages.findViewById(R.id.public_refresh_listView));
        rows.populateItems();
        assertEquals(0, rows.findIndexOfItemContainingText("您的车辆黑A00001已提交审核"));
        push(token, "黑A00002");
        rows.populateItems();
        // The server reverses the messages before its stable sort by time, newest first, so the
        // second push sits at index 0 even when both share the same second.
        assertEquals(0, rows.findIndexOfItemContainingText("您的车辆黑A00002已提交审核"));
        assertTrue(SpUtil.getInstance(RuntimeEnvironment.getApplication()).getMessageIsRead());
        assertEquals(R.drawable.main_message, MainActivityTest.image(main.findViewById(R.id.act_main_messageBtn)));
    }
}
