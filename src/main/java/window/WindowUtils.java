/*
 * Sets whether an activity's status bar draws dark icons, through the AndroidX insets controller
 * for its window and decor view.
 */
package window;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * light: dark status-bar icons, for a light background.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
