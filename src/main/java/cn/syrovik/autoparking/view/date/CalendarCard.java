/*
 * A month grid. Row 0 holds the weekday labels, starting with Sunday, and rows 1 to 6 hold the
 * days, placed from the weekday of the 1st. The shown month and the selected date are static, so
 * all cards share them, and each new card resets both to today. rightSlide and leftSlide move the
 * shared month, redraw this card and report the month through changeDate. Tapping a day cell
 * stores it as the selected date, redraws and reports it through clickDate. The constructor
 * already calls the listener, so it must be ready first.
 */
package cn.syrovik.autoparking.view.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.syrovik.autoparking.R;

import java.util.Calendar;

/**
 * 月历卡片：一行星期加6行日期。显示的月份和选中的日期由所有卡片共享，
 * 滑到新卡片时只有它收到rightSlide/leftSlide
 */
public class CalendarCard extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Static and reassigned by whichever card slides, so every card reads the same month.
     */
    private static CustomDate showDate;//显示的月份(所有卡片共用)
    private static CustomDate selectedDate;//选中的日期

    private OnCellClickListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        this.listener = listener;
        // 每次打开日历都从今天所在的月份开始
        showDate = new CustomDate();
        selectedDate = new CustomDate();
        paint.setTextAlign(Paint.Align.CENTER);
        // listener must be non-null here.
        listener.changeDate(showDate);
    }

    public void rightSlide() {
        // December wraps to January of the next year. The day is always set to 1.
        if (showDate.month == 12) {
            showDate = new CustomDate(showDate.year + 1, 1, 1);
        } else {
            showDate = new CustomDate(showDate.year, showDate.month + 1, 1);
        }
        update();
    }

    public void leftSlide() {
        if (showDate.month == 1) {
            showDate = new CustomDate(showDate.year - 1, 12, 1);
        } else {
            showDate = new CustomDate(showDate.year, showDate.month - 1, 1);
        }
        update();
    }

    private void update() {
        invalidate();
        listener.changeDate(showDate);
    }

    // 本月1号是星期几(0为星期日)
    private int firstWeekDay() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0 while CustomDate months start at 1, hence month - 1.
        c.set(showDate.year, showDate.month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday gives 4 - 1 = 3.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthDays() {
        Calendar c = Calendar.getInstance();
        c.set(showDate.year, showDate.month - 1, 1);
        // The actual length of the shown month, so February gives 28 or 29 depending on the year.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Seven columns and seven rows: one header row plus six week rows.
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        paint.setTextSize(cellH / 3);
        // Offset that centres the text vertically on y.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        CustomDate today = new CustomDate();
        for (int i = 0; i < 7; i++) {
            paint.setColor(getResources().getColor(R.color.black_99));
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 + textOffset, paint);
        }
        int first = firstWeekDay();
        for (int day = 1; day <= monthDays(); day++) {
            // For example, with first=3, day 1 falls in column 3 of row 0 (y = 1.5 cells), and day
            // 5 is index 7, column 0 of the next row. The largest index, 6+30=36, is in row 5, the
            // last week row.
            int index = first + day - 1;
            float x = cellW * (index % 7 + 0.5f);
            float y = cellH * (index / 7 + 1.5f);
            boolean selected = selectedDate.year == showDate.year && selectedDate.month == showDate.month && selectedDate.day == day;
            boolean isToday = today.year == showDate.year && today.month == showDate.month && today.day == day;
            if (selected) {
                paint.setColor(getResources().getColor(R.color.blue));
                canvas.drawCircle(x, y, Math.min(cellW, cellH) * 0.4f, paint);
            }
            // A selected day is white on a blue circle, today is blue text, and other days are
            // dark.
            paint.setColor(getResources().getColor(selected ? R.color.white : isToday ? R.color.blue : R.color.black_33));
            canvas.drawText(String.valueOf(day), x, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            // Subtracting 1 skips the header row.
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            // For example, with first=3, a tap on row 0, column 3 gives day 1, and column 0 gives
            // -2, which is rejected below.
            int day = row * 7 + col - firstWeekDay() + 1;
            // col < 7 rejects a tap exactly on the right edge, where x equals the width.
            if (row >= 0 && col < 7 && day >= 1 && day <= monthDays()) {
                selectedDate = new CustomDate(showDate.year, showDate.month, day);
                invalidate();
                listener.clickDate(selectedDate);
            }
        }
        // Consuming every event makes sure ACTION_UP reaches this view.
        return true;
    }

    public interface OnCellClickListener {
        /**
         * 点击日期
         */
        void clickDate(CustomDate date);

        /**
         * 显示的月份改变
         */
        void changeDate(CustomDate date);
    }
}
