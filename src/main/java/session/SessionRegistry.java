package session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import media.MediaMonitor;

/**
 * Registers a receiver for the players' track and state broadcasts and the volume changes.
 */
public class SessionRegistry {
    public void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaMonitor.ACTION_META_CHANGED);
        filter.addAction(MediaMonitor.ACTION_PLAYSTATE_CHANGED);
        filter.addAction(MediaMonitor.ACTION_VOLUME_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
