package res;

public abstract class ColorRes {
    public static int accent = R.color.accent;
    public static int muted = R.color.level_muted;
    public static int disabled = R.color.level_disabled;
}
