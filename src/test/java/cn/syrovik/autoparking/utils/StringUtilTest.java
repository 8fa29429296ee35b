/*
 * Tests StringUtil's validation and its number, distance, size and date formats, plus
 * SpannableStringUtil's highlighting, AppUtil's browser launch and the fallback map position. Each
 * assertion pins one input to its exact output, so the cases double as worked examples of each
 * helper's boundaries.
 */
package cn.syrovik.autoparking.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checks and formats the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void plateAndMoneyChecks() {
        // Counting characters, 6 ("黑A1234") and 10 ("黑A12345678") are rejected while 7 and 9 are
        // accepted, the same 7 to 9 range the test server's car binding enforces.
        assertFalse(StringUtil.isPlateAvailable("黑A1234"));
        assertTrue(StringUtil.isPlateAvailable("黑A12345"));
        assertTrue(StringUtil.isPlateAvailable("黑A1234567"));
        assertFalse(StringUtil.isPlateAvailable("黑A12345678"));
        assertFalse(StringUtil.isPlateAvailable(null));
        assertTrue(StringUtil.isMoneyOverZero("0.01"));
        assertFalse(StringUtil.isMoneyOverZero("0.00"));
        assertFalse(StringUtil.isMoneyOverZero("abc"));
        // The limit is inclusive: exactly 50 passes and 49.99 does not.
        assertTrue(StringUtil.checkMoneyHigher50("50"));
        assertFalse(StringUtil.checkMoneyHigher50("49.99"));
        // charAt(0) is only the high surrogate of the emoji, so the check works on a single UTF-16
        // unit.
        assertTrue(StringUtil.isEmojiCharacter("😀".charAt(0)));
        assertFalse(StringUtil.isEmojiCharacter('停'));
    }

    @Test
    public void formats() {
        // Two decimal places: 2.345 rounds up to 2.35, 3 is padded to 3.00 and unparsable text
        // gives an empty string.
        assertEquals("2.35", StringUtil.doubleFormat("2.345"));
        assertEquals("3.00", StringUtil.doubleFormat(3));
        assertEquals("", StringUtil.doubleFormat("x"));
        // Both units truncate: 999.9 m shows as 999m and 1999 m as 1km.
        assertEquals("999m", StringUtil.distanceFormat(999.9f));
        assertEquals("1km", StringUtil.distanceFormat("1999"));
        assertEquals("", StringUtil.distanceFormat("far"));
        assertEquals("****  ****  ****  9012", StringUtil.getHideNumber("6222123456789012"));
        // 1536 = 1.5 × 1024 and 1610612736 = 1.5 × 1024³, so each unit step is a factor of 1024.
        assertEquals("1.50KB", StringUtil.dataSizeFormat(1536));
        assertEquals("1.50GB", StringUtil.dataSizeFormat(1610612736L));
        // Separators and seconds are dropped; a date without a time gives an empty string.
        assertEquals("201710111824", StringUtil.formatPaymentOrderTime("2017-10-11 18:24:13"));
        assertEquals("", StringUtil.formatPaymentOrderTime("2017-10-11"));
    }

    @Test
    public void durationReadsBackByUnit() {
        // 3930 s = 3600 + 300 + 30, that is 1 hour 5 minutes 30 seconds; the three readers take
        // each number back out of that text.
        String d = StringUtil.durationFormat(3930);
        assertEquals("1小时5分钟30秒", d);
        assertEquals("1", StringUtil.timeGetHour(d));
        assertEquals("5", StringUtil.timeGetMinute(d));
        assertEquals("30", StringUtil.timeGetSecond(d));
    }

    @Test
    public void highlightKeepsEveryKey() {
        assertEquals("停车场11", new SpannableStringUtil().highlightKey(RuntimeEnvironment.getApplication(), "停车场11", "1").toString());
        assertEquals("11", new SpannableStringUtil().highlightKey(RuntimeEnvironment.getApplication(), "11", "1").toString());
    }

    @Test
    public void browserKeepsAnHttpsAddress() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.goSystemBrowser(a, "https://www.example.com/manual");
        assertEquals("https://www.example.com/manual", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void monthlyCardPeriods() throws Exception {
        // Months are counted inclusively by calendar month: October 2017 to January 2018 gives 4,
        // and two days in one month give 1.
        assertEquals(4, StringUtil.getMonthDiff("2017-10-11", "2018-01-05"));
        assertEquals(1, StringUtil.getMonthDiff("2027-01-01", "2027-01-31"));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = Calendar.getInstance();
        start.setTime(df.parse(StringUtil.getEffectiveStartTime()));
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        String[] ends = StringUtil.getEffectiveEndTime();
        assertEquals(12, ends.length);
        for (int i = 0; i < ends.length; i++) { // month i+1 of the period ends on its last day
            Calendar end = Calendar.getInstance();
            end.setTime(df.parse(ends[i]));
            assertEquals(i + 1, StringUtil.getMonthDiff(StringUtil.getEffectiveStartTime(), ends[i]));
            assertEquals(end.getActualMaximum(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Test
    public void positionFallsBackToTheDefaultPoint() {
        assertEquals(45.1, StringUtil.getLatLng("45.1", "126.2").latitude, 1e-9);
        // A null latitude and an unparsable longitude fall back to the default point, whose
        // coordinates match the defaults SpUtil and the test server use.
        assertEquals(126.541745, StringUtil.getLatLng(null, "x").longitude, 1e-9);
    }
}
