/*
 * Holds a plain mutable year, month and day, taken from the current Calendar by default, with
 * month stored 1-based.
 */
package cn.syrovik.autoparking.view.date;

import java.util.Calendar;

/**
 * 日历中的日期，month为1-12
 */
public class CustomDate {

    public int year;
    public int month;
    public int day;

    /**
     * 今天
     */
    public CustomDate() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so adding 1 gives 1 to 12.
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Values are stored as given; no range is checked.
     */
    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
