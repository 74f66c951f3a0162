/*
 * Shows the upgrade screen using view binding: the base class inflates the layout through
 * inflateBinding, then initViews wires the back and buy buttons and draws a gradient-stroke
 * background on the buy frame. Pressing buy hands a fixed package name and a tag string to
 * MarketUtils.openApp; nothing is bought inside this activity.
 */
package com.fenvaro.volumebooster.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import app.base.BaseBindingActivity;

import databinding.ActivityPayBinding;

import market.MarketUtils;

import util.DisplayUtils;
import util.GradientStrokeDrawable;

public final class PayActivity extends BaseBindingActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected ActivityPayBinding inflateBinding(LayoutInflater inflater) {
        return ActivityPayBinding.inflate(inflater);
    }

    @Override
    protected void initViews() {
        ((ActivityPayBinding) getBinding()).back.setOnClickListener(view -> onBackClicked(this, view));
        ((ActivityPayBinding) getBinding()).buy.setOnClickListener(view -> onPayClicked(this, view));

        View buttonPurchase = ((ActivityPayBinding) getBinding()).buyFrame;
        // The 10 dp and 1.5 dp sizes are converted to pixels for the current screen density before
        // being passed to the drawable, along with the two gradient colors.
        buttonPurchase.setBackground(new GradientStrokeDrawable(new int[]{Color.parseColor("#DAF905"), Color.parseColor("#35BC14")}, DisplayUtils.dpToPx(this, 10.0f), DisplayUtils.dpToPx(this, 1.5f), 6));
    }

    private static final void onBackClicked(PayActivity payActivity, View view) {
        payActivity.onBackPressed();
    }

    private static final void onPayClicked(PayActivity payActivity, View view) {
        MarketUtils.openApp(payActivity, "volume.booster.sound.enhance.pro", "VolumeBooster5");
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
