package resources;

import res.R;

/**
 * The widget's layout.
 */
public abstract class Layouts {
    public static int widgetLayout = R.layout.widget_vb;
}
