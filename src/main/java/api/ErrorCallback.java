/*
 * Callback that receives an error message when an operation fails.
 */
package api;

public interface ErrorCallback {
    void onError(String errorMsg);
}
