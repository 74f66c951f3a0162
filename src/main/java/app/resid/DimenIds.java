/*
 * Holds four non-final static ints that ascend with field number; no two are consecutive.
 */
package app.resid;

public abstract class DimenIds {
	public static int dimenId1 = 0x7f060341;
	public static int dimenId2 = 0x7f06034a;
	public static int dimenId3 = 0x7f06036a;
	public static int dimenId4 = 0x7f06038f;
}
