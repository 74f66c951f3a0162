package res;

/**
 * The level label's colour of each theme.
 */
public abstract class ThemeTextColors {
    public static int[] colors = {R.color.level_label_theme0, R.color.level_label_theme1, R.color.level_label_theme2, R.color.level_label_theme3};
}
