/*
 * Wraps a two-row ListView in a RefreshLayout inside a 480×800 activity, with an onLoad listener
 * that only counts calls. pull() sends a down, a move and an up at x 100, moving upward from y 600
 * by the given distance. The tests check which of these gestures lead to a load.
 */
package cn.syrovik.autoparking.view;

import android.app.Activity;
import android.os.SystemClock;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Load more: an upward pull at the list's last row loads once, and again only after setLoading(false).
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {
    private RefreshLayout refreshLayout;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshLayout = new RefreshLayout(activity, null);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        rows.add("1");
        rows.add("2");
        listView.setAdapter(adapter);
        refreshLayout.addView(listView);
        activity.setContentView(refreshLayout, new ViewGroup.LayoutParams(480, 800));
        refreshLayout.setChildView(listView);
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loads++;
            }
        });
        // Measured and laid out by hand so the list has its size and rows before the first
        // gesture; both rows fit on screen, so its last row is visible.
        refreshLayout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refreshLayout.layout(0, 0, 480, 800);
        // Runs anything posted to the main looper during layout before the tests start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, and y falls from 600, so the finger moves
        // upward.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 600 - distance, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 600 - distance, 0));
    }

    @Test
    public void pullUpAtTheEndLoadsOnceUntilLoadingEnds() {
        pull(200);
        assertEquals(1, loads);
        // While the first load is still marked as loading, a second pull adds nothing.
        pull(200);
        assertEquals(1, loads);
        refreshLayout.setLoading(false);
        pull(200);
        assertEquals(2, loads);
    }

    @Test
    public void noLoadForATapWhileRefreshingOrAwayFromTheEnd() {
        // A 1 px movement does not count as a pull.
        pull(1);
        assertEquals(0, loads);
        refreshLayout.setRefreshing(true);
        pull(200);
        assertEquals(0, loads);
        refreshLayout.setRefreshing(false);
        // 102 rows cannot all fit in 800 px, so the last row is off screen and the pull below
        // happens away from the end.
        for (int i = 0; i < 100; i++) rows.add("row");
        adapter.notifyDataSetChanged();
        // Laid out again so the list reflects the new row count before the pull.
        refreshLayout.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        pull(200);
        assertEquals(0, loads);
    }
}
