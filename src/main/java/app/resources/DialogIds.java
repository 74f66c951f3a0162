/*
 * Holds one dialog theme resource id in a mutable static field.
 */
package app.resources;

public abstract class DialogIds {
    public static int dialogThemeId = 2131165279;
}
