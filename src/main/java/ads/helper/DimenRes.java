/*
 * Exposes the bottom bar height dimension's resource id as a public constant.
 */
package ads.helper;

import adres.R;

public abstract class DimenRes {
    public static final int BOTTOM_BAR_HEIGHT = R.dimen.bottom_bar_height;
}
