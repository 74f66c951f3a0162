package pending;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Immutable PendingIntents; broadcasts reach this package only.
 */
public final class PendingIntentHelper {
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    private PendingIntentHelper() {
    }

    public static PendingIntent createActivityIntent(Context context, Class<?> activity) {
        return PendingIntent.getActivity(context, 0, new Intent(context, activity), FLAGS);
    }

    public static PendingIntent createServiceIntent(Context context, String action, Class<?> service) {
        Intent intent = new Intent(context, service).setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, FLAGS);
        }
        return PendingIntent.getService(context, 0, intent, FLAGS);
    }

    public static PendingIntent createBroadcastIntent(Context context, int requestCode, Intent intent) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, FLAGS);
    }
}
