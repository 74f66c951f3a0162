package api;

/**
 * Passed to the rewarded and app-open calls; none of its members is called.
 */
public interface ActivityCallback {
}
