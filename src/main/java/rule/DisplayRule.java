package rule;

/**
 * Decides whether an ad may be shown, given how many ads were displayed so far.
 */
public interface DisplayRule {
    boolean allowsDirectAppOpen(boolean canShowAppOpen);

    boolean allowsAppOpenWithConfig(int displayCount, boolean appOpenAllowed);

    boolean allowsFixed(int displayCount);

    boolean allowsRewarded(int displayCount);

    boolean allowsNative(int displayCount);

    boolean allowsInterstitial(int displayCount);

    boolean allowsResumeShow();
}
