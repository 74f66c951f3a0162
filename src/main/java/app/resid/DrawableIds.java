/*
 * Holds thirty-two public, non-final static ints whose field numbers do not follow value order.
 * The values from drawableId16 through drawableId32 run without a gap into drawableId1 through
 * drawableId4, making twenty-one consecutive values. Sorting by field number and sorting by value
 * therefore give different sequences.
 */
package app.resid;

public abstract class DrawableIds {
	public static int drawableId1 = 0x7f0801bb;
	public static int drawableId2 = 0x7f0801bc;
	public static int drawableId3 = 0x7f0801bd;
	public static int drawableId4 = 0x7f0801be;
	/**
	 * drawableId5 and drawableId6 are consecutive and hold the two largest values in this class.
	 */
	public static int drawableId5 = 0x7f08023c;
	public static int drawableId6 = 0x7f08023d;
	/**
	 * From drawableId7 onward, values rise with field number, starting from the smallest value in
	 * the class.
	 */
	public static int drawableId7 = 0x7f08011f;
	public static int drawableId8 = 0x7f080140;
	public static int drawableId9 = 0x7f080145;
	public static int drawableId10 = 0x7f080146;
	/**
	 * drawableId11 through drawableId15 hold five consecutive values.
	 */
	public static int drawableId11 = 0x7f08018a;
	public static int drawableId12 = 0x7f08018b;
	public static int drawableId13 = 0x7f08018c;
	public static int drawableId14 = 0x7f08018d;
	public static int drawableId15 = 0x7f08018e;
	public static int drawableId16 = 0x7f0801aa;
	public static int drawableId17 = 0x7f0801ab;
	public static int drawableId18 = 0x7f0801ac;
	public static int drawableId19 = 0x7f0801ad;
	public static int drawableId20 = 0x7f0801ae;
	public static int drawableId21 = 0x7f0801af;
	public static int drawableId22 = 0x7f0801b0;
	public static int drawableId23 = 0x7f0801b1;
	public static int drawableId24 = 0x7f0801b2;
	public static int drawableId25 = 0x7f0801b3;
	public static int drawableId26 = 0x7f0801b4;
	public static int drawableId27 = 0x7f0801b5;
	public static int drawableId28 = 0x7f0801b6;
	public static int drawableId29 = 0x7f0801b7;
	public static int drawableId30 = 0x7f0801b8;
	public static int drawableId31 = 0x7f0801b9;
	public static int drawableId32 = 0x7f0801ba;
}
