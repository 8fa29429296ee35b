package cn.syrovik.autoparking.activity.map;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapWalkActivityTest extends AppTestBase {

    /** Main's 找车 looks up the running order's berth and starts the walk screen with its coordinates. */
    @Test
    public void walkRouteToTheParkedCarShowsDistanceAndTime() throws Exception {
        String token = login();
        JsonObject berth = api("berthResource/getBerthDetailByOutsideSn", "token", token, "berthOutsideSn", "230101000101").getAsJsonObject("content");
        MapWalkActivity activity = Robolectric.buildActivity(MapWalkActivity.class, MapWalkActivity.newIntent(RuntimeEnvironment.getApplication(),
                berth.get("positionLat").getAsDouble(), berth.get("positionLong").getAsDouble())).setup().get();
        settle();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.act_map_route_map)).getChildCount()); // me and the berth
        assertTrue(((TextView) activity.findViewById(R.id.act_map_route_distanceTv)).getText().toString().matches("距离\\d+m"));
        assertTrue(((TextView) activity.findViewById(R.id.act_map_route_timeTv)).getText().toString().startsWith("步行约"));
    }
}
