/*
 * Holds eighty-three public, non-final static ints whose initial values are pairwise distinct,
 * though field numbers do not follow value order. The declarations form three stretches: an
 * alternating one, an ascending one, and a second alternating one in which odd-numbered and
 * even-numbered fields each ascend separately. Any class can reassign these fields, so code that
 * needs a constant, such as a switch case label, cannot use them.
 */
package app.resid;

public abstract class ViewIds {
	/**
	 * Through viewId10, odd-numbered fields take rising values that stay below the even-numbered
	 * ones. The even-numbered values also rise and end at viewId10, the largest value in the
	 * class.
	 */
	public static int viewId1 = 0x7f0901af;
	public static int viewId2 = 0x7f0903eb;
	public static int viewId3 = 0x7f0901b0;
	public static int viewId4 = 0x7f0903f7;
	public static int viewId5 = 0x7f0901b2;
	public static int viewId6 = 0x7f09041d;
	public static int viewId7 = 0x7f0901b3;
	public static int viewId8 = 0x7f09041e;
	public static int viewId9 = 0x7f0901b6;
	public static int viewId10 = 0x7f09041f;
	/**
	 * From viewId11 to viewId31, each value is larger than the one before.
	 */
	public static int viewId11 = 0x7f0901b9;
	public static int viewId12 = 0x7f0901bb;
	public static int viewId13 = 0x7f0901bc;
	public static int viewId14 = 0x7f0901bf;
	public static int viewId15 = 0x7f0901c1;
	public static int viewId16 = 0x7f0901c2;
	public static int viewId17 = 0x7f0901c4;
	public static int viewId18 = 0x7f0901c5;
	public static int viewId19 = 0x7f0901c6;
	public static int viewId20 = 0x7f0901cc;
	public static int viewId21 = 0x7f0901db;
	public static int viewId22 = 0x7f0901dc;
	public static int viewId23 = 0x7f0901e2;
	public static int viewId24 = 0x7f0901f9;
	public static int viewId25 = 0x7f090202;
	public static int viewId26 = 0x7f090270;
	public static int viewId27 = 0x7f090271;
	public static int viewId28 = 0x7f09028f;
	public static int viewId29 = 0x7f0902b8;
	public static int viewId30 = 0x7f0902bb;
	public static int viewId31 = 0x7f0902c0;
	/**
	 * viewId32 restarts at the smallest value in the class. From here on, even-numbered fields
	 * rise from viewId32 and odd-numbered fields rise from viewId33, interleaved.
	 */
	public static int viewId32 = 0x7f090060;
	public static int viewId33 = 0x7f0902d8;
	public static int viewId34 = 0x7f090073;
	public static int viewId35 = 0x7f0902d9;
	public static int viewId36 = 0x7f09008e;
	public static int viewId37 = 0x7f0902dc;
	public static int viewId38 = 0x7f090090;
	public static int viewId39 = 0x7f0902de;
	public static int viewId40 = 0x7f090095;
	public static int viewId41 = 0x7f0902ea;
	public static int viewId42 = 0x7f090096;
	public static int viewId43 = 0x7f0902f7;
	public static int viewId44 = 0x7f0900c6;
	public static int viewId45 = 0x7f0902fa;
	public static int viewId46 = 0x7f0900d1;
	public static int viewId47 = 0x7f090301;
	public static int viewId48 = 0x7f0900f9;
	public static int viewId49 = 0x7f090302;
	public static int viewId50 = 0x7f09011d;
	public static int viewId51 = 0x7f090304;
	public static int viewId52 = 0x7f09011f;
	public static int viewId53 = 0x7f090346;
	public static int viewId54 = 0x7f090127;
	public static int viewId55 = 0x7f090347;
	public static int viewId56 = 0x7f090131;
	public static int viewId57 = 0x7f09034c;
	public static int viewId58 = 0x7f09013f;
	public static int viewId59 = 0x7f090368;
	/**
	 * The even-numbered fields viewId60 through viewId68 hold five consecutive values.
	 */
	public static int viewId60 = 0x7f090148;
	public static int viewId61 = 0x7f09036a;
	public static int viewId62 = 0x7f090149;
	public static int viewId63 = 0x7f090380;
	public static int viewId64 = 0x7f09014a;
	public static int viewId65 = 0x7f090382;
	public static int viewId66 = 0x7f09014b;
	public static int viewId67 = 0x7f09038d;
	public static int viewId68 = 0x7f09014c;
	public static int viewId69 = 0x7f0903a3;
	public static int viewId70 = 0x7f09014e;
	public static int viewId71 = 0x7f0903a4;
	public static int viewId72 = 0x7f090156;
	public static int viewId73 = 0x7f0903b6;
	public static int viewId74 = 0x7f090157;
	public static int viewId75 = 0x7f0903bd;
	public static int viewId76 = 0x7f09016c;
	public static int viewId77 = 0x7f0903bf;
	public static int viewId78 = 0x7f0901a4;
	public static int viewId79 = 0x7f0903cc;
	public static int viewId80 = 0x7f0901a8;
	public static int viewId81 = 0x7f0903cf;
	/**
	 * viewId82 sits one below viewId1, so the low values of the last stretch end just before those
	 * of the first.
	 */
	public static int viewId82 = 0x7f0901ae;
	/**
	 * viewId83 is the largest value of the last stretch, yet it is still below viewId2.
	 */
	public static int viewId83 = 0x7f0903df;
}
