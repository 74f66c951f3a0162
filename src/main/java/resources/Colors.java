package resources;

import res.R;

/**
 * The widget's text colours per theme.
 */
public abstract class Colors {
    public static int textDefault = R.color.widget_text_default;
    public static int textTheme1 = R.color.widget_text_theme1;
    public static int levelSelectedDefault = R.color.widget_level_selected_default;
    public static int levelUnselectedDefault = R.color.widget_level_unselected_default;
    public static int levelSelectedTheme0 = R.color.widget_level_selected_theme0;
    public static int levelTheme1 = R.color.widget_level_theme1;
    public static int levelSelectedTheme2 = R.color.widget_level_selected_theme2;
    public static int levelSelectedTheme3 = R.color.widget_level_selected_theme3;
    public static int levelUnselectedTheme3 = R.color.widget_level_unselected_theme3;
}
