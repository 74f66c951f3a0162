package app.resid;

/**
 * This is a single non-final entry; reassigning it changes every later read.
 */
public abstract class MenuIds {
	public static int menuId1 = 0x7f0403f1;
}
