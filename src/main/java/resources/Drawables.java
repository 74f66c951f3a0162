package resources;

import res.R;

/**
 * The widget's images per theme (0 to 3).
 */
public abstract class Drawables {
    public static int statusIconTheme0 = R.drawable.widget_status_theme0;
    public static int statusIconTheme1 = R.drawable.widget_status_theme1;
    public static int statusIconTheme2 = R.drawable.widget_status_theme2;
    public static int statusIconTheme3 = R.drawable.widget_status_theme3;
    public static int switchOnTheme0 = R.drawable.widget_switch_on_theme0;
    public static int switchOnTheme1 = R.drawable.widget_switch_on_theme1;
    public static int switchOnTheme2 = R.drawable.widget_switch_on_theme2;
    public static int switchOnTheme3 = R.drawable.widget_switch_on_theme3;
    public static int switchOffTheme0 = R.drawable.widget_switch_off_theme0;
    public static int switchOffTheme1 = R.drawable.widget_switch_off_theme1;
    public static int switchOffTheme2 = R.drawable.widget_switch_off_theme2;
    public static int switchOffTheme3 = R.drawable.widget_switch_off_theme3;
    public static int levelButtonOnTheme0 = R.drawable.widget_level_on_theme0;
    public static int levelButtonOnTheme1 = R.drawable.widget_level_on_theme1;
    public static int levelButtonOnTheme2 = R.drawable.widget_level_on_theme2;
    public static int levelButtonOnTheme3 = R.drawable.widget_level_on_theme3;
    public static int levelButtonOffTheme0 = R.drawable.widget_level_off_theme0;
    public static int levelButtonOffTheme1 = R.drawable.widget_level_off_theme1;
    public static int levelButtonOffTheme2 = R.drawable.widget_level_off_theme2;
    public static int levelButtonOffTheme3 = R.drawable.widget_level_off_theme3;
}
