/*
 * Shows the guide. Its next button marks the guide done, opens the main screen if a theme is saved
 * and the theme picker otherwise, then closes the guide.
 */
package com.fenvaro.volumebooster.activity;

import android.content.Intent;
import android.view.View;

import app.base.BaseClickActivity;

import guide.GuideHelper;

import manager.ThemeManager;

import res.R;

public class GuideActivity extends BaseClickActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        setClickListeners(findViewById(R.id.btn_guide_next));
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.btn_guide_next) {
            GuideHelper.setGuideDone(this);
            // A negative theme means none was chosen yet, so the picker comes first.
            Class<?> next = ThemeManager.getInstance().getTheme() >= 0 ? MainActivity.class : ThemeActivity.class;
            startActivity(new Intent(this, next));
            finish();
        }
    }
}
