/*
 * Stand-in for the app store's billing service, which is not part of this build. It answers
 * unpaid; only a test's own call to setPurchased changes that.
 */
package billing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class BillingStore {
    private static final MutableLiveData<Boolean> PURCHASED = new MutableLiveData<>(false);

    private BillingStore() {
    }

    public static LiveData<Boolean> purchased() {
        return PURCHASED;
    }

    public static void setPurchased(boolean purchased) {
        PURCHASED.setValue(purchased);
    }
}
