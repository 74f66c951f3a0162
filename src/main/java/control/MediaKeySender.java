/*
 * Simulates a media button press by dispatching a key-down and key-up pair through AudioManager.
 * Each public method only picks a key code and hands it to send, which builds both events with the
 * current uptime.
 */
package control;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Sends media keys, down and up, to the app that plays.
 */
public final class MediaKeySender {
    private MediaKeySender() {
    }

    public static void sendPrevious(Context context) {
        send(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void sendNext(Context context) {
        send(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void sendPlayPause(Context context) {
        send(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    private static void send(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and a repeat count of 0, so they form a single short
        // press.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
