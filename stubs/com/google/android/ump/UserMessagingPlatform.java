/*
 * Stand-in for Google's User Messaging Platform (consent SDK), which no registry here serves.
 * Only the members this app calls; the consent update succeeds and no form is ever required.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnFormDismissedListener {
        void onFormDismissed(FormError error);
    }

    /**
     * A new object each call, unlike the real SDK, whose consent state is shared across calls.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /**
     * No form is required: the listener is told at once, without an error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnFormDismissedListener listener) {
        listener.onFormDismissed(null);
    }
}
