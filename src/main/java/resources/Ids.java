package resources;

import res.R;

/**
 * The widget's views.
 */
public abstract class Ids {
    public static int widgetRoot = R.id.widget_root;
    public static int statusIcon = R.id.widget_status_icon;
    public static int switchButton = R.id.widget_switch;
    public static int levelText = R.id.widget_level_text;
    public static int secondaryText = R.id.widget_secondary_text;
    public static int level80Button = R.id.widget_level80;
    public static int level60Button = R.id.widget_level60;
    public static int level40Button = R.id.widget_level40;
    public static int level80Icon = R.id.widget_level80_icon;
    public static int level60Icon = R.id.widget_level60_icon;
    public static int level40Icon = R.id.widget_level40_icon;
    public static int level80Text = R.id.widget_level80_text;
    public static int level60Text = R.id.widget_level60_text;
    public static int level40Text = R.id.widget_level40_text;
}
