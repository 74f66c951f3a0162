/*
 * Holds twenty-two public static ints whose values rise with field number. These fields are not
 * final, so they are not compile-time constants and are never inlined into callers. The first read
 * of any of them triggers class initialization.
 */
package app.resid;

public abstract class StringIds {
	public static int stringId1 = 0x7f12003c;
	public static int stringId2 = 0x7f120059;
	public static int stringId3 = 0x7f120068;
	public static int stringId4 = 0x7f12006a;
	/**
	 * stringId5 and stringId6 are consecutive values.
	 */
	public static int stringId5 = 0x7f12007a;
	public static int stringId6 = 0x7f12007b;
	public static int stringId7 = 0x7f120085;
	public static int stringId8 = 0x7f1200a0;
	public static int stringId9 = 0x7f1200a5;
	public static int stringId10 = 0x7f1200b4;
	public static int stringId11 = 0x7f1200b7;
	public static int stringId12 = 0x7f1200d7;
	public static int stringId13 = 0x7f1200ef;
	public static int stringId14 = 0x7f1200f5;
	public static int stringId15 = 0x7f120140;
	public static int stringId16 = 0x7f120253;
	public static int stringId17 = 0x7f12025a;
	/**
	 * stringId17 through stringId19 are three consecutive values.
	 */
	public static int stringId18 = 0x7f12025b;
	public static int stringId19 = 0x7f12025c;
	public static int stringId20 = 0x7f120264;
	public static int stringId21 = 0x7f12026b;
	public static int stringId22 = 0x7f12028c;
}
