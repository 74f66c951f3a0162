/*
 * The main screen starts the boost service and shows the volume fragment with the saved theme. It
 * finishes itself when the exit broadcast arrives, and the theme button opens the picker. The
 * receiver registered in initViews is unregistered in onDestroy.
 */
package com.fenvaro.volumebooster.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import app.base.BaseClickActivity;
import app.volume.VolumeBoosterFragment;

import com.fenvaro.volumebooster.service.VbService;

import manager.ThemeManager;

import receiver.ReceiverRegistrar;

import res.R;

public class MainActivity extends BaseClickActivity {
    /**
     * Finishes on any broadcast that matches the exit filter, without reading the intent.
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        setClickListeners(findViewById(R.id.btn_theme));
        // Runs on each initViews; starting an already running service delivers a new start command
        // to it rather than creating a second instance.
        startService(new Intent(this, VbService.class));
        // After recreation the fragment manager restores the fragment itself, so one is added only
        // while the container is empty; otherwise two would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
            // No theme is saved before the picker ran (the widget opens this screen too): theme 0.
            int theme = Math.max(0, ThemeManager.getInstance().getTheme());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, VolumeBoosterFragment.newInstance(theme)).commit();
        }
        IntentFilter filter = new IntentFilter("volume.booster.sound.enhance.pro.main_exit_action");
        ReceiverRegistrar.registerCompat(this, exitReceiver, filter, false);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.btn_theme) {
            startActivity(new Intent(this, ThemeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
