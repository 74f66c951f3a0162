package res;

/**
 * The booster screen's views, the same in every theme's layout.
 */
public abstract class ViewRes {
    public static int powerButton = R.id.power_button;
    public static int button100 = R.id.button_100;
    public static int button80 = R.id.button_80;
    public static int button60 = R.id.button_60;
    public static int button40 = R.id.button_40;
    public static int levelLabel = R.id.level_label;
    public static int levelValue = R.id.level_value;
    public static int maxLabel = R.id.max_label;
    public static int volumeSeekbar = R.id.volume_seekbar;
    public static int musicView = R.id.music_view;
    public static int sweepGradientView = R.id.sweep_view;
}
