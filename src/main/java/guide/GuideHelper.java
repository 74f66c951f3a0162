/*
 * Stores in SpUtils whether the guide's button was pressed; this code only ever sets the flag to
 * true, so the guide stays done.
 */
package guide;

import android.content.Context;

import common.SpUtils;

public final class GuideHelper {
    private static final String KEY_DONE = "guide_done";

    private GuideHelper() {
    }

    /**
     * True until the guide's button was pressed once.
     */
    public static boolean shouldShowGuide(Context context) {
        return !(Boolean) SpUtils.get(context, KEY_DONE, false);
    }

    public static void setGuideDone(Context context) {
        SpUtils.put(context, KEY_DONE, true);
    }
}
