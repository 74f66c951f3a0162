/*
 * Holds four non-final static ints in ascending order; colorId1 and colorId2 are consecutive
 * values.
 */
package app.resid;

public abstract class ColorIds {
	public static int colorId1 = 0x7f07009d;
	public static int colorId2 = 0x7f07009e;
	public static int colorId3 = 0x7f0700a2;
	public static int colorId4 = 0x7f070336;
}
