package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import broadcast.Broadcasts;

/**
 * Registers a receiver for the app's own music broadcasts (Broadcasts.ACTIONS).
 */
public class ReceiverRegistrar {
    public void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Broadcasts.ACTIONS.songInfo(context));
        filter.addAction(Broadcasts.ACTIONS.playState(context));
        filter.addAction(Broadcasts.ACTIONS.reset(context));
        registerCompat(context, receiver, filter, false);
    }

    /**
     * Registers receiver, telling from Android 13 on whether other apps may send to it.
     */
    public static void registerCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
