/*
 * Stores the purchased flag under its key in the shared settings file through SpUtils.
 */
package common;

import android.content.Context;

public final class AdPrefs {
    private AdPrefs() {
    }

    public static void setPurchased(Context context, boolean purchased) {
        SpUtils.put(context, "purchased", purchased);
    }
}
