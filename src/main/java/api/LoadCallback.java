/*
 * Callback that receives the error message of a failed load.
 */
package api;

public interface LoadCallback {
    void onError(String errorMsg);
}
