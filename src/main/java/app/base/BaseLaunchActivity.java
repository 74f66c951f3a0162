/*
 * Subclasses supply the next screen, the launch style, the privacy action and their own setup.
 * initViews wires the two clicks and runs initLaunch, then either waits for Start or schedules
 * moveOn itself. Both paths end in moveOn, which starts the next screen and finishes this one.
 */
package app.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import res.R;

/**
 * Launch screen: the app name, a privacy-policy link and a Start button. Style 1 waits for Start;
 * any other style moves on by itself after a short delay.
 */
public abstract class BaseLaunchActivity extends BaseClickActivity {
    /**
     * In milliseconds, as postDelayed takes them, so the automatic start comes 1.5 seconds after
     * initViews.
     */
    private static final long AUTO_START_DELAY = 1500;

    protected abstract Class<?> getNextActivityClass();

    protected abstract int getLaunchStyle();

    protected abstract void openPrivacyPolicy();

    protected abstract void initLaunch();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
        View start = findViewById(R.id.btn_start);
        setClickListeners(findViewById(R.id.tv_privacy), start);
        initLaunch();
        if (getLaunchStyle() != 1) {
            start.setVisibility(View.GONE);
            new Handler(Looper.getMainLooper()).postDelayed(this::moveOn, AUTO_START_DELAY);
        }
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.tv_privacy) {
            openPrivacyPolicy();
        } else if (id == R.id.btn_start) {
            moveOn();
        }
    }

    private void moveOn() {
        // The delayed post still fires after the screen was closed or had already moved on; this
        // guard keeps it from starting the next screen a second time.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, getNextActivityClass()));
        finish();
    }
}
