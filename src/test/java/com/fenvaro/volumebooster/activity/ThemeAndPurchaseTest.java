/*
 * Tests the theme picker and the purchase screen. A free theme is applied and opens main. Paid
 * themes lead to PayActivity until BillingStore reports a purchase. Buy opens a store page.
 */
package com.fenvaro.volumebooster.activity;

import static com.fenvaro.volumebooster.activity.StartFlowTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import billing.BillingStore;
import manager.ThemeManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndPurchaseTest {
    /**
     * BillingStore keeps its value statically, so without this reset a purchase from one test
     * would unlock themes in the next.
     */
    @After
    public void unpaid() {
        BillingStore.setPurchased(false);
    }

    /**
     * The selection mark is anchored to the chosen theme image; its left and bottom anchors must
     * match, and the top one is returned as that image's id.
     */
    private static int selectedAnchor(ThemeActivity activity) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.findViewById(R.id.iv_select).getLayoutParams();
        assertEquals(params.leftToLeft, params.bottomToBottom);
        return params.topToTop;
    }

    @Test
    public void applyingAFreeThemeSavesItAndOpensMain() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        activity.findViewById(R.id.iv_theme1).performClick();
        assertEquals(R.id.iv_theme1, selectedAnchor(activity));

        Intent next = click(activity, R.id.tv_apply);
        // Applying iv_theme1 stores theme number 1.
        assertEquals(1, ThemeManager.getInstance().getTheme());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidThemesAskForPurchaseUntilPaid() {
        // With a theme already saved, the picker opens with its back button shown and the mark on
        // that theme.
        ThemeManager.getInstance().saveTheme(RuntimeEnvironment.getApplication(), 1);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());
        assertEquals(R.id.iv_theme1, selectedAnchor(activity));

        // A paid theme starts PayActivity and leaves the mark where it was.
        for (int theme : new int[]{R.id.iv_theme2, R.id.iv_theme3}) {
            assertEquals(PayActivity.class.getName(), click(activity, theme).getComponent().getClassName());
            assertEquals(R.id.iv_theme1, selectedAnchor(activity));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_lock1).getVisibility());

        // setValue notifies the picker's observer at once, so the locks hide without recreating
        // the activity.
        BillingStore.setPurchased(true);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_lock1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_lock2).getVisibility());
        activity.findViewById(R.id.iv_theme3).performClick();
        assertEquals(R.id.iv_theme3, selectedAnchor(activity));
    }

    @Test
    public void buyOpensTheStorePageAndBackFinishes() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        Intent store = click(activity, R.id.buy);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string is also the failure message, so a mismatch shows the full store URI.
        assertTrue(store.getDataString(), store.getDataString().contains("id=volume.booster.sound.enhance.pro"));
        assertTrue(store.getDataString(), store.getDataString().contains("VolumeBooster5"));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
