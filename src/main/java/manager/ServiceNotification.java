/*
 * Builds and posts the service's ongoing notification from PowerState. The text shows the level
 * when on and the off text otherwise; the switch and close actions are sent as broadcasts, and a
 * tap opens MainActivity. show promotes the service to the foreground, update reposts under the
 * same id, and cancel removes both.
 */
package manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvaro.volumebooster.activity.MainActivity;

import pending.PendingIntentHelper;

import power.PowerState;

import res.R;

/**
 * The boost service's foreground notification: the level or off, a switch and a close action;
 * a tap opens the main screen.
 */
public class ServiceNotification {
    private static final String CHANNEL_ID = "volume_booster";
    /**
     * One fixed id, so update replaces the foreground notification in place instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    private final Service service;
    private final NotificationManager manager;

    public ServiceNotification(Service service) {
        this.service = service;
        this.manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on; creating an existing channel again does not duplicate it,
        // so every instance may call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void show() {
        // From Q on, the foreground service type is passed explicitly as media playback; older
        // versions take no type argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(NOTIFICATION_ID, build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            service.startForeground(NOTIFICATION_ID, build());
        }
    }

    public void update() {
        manager.notify(NOTIFICATION_ID, build());
    }

    public void cancel() {
        service.stopForeground(true);
        manager.cancel(NOTIFICATION_ID);
    }

    private Notification build() {
        // Built fresh on each call, so show and update always reflect the current PowerState.
        boolean on = PowerState.isOn();
        String text = on ? service.getString(R.string.notification_level, PowerState.getLevel())
                : service.getString(R.string.notification_off);
        return new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(PendingIntentHelper.createActivityIntent(service, MainActivity.class))
                .addAction(0, service.getString(on ? R.string.notification_turn_off : R.string.notification_turn_on),
                        broadcast(1, "volume.booster.sound.enhance.pro.notify_switch_action"))
                .addAction(0, service.getString(R.string.notification_close),
                        broadcast(2, "volume.booster.sound.enhance.pro.notify_close_action"))
                .build();
    }

    /**
     * Request codes 1 and 2 from build give each action its own PendingIntent; the intent carries
     * only the action, with no extras.
     */
    private android.app.PendingIntent broadcast(int requestCode, String action) {
        return PendingIntentHelper.createBroadcastIntent(service, requestCode, new Intent(action));
    }
}
