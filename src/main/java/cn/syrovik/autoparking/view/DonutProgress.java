/*
 * Draws a grey ring with a blue arc for progress as a percentage, starting at twelve o'clock and
 * running clockwise, and optionally the number with a percent sign in the centre. The setters only
 * store the value and call postInvalidate, so they can be called from a non-UI thread.
 */
package cn.syrovik.autoparking.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.syrovik.autoparking.R;

/**
 * 环形进度条(0-100)，中间可显示百分比
 */
public class DonutProgress extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int progress = 0;
    private boolean showText = true;
    private float strokeWidth;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // 进度可能在下载线程中回调
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        // Insets the rect by half the stroke width, so the stroke is not cut off at the view's
        // edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.gray_cc));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.blue));
        // Sweep in degrees, e.g. 25 gives 90. progress is not clamped to 0 to 100.
        canvas.drawArc(rect, -90, progress * 360 / 100f, false, paint);
        if (showText) {
            // The text keeps the blue colour last set for the arc.
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(getHeight() / 4f);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text size is a quarter of the height. Because ascent is negative, (height -
            // ascent - descent) / 2 puts the text's vertical middle at height / 2.
            canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
