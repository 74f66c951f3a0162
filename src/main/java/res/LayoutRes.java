package res;

/**
 * The booster screen's layout of each theme.
 */
public abstract class LayoutRes {
    public static int themeLayout0 = R.layout.fragment_booster_theme0;
    public static int themeLayout1 = R.layout.fragment_booster_theme1;
    public static int themeLayout2 = R.layout.fragment_booster_theme2;
    public static int themeLayout3 = R.layout.fragment_booster_theme3;
}
