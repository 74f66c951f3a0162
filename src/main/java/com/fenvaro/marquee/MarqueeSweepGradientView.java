/*
 * Draws a stroked circle filled with a sweep gradient and, while baseRotate is nonzero, spins it
 * by redrawing on every animation frame. The setters only store a value and invalidate; onDraw
 * rebuilds the shader from the current size and colors on each pass.
 */
package com.fenvaro.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring painted with a sweep gradient that turns by baseRotate degrees a frame (0 = still).
 */
public class MarqueeSweepGradientView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0, 0};
    private float radiusDp;
    private int baseRotate;
    private float rotation;

    public MarqueeSweepGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 6 dp in pixels; onDraw subtracts half of it from the radius, so the whole stroke stays
        // inside radiusDp.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setRadius(float radiusDp) {
        this.radiusDp = radiusDp;
        invalidate();
    }

    public void setBaseRotate(int degreesPerFrame) {
        baseRotate = degreesPerFrame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radiusDp * getResources().getDisplayMetrics().density - paint.getStrokeWidth() / 2;
        paint.setShader(new SweepGradient(cx, cy, colors, null));
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
        if (baseRotate != 0) {
            // The remainder keeps the angle within one turn, e.g. 350 + 15 gives 5. Posting the
            // next frame from here keeps the loop going until the rate is set back to 0.
            rotation = (rotation + baseRotate) % 360;
            postInvalidateOnAnimation();
        }
    }
}
