/*
 * Holds twenty-one public, non-final static ints whose values rise with field number, with gaps
 * between some neighbours. Any class can reassign them, and every read fetches the current value.
 * Because they are not compile-time constants, none can serve as a switch case label or an
 * annotation argument.
 */
package app.resid;

public abstract class IntegerIds {
	public static int integerId1 = 0x7f0c001d;
	public static int integerId2 = 0x7f0c001f;
	/**
	 * integerId2 through integerId4 are consecutive, and so are integerId5 through integerId7.
	 */
	public static int integerId3 = 0x7f0c0020;
	public static int integerId4 = 0x7f0c0021;
	public static int integerId5 = 0x7f0c0025;
	public static int integerId6 = 0x7f0c0026;
	public static int integerId7 = 0x7f0c0027;
	public static int integerId8 = 0x7f0c003f;
	/**
	 * integerId9 through integerId12 hold four consecutive values.
	 */
	public static int integerId9 = 0x7f0c0048;
	public static int integerId10 = 0x7f0c0049;
	public static int integerId11 = 0x7f0c004a;
	public static int integerId12 = 0x7f0c004b;
	public static int integerId13 = 0x7f0c0055;
	public static int integerId14 = 0x7f0c005a;
	public static int integerId15 = 0x7f0c005b;
	public static int integerId16 = 0x7f0c0061;
	public static int integerId17 = 0x7f0c00ad;
	/**
	 * integerId18 through integerId20 are consecutive.
	 */
	public static int integerId18 = 0x7f0c00b9;
	public static int integerId19 = 0x7f0c00ba;
	public static int integerId20 = 0x7f0c00bb;
	public static int integerId21 = 0x7f0c00c4;
}
