/*
 * Opens a paid order's detail the way a person does: Main, the order list, the 已支付 tab (index 3),
 * then a tap on a row picked by its entry-time text. The detail's text is checked as one block,
 * and the map's marker position is checked against the berth.
 */
package cn.syrovik.autoparking.activity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTestBase {

    /** A paid order's row opens its detail: amounts, times, status, and its berth marked on the map. */
    @Test
    public void paidOrderDetailShowsAmountsAndBerth() throws Exception {
        login();
        OrderActivity orders = OrderActivityTest.open();
        OrderActivityTest.row(OrderActivityTest.tab(orders, 3), "2026-12-01 14:00:00").performClick();
        // The detail is built from the intent the row click started, so this also proves the row
        // opens OrderDetailActivity.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        settle();
        String text = visibleText(detail);
        // Worked figures: entry to exit is 14:00 to 15:20, which is 80 minutes and shown as
        // 1小时20分. The paid 2.50 plus the 5.00 discount gives the 7.50 order amount.
        assertTrue(text, text.contains("订单编号：\nO1005\n车牌号：\n黑A67890\n停车场：\n中央大街停车场\n进场时间：\n2026-12-01 14:00:00\n"
                + "离场时间：\n2026-12-01 15:20:00\n停车时长：\n1小时20分\n订单状态：\n已完成\n实付金额：\n2.50元\n优惠金额：\n5.00元\n订单金额：\n7.50元"));
        MapView map = detail.findViewById(R.id.act_order_detail_map);
        assertEquals(1, map.getChildCount());
        // The first marker on the map screen is the berth; its coordinates are compared within
        // 1e-6 degrees.
        LatLng berth = map.getMap().getMapScreenMarkers().get(0).getPosition();
        assertEquals(45.8104, berth.latitude, 1e-6);
        assertEquals(126.5397, berth.longitude, 1e-6);
    }
}
