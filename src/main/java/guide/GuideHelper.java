package guide;

import android.content.Context;

public final class GuideHelper {
    private static final String PREFS = "guide";
    private static final String KEY_DONE = "guide_done";

    private GuideHelper() {
    }

    /**
     * True until the guide's button was pressed once.
     */
    public static boolean shouldShowGuide(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DONE, false);
    }

    public static void setGuideDone(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DONE, true).apply();
    }
}
