/*
 * Handles broadcasts from JPush and logs each known kind. When a notification arrives, it logs its
 * title, alert text and extras and then sends the app's own ordered broadcast, so receivers in the
 * app can react. Registration, custom messages and opened notifications are only logged.
 */
package cn.syrovik.autoparking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.syrovik.autoparking.constant.Constant;

public class MyJPushReceiver extends BroadcastReceiver {

    private String TAG = "MyJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read only in the notification-received branch below.
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.i(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i(TAG, "接受到推送下来的通知" + "\ntitle : " + title
                            + "\nmessage : " + message + "\nextras : " + extras);
            // Sent as an ordered broadcast with no permission, so receivers for this action get it
            // in priority order. It carries no extras: listeners learn only that a notification
            // came.
            context.sendOrderedBroadcast(new Intent(Constant.RECEIVER_ACTION_JPUSH),null);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i(TAG, "用户点击打开了通知");

        } else {
            // Any action not matched above ends here, including a null action, since each equals
            // check returns false for null.
            Log.i(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
