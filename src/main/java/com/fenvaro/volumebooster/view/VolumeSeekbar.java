/*
 * A circular seek bar whose two arcs share START_ANGLE and SWEEP_ANGLE: the track is drawn full
 * and the progress arc is scaled by shownProgress / max. progress is the clamped value reported to
 * the listener, while shownProgress is what is drawn and lags only during an animation. Code sets
 * values through updateProgress, touches go through progressAt and change, and the listener also
 * hears disabled touches, the end of a drag and size changes.
 */
package com.fenvaro.volumebooster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial from 0 to getMax(): its arc starts at the bottom left (135 degrees) and turns
 * clockwise through 270 degrees. Dragging it while enabled changes the progress.
 */
public class VolumeSeekbar extends View {
    /**
     * drawArc measures degrees clockwise from 3 o'clock, so 135 is lower left and 135 + 270 = 405,
     * i.e. 45, is lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    public interface OnProgressChangedListener {
        void onDisabledTouch();

        void onProgressChanged(int progress, boolean fromUser);

        void onStopTrackingTouch(VolumeSeekbar seekbar);

        void onSizeChanged(float width, float height);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int max = 100;
    private int progress;
    /**
     * A float, so the animator can draw between whole values; it equals progress except during an
     * animation.
     */
    private float shownProgress;
    private ValueAnimator animator;
    private OnProgressChangedListener listener;

    public VolumeSeekbar(Context context) {
        this(context, null);
    }

    public VolumeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 16 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{trackPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(Color.parseColor("#37474F"));
        updateProgressColor();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * Sets the progress at once; animate only lets the arc follow smoothly.
     */
    public void updateProgress(int progress, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        // Captured before change jumps shownProgress to the new value, so the arc animates from
        // where it was drawn, e.g. from 20 up to 80.
        float from = shownProgress;
        change(progress, false);
        if (animate) {
            // Targets the clamped this.progress rather than the raw argument, so 150 with max 100
            // animates to 100.
            animator = ValueAnimator.ofFloat(from, this.progress);
            animator.addUpdateListener(a -> {
                shownProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateProgressColor();
        invalidate();
    }

    private void updateProgressColor() {
        progressPaint.setColor(Color.parseColor(isEnabled() ? "#35BC14" : "#616161"));
    }

    private void change(int value, boolean fromUser) {
        // Clamped to 0..max, e.g. -5 becomes 0 and 120 becomes 100 with the default max.
        progress = Math.max(0, Math.min(max, value));
        shownProgress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onDisabledTouch();
            }
            // Returns true even while disabled, so the gesture is consumed and only the first
            // press reaches the listener.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                int value = progressAt(event.getX(), event.getY());
                // Skipping equal values keeps small moves within one step from firing the
                // listener.
                if (value != progress) {
                    change(value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The progress at a touch point; in the gap at the bottom it snaps to the nearer end.
     */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Degrees past the start, normalized to 0..360. A touch straight up is -90, and ((-225 %
        // 360) + 360) % 360 = 135 gives progress 50 of 100.
        double along = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (along > SWEEP_ANGLE) {
            // Inside the 90 degree gap at the bottom, a point up to 45 degrees past the end snaps
            // to max and a farther one snaps to 0, e.g. along 300 becomes 270 and along 330
            // becomes 0.
            along = along - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        return (int) Math.round(along / SWEEP_ANGLE * max);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = trackPaint.getStrokeWidth();
        // Uses the largest centered square so the dial stays round, e.g. 400x300 gives a 300 px
        // square starting 50 px in, then inset by one stroke width for the round caps.
        float size = Math.min(w, h);
        arc.set((w - size) / 2 + inset, (h - size) / 2 + inset, (w + size) / 2 - inset, (h + size) / 2 - inset);
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // With max 100 and shownProgress 50 the arc sweeps 135 degrees, ending straight up.
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * shownProgress / max, false, progressPaint);
    }
}
