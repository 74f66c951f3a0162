/*
 * Base activity for screens whose content comes from a view binding. onCreate runs
 * ActivityHelper.setup and then the framework's onCreate, applies fullscreen if asked, gets the
 * binding from inflateBinding, sets its root as content and then calls initViews. Subclasses can
 * therefore use getBinding from initViews onward. Fullscreen is applied once at creation and again
 * whenever the window regains focus, so the bars are hidden again after focus returns.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import util.ActivityHelper;

public abstract class BaseBindingActivity extends AppCompatActivity {
    /**
     * Assigned only through setBinding in onCreate; subclasses that need their concrete binding
     * type cast it from ViewBinding.
     */
    protected ViewBinding binding;

    /**
     * Called once from onCreate, after fullscreen is applied; must not return null, since
     * setBinding rejects a null value.
     */
    protected abstract ViewBinding inflateBinding(LayoutInflater layoutInflater);

    /**
     * Runs after setContentView, so the binding's views are already attached when subclasses set
     * them up.
     */
    protected abstract void initViews();

    /**
     * Checked on every applyFullscreen call, so a subclass can change its answer at runtime and
     * the next focus gain follows it.
     */
    protected boolean isFullscreen() {
        return false;
    }


    /**
     * Before onCreate sets the binding, Intrinsics reports it as uninitialized; null is returned only
     * if that call returns.
     */
    protected final ViewBinding getBinding() {
        if (this.binding != null) {
            return this.binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    protected final void setBinding(ViewBinding viewBinding) {
        Intrinsics.checkNotNullParameter(viewBinding, "<set-?>");
        this.binding = viewBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState);
        // Fullscreen is set before the content is attached, so the first layout already uses the
        // stable, full-screen layout flags.
        applyFullscreen();
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        setBinding(inflateBinding(layoutInflater));
        setContentView(getBinding().getRoot());
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyFullscreen();
        }
    }

    private final void applyFullscreen() {
        if (!isFullscreen()) {
            return;
        }
        // Sticky immersive mode with hidden system bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Besides the legacy flags above, the insets controller hides both status and navigation
        // bars when a controller is available.
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (controller != null) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }
}
