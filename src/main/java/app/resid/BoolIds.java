/*
 * Holds one public, non-final static int, so it cannot be a switch case label.
 */
package app.resid;

public abstract class BoolIds {
	public static int boolId1 = 0x7f0e0001;
}
