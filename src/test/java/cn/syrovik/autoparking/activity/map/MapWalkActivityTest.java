/*
 * Checks that the main screen's find-car button looks up the berth of the shown running order and
 * starts the walk screen with its coordinates. It also checks that the walk screen draws two
 * markers and fills in its distance and walking time.
 */
package cn.syrovik.autoparking.activity.map;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.MainActivity;
import cn.syrovik.autoparking.activity.MainActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapWalkActivityTest extends AppTestBase {

    /** Main's 找车 looks up the shown running order's berth and starts the walk screen with its coordinates. */
    @Test
    public void findCarWalksToTheBerthOfTheShownOrder() throws Exception {
        login();
        MainActivity main = MainActivityTest.main();
        main.findViewById(R.id.act_main_findCarBtn).performClick(); // first card: O1002 on berth 230102000201
        settle();
        // The coordinates are read from the started intent's lat and lng extras before the walk
        // screen is built from that intent.
        Intent walk = shadowOf(main).getNextStartedActivity();
        assertEquals(45.8022, walk.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(126.5510, walk.getDoubleExtra("lng", 0), 1e-9);
        MapWalkActivity activity = Robolectric.buildActivity(MapWalkActivity.class, walk).setup().get();
        settle();
        // Exactly two child views: one for the user's position and one for the berth.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.act_map_route_map)).getChildCount()); // me and the berth
        // The distance may be in metres or kilometres, for example 距离850m or 距离2km.
        assertTrue(((TextView) activity.findViewById(R.id.act_map_route_distanceTv)).getText().toString().matches("距离\\d+k?m"));
        assertTrue(((TextView) activity.findViewById(R.id.act_map_route_timeTv)).getText().toString().startsWith("步行约"));
    }
}
