/*
 * Base activity that inflates a layout resource and routes clicks. onCreate runs
 * ActivityHelper.setup, then the framework's onCreate, sets the layout from getLayoutId and calls
 * initViews, where subclasses can pass views to setClickListeners. Each registered view's click
 * goes through onViewClicked to onViewClick with the view's id. Fullscreen is applied only when
 * the window gains focus and isFullscreen returns true. Unlike the binding-based base, the insets
 * controller here hides only the navigation bars.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

import util.ActivityHelper;

public abstract class BaseClickActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    public abstract void onViewClick(View view, int id);

    protected abstract void initViews();

    protected boolean isFullscreen() {
        return false;
    }

    /**
     * Null entries are skipped, so views missing from a layout can be passed as they are; a view
     * passed twice just has its listener replaced.
     */
    public final void setClickListeners(View... views) {
        Intrinsics.checkNotNullParameter(views, "views");
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> onViewClicked(BaseClickActivity.this, v));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFullscreen()) {
            applyFullscreen();
        }
    }

    /**
     * No isFullscreen check here, because onWindowFocusChanged checks it before calling.
     */
    private final void applyFullscreen() {
        // Sticky immersive mode with hidden system bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (controller != null) {
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * Takes the activity explicitly and passes v.getId(), so a view without an id arrives with
     * View.NO_ID.
     */
    private static final void onViewClicked(BaseClickActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNull(v);
        activity.onViewClick(v, v.getId());
    }
}
