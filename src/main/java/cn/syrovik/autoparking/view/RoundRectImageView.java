/*
 * An ImageView that clips its drawing to a rectangle with 6dp rounded corners, rebuilding the clip
 * path whenever its size changes.
 */
package cn.syrovik.autoparking.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形ImageView
 */
public class RoundRectImageView extends ImageView {

    private Path path = new Path();
    private float radius;//圆角半径

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Clips only what super.onDraw draws. The background is drawn before onDraw, so it keeps
        // square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
