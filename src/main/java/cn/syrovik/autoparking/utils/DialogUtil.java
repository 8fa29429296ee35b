/*
 * Static wrappers around the platform date and time pickers and list dialogs that hand the user's
 * choice to small callback interfaces. A date comes back as "yyyy-MM-dd", a time as "HH:mm", and a
 * list choice as an index, or an index plus label. The date picker dialog is kept in a static
 * field so its OK handler can read the picker back; the other dialogs are local.
 */
package cn.syrovik.autoparking.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogUtil {

    public interface DatePickerDialogListener {
        void onDatePick(String date);
    }

    public interface TimePickerDialogListener {
        void onTimePick(String time);
    }

    public interface SingleChooseDialogListener {
        void selectItem(int index);
    }

    /**
     * Replaced on every call to showChoseDateDialog; the OK handler reads the picker through this
     * field.
     */
    private static DatePickerDialog datePickerDialog;

    /**
     * 日期选择控件
     * @param context
     * @param datePickerDialogListener
     */
    public static void showChoseDateDialog(Context context
            , final DatePickerDialogListener datePickerDialogListener) {
        Calendar calendar = Calendar.getInstance();
        // No date-set listener is passed; the date is read in the positive button set below, which
        // replaces the default OK. It opens on today, with Calendar's 0-based month as DatePicker
        // expects.
        datePickerDialog = new DatePickerDialog(context, null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        if (null != datePickerDialogListener) {
                            // The Date constructor takes a year offset from 1900 and a 0-based
                            // month, which matches what DatePicker returns. For example, year Y,
                            // month index 0, day 9 gives "Y-01-09".
                            String pickerDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(datePicker.getYear() - 1900,
                                    datePicker.getMonth(), datePicker.getDayOfMonth()));
                            datePickerDialogListener.onDatePick(pickerDate);
                        }
                    }
                });
        datePickerDialog.show();
    }

    /**
     * 时间选择控件
     * @param context
     * @param timePickerDialogListener
     */
    public static void showChoseTimeDialog(Context context
            , final TimePickerDialogListener timePickerDialogListener) {
        Calendar calendar = Calendar.getInstance();
        // Opens at the current hour and minute in 24-hour mode, set by the final true.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context
                , new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                if (null != timePickerDialogListener) {
                    // Only hour and minute reach the "HH:mm" pattern, so the zero year, month and
                    // day do not matter; 9 and 5 give "09:05".
                    String pickerTime = new SimpleDateFormat("HH:mm").format(new Date(0,0,0,hourOfDay
                            , minute));
                    timePickerDialogListener.onTimePick(pickerTime);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * 单选框
     * @param context
     * @param title
     * @param items
     * @param listener
     */
    public static void SingleChooseDialog(Context context, String title
            , String[] items, final SingleChooseDialogListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        // A plain list with no preselection. The dialog is dismissed before the callback, so the
        // callback can open another dialog.
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (null != listener) {
                    listener.selectItem(which);
                }
            }
        });
        dialog.show();
    }

    /**
     * 单选框
     * @param context
     * @param index
     * @param title
     * @param items
     * @param listener
     */
    public static void singleChooseItemDialog(Context context,int index, String title
            , final String[] items, final SingleChooseItemsDialogListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        // index preselects an item, and -1 preselects none. Here the callback runs before the
        // dismiss and also gets the label items[which].
        dialog.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != listener) {
                    listener.selectItem(which,items[which]);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface SingleChooseItemsDialogListener {
        void selectItem(int index, String text);
    }
}
