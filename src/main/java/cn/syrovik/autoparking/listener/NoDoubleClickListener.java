/*
 * Wraps a click callback so that a click is forwarded only when more than one second has passed
 * since the last forwarded click; closer clicks are logged and dropped.
 */
package cn.syrovik.autoparking.listener;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

/**
 * 防双击监听器
 */
public class NoDoubleClickListener implements View.OnClickListener {
    /**
     * 防止双击的事件间隔
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Wall-clock time of the last accepted click; starting at zero lets the first click pass.
     */
    private long lastClickTime = 0;

    private IOnNoDoubleClick onNoDoubleClick;

    public NoDoubleClickListener(IOnNoDoubleClick onNoDoubleClick) {
        this.onNoDoubleClick = onNoDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: with clicks at 0 and 1000 ms the second is dropped, and at
        // 1001 ms it passes. The time moves only on accepted clicks, so a run of rapid taps does
        // not extend the block.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;

            if (onNoDoubleClick != null) {
                onNoDoubleClick.onNoDoubleClick(v);
            }
        } else {
            Log.i("NoDoubleClickListener", "==== Double Click ====");
        }
    }

    public interface IOnNoDoubleClick {
        /**
         * 点击事件
         */
        void onNoDoubleClick(View v);
    }
}
