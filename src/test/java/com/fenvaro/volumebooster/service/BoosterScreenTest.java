/*
 * Drives MainActivity's booster screen against a running VbService. Each of four themes builds its
 * own fragment background, and the level text and preset buttons follow the service. Power,
 * presets and the dial change the level, and the music bar sends media keys or opens a player.
 * VbService.getInstance is static, so each test destroys the instance afterwards. Service and
 * broadcast work is posted to the main looper, so the helpers idle it before anything is checked.
 */
package com.fenvaro.volumebooster.service;

import static com.fenvaro.volumebooster.service.VbServiceTest.enhancer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import broadcast.Broadcasts;
import com.fenvaro.volumebooster.activity.MainActivity;
import com.fenvaro.volumebooster.view.MusicView;
import common.SpUtils;
import java.util.List;
import java.util.stream.Collectors;
import manager.ThemeManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.LevelPrefs;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class BoosterScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen last opened by open; levelText, tap and the preset check read from it.
     */
    private MainActivity activity;

    @After
    public void stop() {
        if (VbService.getInstance() != null) {
            VbService.getInstance().onDestroy();
        }
    }

    /**
     * The level is written to the key the service reads before the service is created, since
     * creation applies it.
     */
    private VbService startService(int level) {
        SpUtils.put(app, LevelPrefs.Companion.getInstance(app).getLevelKey(), level);
        VbService service = Robolectric.buildService(VbService.class).create().get();
        idle();
        return service;
    }

    /**
     * The theme is saved before building the activity, which picks its layout from it.
     */
    private MainActivity open(int theme) {
        ThemeManager.getInstance().saveTheme(app, theme);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String levelText() {
        return ((TextView) activity.findViewById(R.id.level_value)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Event times and meta state are 0; dispatching straight to the view means x and y are in
        // its own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    private void assertSelectedPresets(boolean b40, boolean b60, boolean b80, boolean b100) {
        assertArrayEquals(new boolean[]{b40, b60, b80, b100}, new boolean[]{activity.findViewById(R.id.button_40).isSelected(),
                activity.findViewById(R.id.button_60).isSelected(), activity.findViewById(R.id.button_80).isSelected(),
                activity.findViewById(R.id.button_100).isSelected()});
    }

    @Test
    public void eachThemeHasItsLayoutAndShowsTheServiceState() {
        int[] backgrounds = {R.color.booster_bg_theme0, R.color.booster_bg_theme1, R.color.booster_bg_theme2, R.color.booster_bg_theme3};
        VbService service = startService(60);
        for (int theme = 0; theme < 4; theme++) {
            open(theme);
            // The booster UI is the fragment in main_container, and its root view carries the
            // theme's plain colour.
            View root = activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
            assertEquals(app.getColor(backgrounds[theme]), ((ColorDrawable) root.getBackground()).getColor());
            assertEquals("60", levelText());
            // Level 60 matches a preset, so only button_60 is selected.
            assertSelectedPresets(false, true, false, false);
        }
        service.onDestroy();
        // Opened with no service running, the screen reads Off and the presets are disabled.
        open(0);
        assertEquals("Off", levelText());
        assertFalse(activity.findViewById(R.id.button_60).isEnabled());
    }

    @Test
    public void powerButtonSwitchesTheEffect() {
        VbService service = startService(60);
        open(1);
        // Power toggles the effect without losing the level: switching back on shows 60 again.
        tap(R.id.power_button);
        assertFalse(service.isEnabled());
        assertEquals("Off", levelText());
        tap(R.id.power_button);
        assertTrue(service.isEnabled());
        assertEquals("60", levelText());
    }

    @Test
    public void presetsSetTheLevelAndMaxAsksFirst() {
        VbService service = startService(60);
        open(0);
        tap(R.id.button_40);
        assertEquals(40, service.getLevel());
        assertSelectedPresets(true, false, false, false);
        // Tapping the selected preset again drops the level to 0 instead of keeping 40.
        tap(R.id.button_40);
        assertEquals(0, service.getLevel());

        // 100 first asks in a dialog: cancel leaves the level at 0, and ok applies 100, which the
        // text shows as Max.
        tap(R.id.button_100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_cancel).performClick();
        assertEquals(0, service.getLevel());
        tap(R.id.button_100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        idle();
        assertEquals(100, service.getLevel());
        assertEquals("Max", levelText());
    }

    @Test
    public void draggingTheDialBoostsLiveAndCommitsOnRelease() {
        VbService service = startService(60);
        View dial = open(0).findViewById(R.id.volume_seekbar);
        // A press at the top centre of the dial, x half its width and y 0, which the assertions
        // below read as level 50.
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, 0);
        // While the press is held, the enhancer already runs at 50 × 100 = 5000, but the service
        // level stays 60 until release.
        assertEquals(5000f, enhancer().getTargetGain(), 0f);
        assertEquals(60, service.getLevel());
        // The press gives one haptic tick: no delay, then 15 ms of vibration.
        assertArrayEquals(new long[]{0, 15}, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getPattern());
        touch(dial, MotionEvent.ACTION_UP, dial.getWidth() / 2f, 0);
        assertEquals(50, service.getLevel());
        assertEquals("50", levelText());
    }

    @Test
    public void touchingAPresetWhileOffShowsTheTip() {
        // No service is started here, so the effect is off.
        View preset = open(0).findViewById(R.id.button_80);
        // The tip comes on ACTION_DOWN alone, before any click completes; (1, 1) lies inside the
        // button.
        touch(preset, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(app.getString(R.string.unable_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastsMoveTheDialAndReReadTheState() {
        VbService service = startService(60);
        open(2);
        // The level broadcast alone updates the screen; no call reaches the activity directly.
        app.sendBroadcast(new Intent("volume.booster.sound.enhance.pro.notify_level_action").putExtra("level", 80));
        idle();
        assertEquals("80", levelText());
        service.setEffectEnabled(false);
        idle();
        assertEquals("Off", levelText());
    }

    @Test
    public void musicBarSendsKeysOrOpensAPlayerAndShowsTheSong() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        open(0);
        // With no music playing, next starts a player through a selector intent carrying the music
        // category instead of sending a key.
        tap(R.id.next_button);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertTrue(player.getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));

        shadowOf(audio).setIsMusicActive(true);
        tap(R.id.previous_button);
        tap(R.id.play_button);
        tap(R.id.next_button);
        // Each tap dispatches two events with the same key code, so three taps give six.
        List<Integer> keys = shadowOf(audio).getDispatchedMediaKeyEvents().stream().map(KeyEvent::getKeyCode).collect(Collectors.toList());
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT), keys);

        // The song and artist extras of the song-info broadcast fill the two text views.
        app.sendBroadcast(new Intent(Broadcasts.ACTIONS.songInfo(app)).putExtra("song", "Song").putExtra("artist", "Singer"));
        idle();
        assertEquals("Song", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Singer", ((TextView) activity.findViewById(R.id.artist_text)).getText().toString());
    }

    @Test
    public void musicBarStartsWithThePlayIconOfThePlayback() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        for (boolean playing : new boolean[]{false, true}) {
            shadowOf(audio).setIsMusicActive(playing);
            // A new MusicView reads the playback state when it is built, so the shadow is set
            // first on each pass.
            ImageView play = new MusicView(app).findViewById(R.id.play_button);
            // getCurrent resolves a state-holding drawable to the one shown before its resource id
            // is read.
            assertEquals(playing ? R.drawable.ic_active : R.drawable.ic_inactive, shadowOf(play.getDrawable().getCurrent()).getCreatedFromResId());
        }
    }
}
