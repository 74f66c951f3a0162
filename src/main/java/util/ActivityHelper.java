package util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /**
     * Called first in every screen's onCreate: the app runs in portrait only.
     */
    public static void setup(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
