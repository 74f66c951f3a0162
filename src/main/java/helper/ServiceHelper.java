/*
 * Sends one broadcast announcing that a service released its effect, tagged with the sender's
 * package so receivers can tell their own from others'.
 */
package helper;

import android.app.Service;
import android.content.Intent;

public final class ServiceHelper {
    private ServiceHelper() {
    }

    /**
     * Tells the other effect services that this one released its effect.
     */
    public static void release(Service service) {
        service.sendBroadcast(new Intent("com.fenvaro.volumebooster.SERVICE_DESTROY_AND_RELEASE")
                .putExtra("packageName", service.getPackageName()));
    }
}
