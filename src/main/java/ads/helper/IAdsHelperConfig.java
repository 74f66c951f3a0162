/*
 * The ads helper reads from this: a display rule, whether app-open ads may appear, and a show call
 * that reports back through AdCallback.
 */
package ads.helper;

import android.app.Activity;

import api.AdCallback;
import rule.DisplayRule;

/**
 * Implemented by an Application that sets the display rule and shows its own app-open ads.
 */
public interface IAdsHelperConfig {
    DisplayRule adsDisplayRule();

    boolean isAppOpenAllowed();

    boolean showAppOpen(Activity activity, AdCallback callback);
}
