package common;

import android.content.Context;

public final class AdPrefs {
    private AdPrefs() {
    }

    public static void setPurchased(Context context, boolean purchased) {
        context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putBoolean("purchased", purchased).apply();
    }
}
