/*
 * A text button that, when disabled and given a tip, takes every touch and runs the tip once per
 * press instead of ignoring it.
 */
package com.fenvaro.volumebooster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A selectable level button; a touch while it is disabled runs the unable tip.
 */
public class LevelButton extends AppCompatTextView {
    private Runnable unableTip;

    public LevelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnableTip(Runnable unableTip) {
        this.unableTip = unableTip;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a tip, touches on a disabled button fall through to the normal TextView
        // handling.
        if (!isEnabled() && unableTip != null) {
            // Only ACTION_DOWN runs the tip, so a press with moves and a release shows it once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                unableTip.run();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
