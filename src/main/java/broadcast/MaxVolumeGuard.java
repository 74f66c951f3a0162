/*
 * Keeps one boolean in SpUtils: confirmation is needed until setSkipConfirm(true) is stored, and
 * storing false asks again.
 */
package broadcast;

import android.content.Context;

import common.SpUtils;

/**
 * Whether the max level asks for confirmation first.
 */
public final class MaxVolumeGuard {
    private static final String KEY_SKIP_CONFIRM = "max_volume_skip_confirm";

    private MaxVolumeGuard() {
    }

    public static boolean needsConfirm(Context context) {
        // With nothing stored yet, the default false means confirmation is needed.
        return !(Boolean) SpUtils.get(context, KEY_SKIP_CONFIRM, false);
    }

    public static void setSkipConfirm(Context context, boolean skip) {
        SpUtils.put(context, KEY_SKIP_CONFIRM, skip);
    }
}
