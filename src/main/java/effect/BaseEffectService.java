/*
 * Subclasses implement the abstract hooks, and registerEffectService ties them to system and app
 * broadcasts. One receiver routes session open and close to refresh and release, master messages
 * to onReceiveMasterMessage, and another app's start announcement to onOtherEqStop. It then
 * announces this service's own start, and the receiver lives until onDestroy.
 */
package effect;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.AudioEffect;
import android.os.IBinder;
import android.text.TextUtils;

import master.MasterMessage;

import receiver.ReceiverRegistrar;

/**
 * An audio-effect service: told when players open or close an audio session, when the master app
 * sends a message, and when another effect service starts.
 */
public abstract class BaseEffectService extends Service {
    public static final String ACTION_MASTER_MESSAGE = "com.fenvaro.volumebooster.MASTER_MESSAGE";
    public static final String ACTION_EFFECT_SERVICE_START = "com.fenvaro.volumebooster.EFFECT_SERVICE_START";

    private BroadcastReceiver effectReceiver;

    /**
     * The no-argument form that the framework's onBind(Intent) forwards to, ignoring the intent.
     */
    public abstract IBinder onBind();

    public abstract void onOpenSlaveAudioEffect(boolean isOpen, int bandCount);

    public abstract void onReceiveMasterMessage(MasterMessage message);

    public abstract void onRefreshAudioEffect();

    public abstract void onReleaseSlaveAudioEffect();

    public abstract void onOtherEqStop();

    @Override
    public IBinder onBind(Intent intent) {
        return onBind();
    }

    /**
     * openAudioEffect and releaseAudioEffect are public entry points that only forward to the
     * slave hooks.
     */
    public void openAudioEffect(boolean isOpen, int bandCount) {
        onOpenSlaveAudioEffect(isOpen, bandCount);
    }

    public void releaseAudioEffect() {
        onReleaseSlaveAudioEffect();
    }

    public void registerEffectService(Service service) {
        // Call this once per service: onDestroy unregisters only the receiver stored in this
        // field.
        effectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(action)) {
                    onRefreshAudioEffect();
                } else if (AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION.equals(action)) {
                    onReleaseSlaveAudioEffect();
                } else if (ACTION_MASTER_MESSAGE.equals(action)) {
                    onReceiveMasterMessage(MasterMessage.valueOf(intent.getStringExtra("message")));
                } else if (ACTION_EFFECT_SERVICE_START.equals(action)
                        && !TextUtils.equals(intent.getStringExtra("packageName"), context.getPackageName())) {
                    onOtherEqStop();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        filter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        filter.addAction(ACTION_MASTER_MESSAGE);
        filter.addAction(ACTION_EFFECT_SERVICE_START);
        ReceiverRegistrar.registerCompat(service, effectReceiver, filter, true);
        // Services in other apps that run this code receive the announcement and call
        // onOtherEqStop, so starting one effect service stops the others.
        service.sendBroadcast(new Intent(ACTION_EFFECT_SERVICE_START).putExtra("packageName", service.getPackageName()));
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run when registerEffectService never did, and clearing the
        // field keeps a repeated call from unregistering twice.
        if (effectReceiver != null) {
            unregisterReceiver(effectReceiver);
            effectReceiver = null;
        }
        super.onDestroy();
    }
}
