/*
 * Draws five five-pointed stars side by side and sets a score from 1 to 5 when the user touches or
 * drags across them. getCountSelected returns 0 until the first touch. onSizeChanged builds one
 * star path centred in the first cell. onDraw translates that path into each cell, filling the
 * first countSelected stars orange and the rest grey.
 */
package cn.syrovik.autoparking.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.syrovik.autoparking.R;

/**
 * 评分星星，点击第n颗星选中n颗
 */
public class CustomRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path star = new Path();
    private int countSelected = 0;//选中的星星数量，0为未评分

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCountSelected() {
        return countSelected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 28dp, and the width is 1.5 times the height per star. For example,
        // density 2 gives h=56 and a requested width of 56*5*3/2=420 px.
        int h = resolveSize((int) (28 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(h * STAR_COUNT * 3 / 2, widthMeasureSpec), h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 以第一格中心为原点的五角星
        float r = Math.min(h, w / STAR_COUNT) / 2f;
        star.reset();
        // Ten vertices alternate between the outer radius and 0.4 of it, stepping 36 degrees from
        // -90 degrees, so the first point is at the top.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI * i / 5 - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            // w/(2*STAR_COUNT) is the centre x of the first cell, e.g. 42 for w=420.
            float x = (float) (len * Math.cos(a)) + w / (2f * STAR_COUNT);
            float y = (float) (len * Math.sin(a)) + h / 2f;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(getResources().getColor(i < countSelected ? R.color.orange : R.color.gray_cc));
            canvas.save();
            // Shifting by i cells moves the star built in cell 0 into cell i.
            canvas.translate(i * cell, 0);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The cell index from x, plus one. For example, with a cell of 84, x=100 gives 1+1=2
            // stars. The clamp keeps drags before the left edge or past the right edge between 1
            // and 5.
            int count = (int) (event.getX() / (getWidth() / (float) STAR_COUNT)) + 1;
            countSelected = Math.max(1, Math.min(count, STAR_COUNT));
            invalidate();
        }
        // Consuming the DOWN event keeps the following MOVE events coming to this view.
        return true;
    }
}
