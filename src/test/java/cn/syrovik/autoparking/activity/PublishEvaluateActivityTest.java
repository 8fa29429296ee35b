/*
 * Tests rating a paid order. rate() logs in, opens the order list's paid tab and taps the 哈尔滨站停车场
 * row's button. It keeps the order screen and page in fields, so the rating's result can be handed
 * back and the row found again. tap() sends a single ACTION_DOWN at a fraction of a bar's width to
 * set its stars. One test sends a rating and checks the stored comment and the changed row; the
 * other submits with no service stars and is refused.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.fragment.OrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishEvaluateActivityTest extends AppTestBase {
    /**
     * Set by rate() and used after the rating to deliver the result back to the list.
     */
    private OrderActivity orders;
    /**
     * The paid tab's page, kept so the rated row can be looked up again after the refresh.
     */
    private OrderFragment paid;

    /** 去评价 on the unrated paid order (O1004). */
    private ShadowActivity.IntentForResult rate() throws Exception {
        login();
        orders = OrderActivityTest.open();
        paid = OrderActivityTest.tab(orders, 3);
        OrderActivityTest.row(paid, "哈尔滨站停车场").findViewById(R.id.item_order_btn).performClick();
        // The request is kept with the intent, which rateAPaidOrder passes back through
        // receiveResult.
        return shadowOf(orders).getNextStartedActivityForResult();
    }

    /** Taps the bar at the given fraction of its width. */
    private static void tap(View bar, float at) {
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at y 5 and x = width × fraction; a 200 px bar tapped at 0.9 is
        // hit at x 180.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * at, 5, 0));
    }

    /** Stars and text are sent; the order becomes rated and its row loses 去评价. */
    @Test
    public void rateAPaidOrder() throws Exception {
        ShadowActivity.IntentForResult start = rate();
        PublishEvaluateActivity a = Robolectric.buildActivity(PublishEvaluateActivity.class, start.intent).setup().get();
        assertTrue(visibleText(a).contains("黑A12345\n哈尔滨站停车场\n进场时间：2026-12-05 09:00:00\n离场时间：2026-12-05 11:00:00\n停车费用：\n10.00"));
        // At 0.9 of the width the service bar gives 5 stars, and at 0.5 the parking bar gives 3,
        // as the stored comment shows below.
        tap(a.findViewById(R.id.act_publish_evaluate_serviceBar), 0.9f);
        tap(a.findViewById(R.id.act_publish_evaluate_parkingBar), 0.5f);
        ((EditText) a.findViewById(R.id.act_publish_evaluate_contentEt)).setText("车位宽敞 ");
        // The typed content ends with a space and the stored comment has none, so the text is
        // trimmed before it is sent.
        a.findViewById(R.id.act_publish_evaluate_commitBtn).performClick();
        settle();
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        // The first entry of the server's comments array is taken to be the one just sent.
        JsonObject comment = serverData().getAsJsonArray("comments").get(0).getAsJsonObject();
        // agreeNumber holds the 5 service stars and replyNumber the 3 parking stars, joined with
        // the order and text into one string.
        assertEquals("O1004 5 3 车位宽敞", comment.get("orderSn").getAsString() + " " + comment.get("agreeNumber").getAsString() + " "
                + comment.get("replyNumber").getAsString() + " " + comment.get("content").getAsString());

        // Delivering the result refreshes the paid page. The row then hides item_order_btn and
        // shows item_order_iv instead.
        shadowOf(orders).receiveResult(start.intent, shadowOf(a).getResultCode(), null);
        settle();
        View row = OrderActivityTest.row(paid, "哈尔滨站停车场");
        assertEquals(View.GONE, row.findViewById(R.id.item_order_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_order_iv).getVisibility());
    }

    /** A rating without service stars is refused. */
    @Test
    public void noStarsIsRefused() throws Exception {
        PublishEvaluateActivity a = Robolectric.buildActivity(PublishEvaluateActivity.class, rate().intent).setup().get();
        a.findViewById(R.id.act_publish_evaluate_commitBtn).performClick();
        assertEquals("请给服务态度打分~", toast());
        // RESULT_CANCELED means no result was set, so the refused rating left nothing for the list
        // to refresh on.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
