/*
 * Lets the user pick one of four themes (0 default, 1 to 3 extra), with themes 2 and 3 gated
 * behind purchase. initViews looks up views, shows or hides the locks, and highlights the saved
 * theme; clicks call selectTheme, which records selectedTheme and moves the vSelect frame over the
 * chosen image. Apply saves selectedTheme through ThemeManager, shows an interstitial, then opens
 * MainActivity. A saved theme below zero marks a first visit: the back button is hidden, no ad is
 * loaded, and back leaves without an interstitial. A purchase observer unlocks the paid themes
 * while the screen is open.
 */
package com.fenvaro.volumebooster.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseClickActivity;

import booster.PurchaseHelper;
import booster.R;

import com.fenvaro.volumeboost.view.AdLayout;

import common.AdPrefs;

import kotlin.Unit;

import helper.InterstitialHelper;

import manager.ThemeManager;

public class ThemeActivity extends BaseClickActivity {
    private ImageView vBack;  // 返回按钮

    private ImageView defaultTheme;  // 默认主题
    private ImageView theme1;  // 主题1
    private ImageView theme2;  // 主题2
    private ImageView theme3;  // 主题3

    private ImageView vSelect; // 选中效果
    private ImageView vLock1; // 付费主题的锁
    private ImageView vLock2; // 付费主题的锁
    private TextView tvApply; // 应用按钮
    private AdLayout adLayout;

    // 记录当前选中的主题
    private int selectedTheme = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }

    /**
     * 付费状态变化回调，处理主题锁解锁逻辑
     * 当用户已付费时，更新 UI 并卸载广告
     *
     * @param subscribed 是否已付费
     * @return 始终为 null
     */
    private Unit onPremiumChanged(Boolean subscribed) {
        // Only a true value acts; a false update leaves the locks and ad unchanged, so losing
        // premium while on this screen does not re-lock themes.
        if (subscribed) {
            // 记录用户已付费
            AdPrefs.setPurchased(this, true);
            // 卸载广告
            adLayout.unloadAd();
            // 隐藏锁图标
            vLock1.setVisibility(View.GONE);
            vLock2.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            // 返回
            onBackPressed();
        } else if (id == R.id.iv_theme_default) {
            selectTheme(0);
        } else if (id == R.id.iv_theme1) {
            selectTheme(1);
        } else if (id == R.id.iv_theme2) {
            // An unpaid tap on a paid theme starts the purchase flow and leaves the current
            // selection unchanged; unlocking arrives later through onPremiumChanged.
            if (PurchaseHelper.isPurchased()) {
                selectTheme(2);
            } else {
                PurchaseHelper.purchase(this);
            }
        } else if (id == R.id.iv_theme3) {
            if (PurchaseHelper.isPurchased()) {
                selectTheme(3);
            } else {
                PurchaseHelper.purchase(this);
            }
        } else if (id == R.id.tv_apply) {  // 应用并保存选中的主题
            // The theme is saved before the interstitial, so it is stored even if the ad callback
            // never runs.
            ThemeManager.getInstance().saveTheme(this, selectedTheme);
            InterstitialHelper.show(this, this::openMainAndFinish);
        }
    }

    private void openMainAndFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 选择指定索引的主题，更新 UI 选中态（vSelect）并记录当前主题
     * 边界保护：索引越界时回退到默认主题（0）
     *
     * @param index 将要选择的主题索引：0 默认、1/2/3 对应 theme1/theme2/theme3
     */
    private void selectTheme(int index) {

        // 边界保护：如果传入索引不在 0~3，回落到默认主题
        if (index < 0 || index > 3) {
            // A saved theme of -1 (nothing chosen yet) lands here and highlights the default
            // theme.
            index = 0;
        }

        // 保存当前选中主题索引，供应用时写入
        selectedTheme = index;

        // Index 0 keeps this default; the chain below replaces it only for 1, 2 or 3.
        View target = defaultTheme;

        // 根据索引选择高亮目标视图
        if (index == 1) {
            target = theme1;
        } else if (index == 2) {
            target = theme2;
        } else if (index == 3) {
            target = theme3;
        }

        // 获取 vSelect 的布局参数，用于锚定高亮框位置
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vSelect.getLayoutParams();

        // Pinning all four edges of vSelect to the target's edges makes the highlight frame sit
        // exactly over that image.
        int anchorId = target.getId();
        // 将各边约束绑定到目标视图
        params.leftToLeft = anchorId;
        params.topToTop = anchorId;
        params.rightToRight = anchorId;
        params.bottomToBottom = anchorId;
        // 将调整后的布局参数应用回去，触发重新布局
        vSelect.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        vBack = findViewById(R.id.iv_back);
        defaultTheme = findViewById(R.id.iv_theme_default);
        theme1 = findViewById(R.id.iv_theme1);
        theme2 = findViewById(R.id.iv_theme2);
        theme3 = findViewById(R.id.iv_theme3);
        vSelect = findViewById(R.id.iv_select);
        vLock1 = findViewById(R.id.iv_lock1);
        vLock2 = findViewById(R.id.iv_lock2);
        tvApply = findViewById(R.id.tv_apply);
        adLayout = findViewById(R.id.ad_layout);

        if (PurchaseHelper.isPurchased()) {  // 已付费则隐藏锁
            vLock1.setVisibility(View.GONE);
            vLock2.setVisibility(View.GONE);
        } else { // 未付费显示锁
            vLock1.setVisibility(View.VISIBLE);
            vLock2.setVisibility(View.VISIBLE);
        }

        // 已选过主题时显示返回按钮并加载广告
        if (ThemeManager.getInstance().getTheme() >= 0) {
            // Returning users get a visible back button and the banner ad; a first-time user must
            // press apply to leave normally.
            vBack.setVisibility(View.VISIBLE);
            adLayout.loadAd();
        } else {
            vBack.setVisibility(View.GONE);
        }
        // Restores the highlight from the saved theme; a negative value is clamped to 0 inside
        // selectTheme.
        selectTheme(ThemeManager.getInstance().getTheme());
        setClickListeners(vBack, defaultTheme, theme1, theme2, theme3, tvApply);

        // The observer keeps running after initViews, so buying from a locked tap hides the locks
        // and unloads the ad without reopening the screen.
        PurchaseHelper.observePurchase(this, subscribed -> onPremiumChanged((Boolean) subscribed));
    }

    @Override
    public void onBackPressed() {
        // Same first-visit test as initViews: once a theme has been saved, leaving goes through an
        // interstitial first.
        if (ThemeManager.getInstance().getTheme() >= 0) {
            InterstitialHelper.show(this, () -> exitToPrevious());
        } else {
            super.onBackPressed();
        }
    }

    private void exitToPrevious() {
        finish();
        super.onBackPressed();
    }
}
