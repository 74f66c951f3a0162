/*
 * Checks that MainActivity's theme button opens the picker and that the exit broadcast finishes
 * the activity.
 */
package com.fenvaro.volumebooster.activity;

import static com.fenvaro.volumebooster.activity.StartFlowTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void themeButtonOpensThePickerAndExitBroadcastFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // click returns the next activity intent Robolectric recorded, so its component names the
        // screen the button opened.
        assertEquals(ThemeActivity.class.getName(), click(activity, R.id.btn_theme).getComponent().getClassName());

        activity.sendBroadcast(new Intent("volume.booster.sound.enhance.pro.main_exit_action"));
        // The receiver runs on the main looper, so the looper is idled before checking finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
