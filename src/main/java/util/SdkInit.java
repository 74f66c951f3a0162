/*
 * Gives callers an ad start-up call that does nothing.
 */
package util;

/**
 * Start-up hook of the ad SDK. Ads are not part of this build (the manager has no ad sources), so
 * there is nothing to initialise.
 */
public final class SdkInit {
    private SdkInit() {
    }

    public static void init() {
    }
}
