/*
 * Holds one default theme resource id in a mutable static field.
 */
package app.resources;

public abstract class ThemeIds {
    public static int defaultThemeId = 2130968990;
}
