package rule;

/**
 * Allows ads while fewer than max have been displayed.
 */
public class CountRule implements DisplayRule {
    private final int max;

    public CountRule(int max) {
        this.max = max;
    }

    private boolean allows(int displayCount) {
        return displayCount < max;
    }

    @Override
    public boolean allowsDirectAppOpen(boolean canShowAppOpen) {
        return canShowAppOpen;
    }

    @Override
    public boolean allowsAppOpenWithConfig(int displayCount, boolean appOpenAllowed) {
        return appOpenAllowed && allows(displayCount);
    }

    @Override
    public boolean allowsFixed(int displayCount) {
        return allows(displayCount);
    }

    @Override
    public boolean allowsRewarded(int displayCount) {
        return allows(displayCount);
    }

    @Override
    public boolean allowsNative(int displayCount) {
        return allows(displayCount);
    }

    @Override
    public boolean allowsInterstitial(int displayCount) {
        return allows(displayCount);
    }

    @Override
    public boolean allowsResumeShow() {
        return true;
    }
}
