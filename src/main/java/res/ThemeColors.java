package res;

/**
 * The music bar's title colour of each theme.
 */
public abstract class ThemeColors {
    public static int[] titleColors = {R.color.title_theme0, R.color.title_theme1, R.color.title_theme2, R.color.title_theme3};
}
