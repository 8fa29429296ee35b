/*
 * Drives the berth-sharing map screen under Robolectric. openAndPickP004 builds the activity,
 * clicks the marker view whose tagged Marker sits at latitude 45.7633, and checks that the bottom
 * panel names that park. Both tests log in first and then submit the bottom form. One checks
 * through the server API that a filled berth number becomes an application not yet reviewed. The
 * other checks that an empty one is stopped on the screen.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ParkingMapActivityTest extends AppTestBase {

    /** Opens the screen and taps the marker of 哈尔滨站停车场 (P004). */
    private ParkingMapActivity openAndPickP004() {
        // newIntent with the test application is how the screen is started here. setup runs the
        // create, start and resume steps, so the map's child views exist before the loop reads
        // them.
        ParkingMapActivity activity = Robolectric.buildActivity(ParkingMapActivity.class, ParkingMapActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        ViewGroup map = activity.findViewById(R.id.act_parking_map_map);
        // Every child of the map view is expected to carry its Marker as tag, or the cast fails.
        // Each child at the P004 latitude is clicked, so a second marker at the same latitude
        // would be clicked as well.
        for (int i = 0; i < map.getChildCount(); i++) {
            Marker m = (Marker) map.getChildAt(i).getTag();
            if (m.getPosition().latitude == 45.7633) map.getChildAt(i).performClick();
        }
        assertEquals("哈尔滨站停车场", ((TextView) activity.findViewById(R.id.act_parking_map_bottom_nameTv)).getText().toString());
        return activity;
    }

    @Test
    public void addedBerthIsListedAsAnApplication() throws Exception {
        String token = login();
        ParkingMapActivity activity = openAndPickP004();
        ((EditText) activity.findViewById(R.id.act_parking_map_bottom_berthEt)).setText("HZ0409");
        activity.findViewById(R.id.act_parking_map_bottom_submitBtn).performClick();
        settle();
        assertEquals("提交成功，请等待审核", toast());
        // A successful submit closes the screen, so the test checks isFinishing after the toast.
        assertTrue(activity.isFinishing());

        boolean listed = false;
        // An empty isReviewed is passed as the filter. The loop ORs over every entry, so list
        // order does not matter, and only an entry with this berth number and isReviewed "0" sets
        // listed.
        for (JsonElement e : api("berthCheck/getBerthByBuildUser", "token", token, "isReviewed", "").getAsJsonArray("content")) {
            listed |= "HZ0409".equals(e.getAsJsonObject().get("berthSnOutside").getAsString())
                    && "0".equals(e.getAsJsonObject().get("isReviewed").getAsString());
        }
        assertTrue(listed);
    }

    @Test
    public void emptyBerthNumberIsNotSent() throws Exception {
        login();
        ParkingMapActivity activity = openAndPickP004();
        activity.findViewById(R.id.act_parking_map_bottom_submitBtn).performClick();
        assertEquals("请输入泊位编号", toast());
        // The refusal is checked straight after the click with no settle, and the screen must stay
        // open.
        assertFalse(activity.isFinishing());
        // The bottom panel stays visible, so the member can still type a berth number.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_parking_map_bottom_layout).getVisibility());
    }
}
