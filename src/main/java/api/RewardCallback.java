/*
 * Callback that receives the error message of a failed reward flow.
 */
package api;

public interface RewardCallback {
    void onError(String errorMsg);
}
