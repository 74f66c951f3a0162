/*
 * Tests VbService on its own. Creation goes foreground with the saved level applied to a
 * LoudnessEnhancer, and the notification actions toggle and close it. The home widget shows its
 * state and carries level and start requests. The service follows player and effect-session
 * broadcasts and stops when another package's effect service starts. The service instance is
 * static, so it is destroyed after every test.
 */
package com.fenvaro.volumebooster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import broadcast.Broadcasts;
import com.fenvaro.volumebooster.widget.VbWidget;
import common.SpUtils;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import manager.ThemeManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import power.PowerState;
import prefs.LevelPrefs;
import res.R;
import resources.Drawables;

@RunWith(RobolectricTestRunner.class)
public class VbServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the last test can destroy through the controller and see the release broadcast.
     */
    private ServiceController<VbService> controller;

    private VbService start(int level) {
        SpUtils.put(app, LevelPrefs.Companion.getInstance(app).getLevelKey(), level);
        controller = Robolectric.buildService(VbService.class).create();
        // idleFor runs work delayed by up to one second, not only what is due at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    @After
    public void stop() {
        if (VbService.getInstance() != null) {
            VbService.getInstance().onDestroy();
        }
    }

    /**
     * Reads the private enhancer inside the service's audioEffect field by reflection; it needs a
     * running instance, and BoosterScreenTest uses it too.
     */
    static LoudnessEnhancer enhancer() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(VbService.getInstance(), "audioEffect"), "enhancer");
    }

    private List<String> sent() {
        // Every broadcast action sent so far, in order, the tests' own included.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startsInTheForegroundWithTheSavedLevel() {
        VbService service = start(60);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(enhancer().getEnabled());
        // Target gain is level × 100: 60 gives 6000.
        assertEquals(6000f, enhancer().getTargetGain(), 0f);
        assertTrue(PowerState.isOn());
        assertEquals(60, PowerState.getLevel());
        Notification posted = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        // The notification text shows the level as a percentage.
        assertEquals("Boost 60%", shadowOf(posted).getContentText());
    }

    @Test
    public void notificationActionsSwitchAndClose() throws Exception {
        VbService service = start(60);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Action 0 toggles the effect; the send is delivered through the main looper, so the
        // looper is idled each time.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isEnabled());
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isEnabled());

        // Action 1 stops the service and broadcasts main_exit_action, the action that finishes
        // MainActivity in MainActivityTest.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(sent().contains("volume.booster.sound.enhance.pro.main_exit_action"));
    }

    @Test
    public void widgetShowsTheStateAndItsButtonsReachTheService() {
        // Theme 2 selects the theme-2 widget drawables checked below.
        ThemeManager.getInstance().saveTheme(app, 2);
        VbService service = start(60);
        ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        // createWidget inflates the layout and runs the provider's update, so the view already
        // reflects the running service.
        int id = widgets.createWidget(VbWidget.class, R.layout.widget_vb);
        View widget = widgets.getViewFor(id);

        widget.findViewById(R.id.widget_level80).performClick();
        // The click's pending intent reaches the service, which applies, saves and redraws within
        // the idled second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(80, service.getLevel());
        assertEquals(8000f, enhancer().getTargetGain(), 0f);
        assertEquals(80, SpUtils.get(app, LevelPrefs.Companion.getInstance(app).getLevelKey(), 0));
        // The view is fetched again to read the state after the update.
        widget = widgets.getViewFor(id);
        assertEquals("80", ((TextView) widget.findViewById(R.id.widget_level_text)).getText().toString());
        // Only the chosen level button shows its on drawable; the others keep the off one.
        assertEquals(Drawables.switchOnTheme2, resOf(widget, R.id.widget_switch));
        assertEquals(Drawables.levelButtonOnTheme2, resOf(widget, R.id.widget_level80_icon));
        assertEquals(Drawables.levelButtonOffTheme2, resOf(widget, R.id.widget_level60_icon));

        // Once the service is gone and the widget is redrawn, its switch starts the service with
        // the widget start action.
        service.onDestroy();
        VbWidget.getInstance().update(app);
        widgets.getViewFor(id).findViewById(R.id.widget_switch).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("volume.booster.sound.enhance.pro.WIDGET_START_SERVICE", started.getAction());
    }

    private static int resOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void followsPlayersAndOtherEffectServices() {
        VbService service = start(60);
        // The service has already broadcast COMPARE_SONGINFO while starting.
        assertTrue(sent().contains("volume.booster.sound.enhance.pro.COMPARE_SONGINFO"));

        // A standard player meta-changed broadcast: the service takes track and artist,
        // rebroadcasts them as song info and sends a play-state broadcast.
        send(new Intent("com.android.music.metachanged").putExtra("track", "Song").putExtra("artist", "Singer").putExtra("playing", true));
        assertEquals("Song", service.getSongTitle());
        assertEquals("Singer", service.getArtist());
        Intent songInfo = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Broadcasts.ACTIONS.songInfo(app).equals(i.getAction())).findFirst().get();
        assertEquals("Song", songInfo.getStringExtra("song"));
        assertTrue(sent().contains(Broadcasts.ACTIONS.playState(app)));

        // A baseline, since starting may already have sent main_switch_action.
        int switches = countSwitches();
        send(new Intent("com.fenvaro.volumebooster.MASTER_MESSAGE").putExtra("message", "REFRESH_VB"));
        send(new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION));
        // A REFRESH_VB master message and an opened effect session each send one
        // main_switch_action.
        assertEquals(switches + 2, countSwitches());

        // Another package starting its effect service makes this one stop itself.
        send(new Intent("com.fenvaro.volumebooster.EFFECT_SERVICE_START").putExtra("packageName", "other.app"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Destroying the service sends the release action last, carrying this app's package name.
        Intent released = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.fenvaro.volumebooster.SERVICE_DESTROY_AND_RELEASE", released.getAction());
        assertEquals(app.getPackageName(), released.getStringExtra("packageName"));
    }

    private int countSwitches() {
        return (int) sent().stream().filter("volume.booster.sound.enhance.pro.main_switch_action"::equals).count();
    }
}
