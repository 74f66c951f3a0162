package manager;

import android.content.Context;

import com.fenvaro.volumebooster.VbApp;

import common.SpUtils;

/**
 * The chosen theme, 0 to 3, or -1 until one was saved.
 */
public final class ThemeManager {
    private static final String KEY_THEME = "theme_index";
    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getTheme() {
        return (int) SpUtils.get(VbApp.getContext(), KEY_THEME, -1);
    }

    public void saveTheme(Context context, int theme) {
        SpUtils.put(context, KEY_THEME, theme);
    }
}
