/*
 * Reads and watches the purchased flag held in BillingStore's observable value, and opens the pay
 * screen to buy.
 */
package booster;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import billing.BillingStore;

import com.fenvaro.volumebooster.activity.PayActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The purchase state, as the store's billing answers it.
 */
public final class PurchaseHelper {
    private PurchaseHelper() {
    }

    public static boolean isPurchased() {
        // A null or unset value counts as not purchased, because only Boolean.TRUE passes equals.
        return Boolean.TRUE.equals(BillingStore.purchased().getValue());
    }

    public static void purchase(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    /**
     * Calls back with the purchase state now and on every change while owner is active.
     */
    public static void observePurchase(LifecycleOwner owner, Function1<Object, Unit> callback) {
        // The method reference adapts the Kotlin function to an observer, so each value is handed
        // over unconverted.
        BillingStore.purchased().observe(owner, callback::invoke);
    }
}
