package util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded-rect border painted with a linear gradient. orientation indexes
 * GradientDrawable.Orientation.values() (6 is LEFT_RIGHT).
 */
public class GradientStrokeDrawable extends Drawable {
    private final int[] colors;
    private final float radius;
    private final GradientDrawable.Orientation orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GradientStrokeDrawable(int[] colors, int radius, int strokeWidth, int orientation) {
        this.colors = colors;
        this.radius = radius;
        this.orientation = GradientDrawable.Orientation.values()[orientation];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float inset = paint.getStrokeWidth() / 2;
        rect.set(bounds);
        rect.inset(inset, inset);
        float l = rect.left, t = rect.top, r = rect.right, b = rect.bottom;
        float[] line;
        switch (orientation) {
            case TOP_BOTTOM: line = new float[]{l, t, l, b}; break;
            case TR_BL: line = new float[]{r, t, l, b}; break;
            case RIGHT_LEFT: line = new float[]{r, t, l, t}; break;
            case BR_TL: line = new float[]{r, b, l, t}; break;
            case BOTTOM_TOP: line = new float[]{l, b, l, t}; break;
            case BL_TR: line = new float[]{l, b, r, t}; break;
            case LEFT_RIGHT: line = new float[]{l, t, r, t}; break;
            default: line = new float[]{l, t, r, b}; break;
        }
        paint.setShader(new LinearGradient(line[0], line[1], line[2], line[3], colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
