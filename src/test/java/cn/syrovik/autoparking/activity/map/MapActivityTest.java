/*
 * Tests the park map screen in the test environment, where each marker is a child view of the map
 * view tagged with its Marker. markerAt finds a marker by exact coordinates, and iconWidth reads
 * its drawable width, which tells an enlarged marker from a normal one. The tests cover tapping a
 * park, returning a search result, opening the driving route and downloading the offline map.
 */
package cn.syrovik.autoparking.activity.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends AppTestBase {

    private MapActivity open() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, MapActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        return activity;
    }

    /** The marker view at a position (the map shows markers as child views). */
    private static View markerAt(MapActivity activity, double lat, double lng) {
        // Each child's tag is taken as its Marker. Positions are compared with ==, so callers must
        // pass the exact seeded coordinates, with no rounding.
        ViewGroup map = activity.findViewById(R.id.activity_map_map);
        for (int i = 0; i < map.getChildCount(); i++) {
            Marker m = (Marker) map.getChildAt(i).getTag();
            if (m.getPosition().latitude == lat && m.getPosition().longitude == lng) return map.getChildAt(i);
        }
        // Failing here stops a wrong coordinate from turning into a null view and a less clear
        // error later.
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    @Test
    public void parksShowAsMarkersAndATapShowsThePark() {
        MapActivity activity = open();
        // The test asks for at least seven markers, not an exact count, so adding parks to the
        // seed does not break it.
        assertTrue(((ViewGroup) activity.findViewById(R.id.activity_map_map)).getChildCount() >= 7);
        markerAt(activity, 45.8102, 126.5398).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_map_bottom_layout).getVisibility());
        assertEquals("中央大街停车场", ((TextView) activity.findViewById(R.id.activity_map_bottom_nameTv)).getText().toString());
    }

    private static int iconWidth(MapActivity activity, double lat, double lng) {
        return ((ImageView) markerAt(activity, lat, lng)).getDrawable().getIntrinsicWidth();
    }

    /** A searched park that is on the map is enlarged, and a tap on the map draws it small again. */
    @Test
    public void aSearchedParkIsMadeSmallAgainByATapOnTheMap() {
        MapActivity activity = open();
        // The width of an untouched marker is the baseline for the small icon.
        int small = iconWidth(activity, 45.7958, 126.5312);
        markerAt(activity, 45.8102, 126.5398).performClick();
        activity.findViewById(R.id.activity_map_searchLayout).performClick();
        // The search screen's result is faked with the three extras the map reads: the name, the
        // latitude and the longitude.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("parkingName", "索菲亚广场停车场").putExtra("positionLat", 45.8021).putExtra("positionLong", 126.5512));
        assertEquals("索菲亚广场停车场", ((TextView) activity.findViewById(R.id.activity_map_bottom_nameTv)).getText().toString());
        // The searched park's marker now draws wider than the baseline.
        assertTrue(iconWidth(activity, 45.8021, 126.5512) > small);
        // A tap on the map itself returns both the searched marker and the earlier tapped marker
        // to the baseline width.
        activity.findViewById(R.id.activity_map_map).performClick();
        assertEquals(small, iconWidth(activity, 45.8021, 126.5512));
        assertEquals(small, iconWidth(activity, 45.8102, 126.5398));
    }

    @Test
    public void driveButtonOpensTheRouteToThePark() {
        MapActivity activity = open();
        markerAt(activity, 45.8102, 126.5398).performClick();
        activity.findViewById(R.id.activity_map_bottom_driveBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        // The 1e-9 delta only absorbs double rounding; the latitude must be the tapped park's.
        assertEquals(45.8102, next.getDoubleExtra("lat", 0), 1e-9);

        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        settle();
        // The distance text is matched by pattern, because its number comes from the route
        // computation.
        assertTrue(((TextView) navi.findViewById(R.id.act_map_route_distanceTv)).getText().toString().matches("距离\\d+m"));
    }

    @Test
    public void offlineMapDownloadsToTheEnd() {
        MapActivity activity = open();
        activity.findViewById(R.id.activity_map_offlineBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_map_download_topBtn).performClick();
        // Three seconds of looper time let the download run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The completion toast uses a custom view, so its text is read from toast_map_tv.
        TextView toastTv = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_map_tv);
        assertEquals("离线地图下载完成", toastTv.getText().toString());
        // Once the download is complete, the offline button no longer takes clicks.
        assertFalse(activity.findViewById(R.id.activity_map_offlineBtn).isClickable());
    }
}
