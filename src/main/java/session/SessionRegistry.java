package session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import media.MediaMonitor;

import receiver.ReceiverRegistrar;

/**
 * Registers a receiver for the players' track and state broadcasts and the volume changes.
 */
public class SessionRegistry {
    public void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaMonitor.ACTION_META_CHANGED);
        filter.addAction(MediaMonitor.ACTION_PLAYSTATE_CHANGED);
        filter.addAction(MediaMonitor.ACTION_VOLUME_CHANGED);
        ReceiverRegistrar.registerCompat(context, receiver, filter, true);
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
