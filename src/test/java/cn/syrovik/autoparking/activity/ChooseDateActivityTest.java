/*
 * Drives the date chooser as a person would: moves to next month, taps a day cell on the calendar
 * card at a computed point, taps hour and minute rows on the wheels and commits, then reads the
 * activity's result. The map test chains two choices, start then end, and checks the period the
 * map shows. The end choice first commits with the hour wheel unsettled to check the 请选择时间
 * refusal.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.map.MapActivity;
import cn.syrovik.autoparking.view.date.CalendarCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChooseDateActivityTest extends AppTestBase {

    /**
     * Clicks the first laid-out row whose text contains the label, as the list itself would; rows
     * not currently laid out are not searched, and a missing label fails the test.
     */
    private static void tapRow(ListView wheel, String label) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (visibleText(row).contains(label)) {
                wheel.performItemClick(row, wheel.getPositionForView(row), 0);
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** Picks a day of next month on the calendar and a time on the wheels, then 确定. */
    private static Intent choose(Intent start, LocalDate day, String hour, String minute, boolean unsettledFirst) throws Exception {
        ChooseDateActivity a = Robolectric.buildActivity(ChooseDateActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.act_choose_date_nextMonthBtn).performClick();
        // The month title is the year, a dot and the zero-padded month, so it must show the month
        // of the wanted day.
        assertEquals(String.format("%d.%02d", day.getYear(), day.getMonthValue()), ((TextView) a.findViewById(R.id.act_choose_date_currentMonthTv)).getText().toString());
        ViewGroup pager = a.findViewById(R.id.act_choose_date_calendarViewPager);
        // The pager's first child is taken as the card on screen.
        CalendarCard card = (CalendarCard) pager.getChildAt(0);
        // Cells run Sunday first: getDayOfWeek gives Monday 1 to Sunday 7, and % 7 moves Sunday to
        // column 0. A month starting on Wednesday (3) with day 5 gives index 3 + 4 = 7, the first
        // cell of the second row.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // The card is split into a 7 by 7 grid; +1 skips the top row and +0.5 hits the cell
        // centre. Index 7 on a 700 by 700 card gives x = 50, y = 250.
        float x = card.getWidth() / 7f * (index % 7 + 0.5f), y = card.getHeight() / 7f * (index / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ListView hours = a.findViewById(R.id.act_choose_date_hourWheelView);
        if (unsettledFirst) { // a wheel that has not settled on a row reports no position
            Field row = hours.getClass().getDeclaredField("row");
            row.setAccessible(true);
            // A row of -1 forces the unsettled state.
            row.setInt(hours, -1);
            a.findViewById(R.id.act_choose_date_commitTv).performClick();
            assertEquals("请选择时间", toast());
            // The refusal keeps the chooser open for a second try.
            assertFalse(a.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapRow(hours, hour);
        tapRow((ListView) a.findViewById(R.id.act_choose_date_minWheelView), minute);
        a.findViewById(R.id.act_choose_date_commitTv).performClick();
        // The commit must end with RESULT_OK; its intent is what the map receives.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    /** The map's filter asks for a start and an end time and shows the period. */
    @Test
    public void filterAsksForAPeriodAndShowsIt() throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, MapActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        map.findViewById(R.id.activity_map_screenBtn).performClick(); // hidden while Constant.isBerthSharing is false
        Intent first = shadowOf(map).getNextStartedActivity();
        assertEquals("选择开始时间", first.getStringExtra("title"));
        // choose clicks next month exactly once, so both picked days lie in next month.
        LocalDate next = LocalDate.now().plusMonths(1);
        Intent result = choose(first, next.withDayOfMonth(5), "09", "02", false);
        // dateString is the ISO day, a space, then HH:mm.
        assertEquals(next.withDayOfMonth(5) + " 09:02", result.getStringExtra("dateString"));
        shadowOf(map).receiveResult(first, Activity.RESULT_OK, result);

        Intent second = shadowOf(map).getNextStartedActivity();
        assertEquals("选择结束时间", second.getStringExtra("title"));
        // The end pass picks a time earlier in the day than the start and runs the unsettled check
        // first.
        shadowOf(map).receiveResult(second, Activity.RESULT_OK, choose(second, next.withDayOfMonth(20), "09", "01", true));
        // The map's dialog lists both choices, one per line.
        assertEquals("开始时间：" + next.withDayOfMonth(5) + " 09:02\n结束时间：" + next.withDayOfMonth(20) + " 09:01",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
