/*
 * Collects border and corner settings through chained setters and turns them into a Picasso
 * Transformation that redraws a bitmap as a rounded rectangle or an oval, with an optional stroked
 * border. build() copies the current settings into final locals, so setter calls made afterwards
 * do not change transformations already built. The transformation fills the shape with a clamped
 * shader of the source, strokes the border on top of it, then recycles the source.
 */
package cn.syrovik.autoparking.view.roundedImage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso圆角(或椭圆)图片转换的构建器
 */
public class RoundedTransformationBuilder {

    private int borderColor;
    private float borderWidth;//px
    private float cornerRadius;//px
    private boolean oval;

    public RoundedTransformationBuilder borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    /**
     * Converts dp to px with the system display density; e.g. 2dp at density 3.0 gives 6px.
     */
    public RoundedTransformationBuilder borderWidthDp(float width) {
        this.borderWidth = width * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    /**
     * The radius is stored as given, in px, unlike the border width.
     */
    public RoundedTransformationBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        // Snapshot of the settings, captured by the anonymous Transformation.
        final int borderColor = this.borderColor;
        final float borderWidth = this.borderWidth;
        final float cornerRadius = this.cornerRadius;
        final boolean oval = this.oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader paints the source pixels in place, so whatever shape is drawn with
                // this paint shows the image cut to that shape.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                drawShape(canvas, rect, paint);
                // A width of 0, the default, draws no border.
                if (borderWidth > 0) {
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setColor(borderColor);
                    borderPaint.setStrokeWidth(borderWidth);
                    // A stroke is centred on its path, so insetting by half the width keeps the
                    // whole border inside the bitmap; a 6px border insets 3px on each side.
                    rect.inset(borderWidth / 2, borderWidth / 2);
                    drawShape(canvas, rect, borderPaint);
                }
                // Picasso expects the source to be recycled when a new bitmap is returned in its
                // place.
                source.recycle();
                return output;
            }

            private void drawShape(Canvas canvas, RectF rect, Paint paint) {
                if (oval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                }
            }

            @Override
            public String key() {
                // Picasso caches by this key, so all four settings that change the output are part
                // of it.
                return "rounded(r=" + cornerRadius + ", b=" + borderWidth + ", c=" + borderColor + ", o=" + oval + ")";
            }
        };
    }
}
