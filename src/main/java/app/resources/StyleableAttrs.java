/*
 * Public, non-final static int arrays of attribute resource ids, grouped under view, tint, seek
 * bar, level, text and color names, plus a default style of 0. Any code can reassign them.
 */
package app.resources;

public abstract class StyleableAttrs {
    public static int defaultStyle = 0;
    public static int[] viewAttrs = {16843173, 16843551, 16844359, 2130968623, 2130969229};
    public static int[] tintAttrs = {2130969009};
    public static int[] seekBarAttrs = {2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112};
    public static int[] levelAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969104, 2130969113, 2130969114, 2130969115, 2130969915};
    public static int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] colorAttrs = {16843173, 16844052};
}
