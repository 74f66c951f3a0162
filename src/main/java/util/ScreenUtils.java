/*
 * Reads the platform's navigation bar height in pixels.
 */
package util;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * The system's navigation bar height in px, 0 where the system defines none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the dimension is absent, and looking up id 0 would throw, so
        // that case returns 0.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
