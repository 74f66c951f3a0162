/*
 * Stand-in for the consent SDK's consent state (see UserMessagingPlatform): ads may be requested
 * once a consent update has succeeded.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    private boolean updated;

    ConsentInformation() {
    }

    public interface OnUpdateSuccessListener {
        void onUpdateSuccess();
    }

    public interface OnUpdateFailureListener {
        void onUpdateFailure(FormError error);
    }

    /**
     * Succeeds at once and never calls failure; the real SDK answers after a network request.
     */
    public void requestConsentInfoUpdate(Activity activity, String deviceId,
                                         OnUpdateSuccessListener success, OnUpdateFailureListener failure) {
        updated = true;
        success.onUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
