/*
 * Holds seven non-final static ints that rise with field number; layoutId1 through layoutId6 are
 * consecutive values.
 */
package app.resid;

public abstract class LayoutIds {
	public static int layoutId1 = 0x7f030008;
	public static int layoutId2 = 0x7f030009;
	public static int layoutId3 = 0x7f03000a;
	public static int layoutId4 = 0x7f03000b;
	public static int layoutId5 = 0x7f03000c;
	public static int layoutId6 = 0x7f03000d;
	/**
	 * One value is skipped after layoutId6, so the consecutive run breaks here.
	 */
	public static int layoutId7 = 0x7f03000f;
}
