/*
 * Holds eight non-final static ints that ascend with field number; styleId4 through styleId7 are
 * consecutive.
 */
package app.resid;

public abstract class StyleIds {
	public static int styleId1 = 0x7f130153;
	public static int styleId2 = 0x7f130156;
	public static int styleId3 = 0x7f130157;
	public static int styleId4 = 0x7f13015a;
	public static int styleId5 = 0x7f13015b;
	public static int styleId6 = 0x7f13015c;
	public static int styleId7 = 0x7f13015d;
	/**
	 * Lies far above the other seven values, which all sit in a narrow band.
	 */
	public static int styleId8 = 0x7f13048b;
}
