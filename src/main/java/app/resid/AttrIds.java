/*
 * Holds five public static int values that rise with field number and share one upper 16-bit half.
 * They are not final, so any code may reassign them.
 */
package app.resid;

public abstract class AttrIds {
	public static int attrId1 = 0x7f010013;
	public static int attrId2 = 0x7f010014;
	public static int attrId3 = 0x7f01001a;
	public static int attrId4 = 0x7f010037;
	public static int attrId5 = 0x7f010045;
}
