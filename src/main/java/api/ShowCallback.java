/*
 * Callback that receives the error message when showing fails.
 */
package api;

public interface ShowCallback {
    void onError(String errorMsg);
}
