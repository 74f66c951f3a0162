/*
 * Exposes the ad layout's resource id as a public constant.
 */
package ads.helper;

import adres.R;

public abstract class LayoutRes {
    public static final int AD_LAYOUT = R.layout.ad_layout;
}
