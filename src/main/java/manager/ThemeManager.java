package manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaro.volumebooster.VbApp;

/**
 * The chosen theme, 0 to 3, or -1 until one was saved.
 */
public final class ThemeManager {
    private static final String PREFS = "theme";
    private static final String KEY_THEME = "theme_index";
    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getTheme() {
        return prefs(VbApp.getContext()).getInt(KEY_THEME, -1);
    }

    public void saveTheme(Context context, int theme) {
        prefs(context).edit().putInt(KEY_THEME, theme).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
