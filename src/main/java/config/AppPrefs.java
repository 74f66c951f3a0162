/*
 * Holds settings in memory on one eager singleton; nothing here saves them, so vibration starts on
 * again with each new instance.
 */
package config;

public final class AppPrefs {
    private static final AppPrefs INSTANCE = new AppPrefs();

    /** A short vibration while the dial is dragged. */
    public boolean vibrationEnabled = true;

    private AppPrefs() {
    }

    public static AppPrefs instance() {
        return INSTANCE;
    }
}
