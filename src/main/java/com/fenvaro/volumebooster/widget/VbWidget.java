/*
 * Fills the home-screen widget's RemoteViews from the current amplifier state and the selected
 * theme. The overrides supply the widget layout and bind its views. updateViews attaches click
 * intents first: one opens MainActivity, one starts or toggles VbService, and three broadcast a
 * fixed level. It then reads PowerState and colours the status icon, switch, level text and preset
 * buttons. Every theme helper maps theme ids 0 to 3 to their own resources and falls back for
 * other ids.
 */
package com.fenvaro.volumebooster.widget;

import widgetbase.BaseWidgetProvider;

import pending.PendingIntentHelper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import resources.Colors;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;

import com.fenvaro.volumebooster.activity.MainActivity;
import com.fenvaro.volumebooster.service.VbService;

import manager.ThemeManager;

import power.PowerState;

public class VbWidget extends BaseWidgetProvider {
    /**
     * Shared instance, created on the first getInstance call and returned by later calls.
     */
    private static VbWidget instance;

    public static VbWidget getInstance() {
        if (instance == null) {
            synchronized (VbWidget.class) {
                instance = new VbWidget();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.widgetLayout;
    }

    @Override
    protected void updateViews(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(Ids.widgetRoot, PendingIntentHelper.createActivityIntent(context, MainActivity.class));
        views.setOnClickPendingIntent(Ids.switchButton, createSwitchIntent(context));
        views.setOnClickPendingIntent(Ids.level80Button, createLevelIntent(context, 80));
        views.setOnClickPendingIntent(Ids.level60Button, createLevelIntent(context, 60));
        views.setOnClickPendingIntent(Ids.level40Button, createLevelIntent(context, 40));

        // The power flag is read once here, so the switch icon and all three preset highlights use
        // the same value.
        boolean isAmplifyOpen = PowerState.isOn();
        views.setImageViewResource(Ids.statusIcon, getStatusIcon());
        views.setTextColor(Ids.levelText, getTextColor(context));
        views.setTextColor(Ids.secondaryText, getTextColor(context));
        views.setImageViewResource(Ids.switchButton, getSwitchIcon(isAmplifyOpen));
        // The level number is shown whether or not amplification is on; only the preset highlights
        // depend on the power flag.
        int level = PowerState.getLevel();
        views.setTextViewText(Ids.levelText, String.valueOf(level));
        // A preset is highlighted only when power is on and the level matches exactly. For
        // example, on at 60 highlights only the 60 button, and on at 70 highlights none.
        views.setTextColor(Ids.level80Text, getLevelColor(context, isAmplifyOpen && level == 80));
        views.setTextColor(Ids.level60Text, getLevelColor(context, isAmplifyOpen && level == 60));
        views.setTextColor(Ids.level40Text, getLevelColor(context, isAmplifyOpen && level == 40));
        views.setImageViewResource(Ids.level80Icon, getLevelButtonIcon(isAmplifyOpen && level == 80));
        views.setImageViewResource(Ids.level60Icon, getLevelButtonIcon(isAmplifyOpen && level == 60));
        views.setImageViewResource(Ids.level40Icon, getLevelButtonIcon(isAmplifyOpen && level == 40));

    }

    /**
     * Ids outside 0 to 3 reuse the theme 0 icon.
     */
    private int getStatusIcon() {
        int currentThemeId = ThemeManager.getInstance().getTheme();
        if (currentThemeId == 0) {
            return Drawables.statusIconTheme0;
        } else if (currentThemeId == 1) {
            return Drawables.statusIconTheme1;
        } else if (currentThemeId == 2) {
            return Drawables.statusIconTheme2;
        } else if (currentThemeId == 3) {
            return Drawables.statusIconTheme3;
        } else {
            return Drawables.statusIconTheme0;
        }
    }

    /**
     * Picks the on or off switch drawable for the theme; unknown ids use theme 0's pair.
     */
    private int getSwitchIcon(boolean isAmplifyOpen) {
        int currentThemeId = ThemeManager.getInstance().getTheme();
        if (currentThemeId == 0) {
            return isAmplifyOpen ? Drawables.switchOnTheme0 : Drawables.switchOffTheme0;
        } else if (currentThemeId == 1) {
            return isAmplifyOpen ? Drawables.switchOnTheme1 : Drawables.switchOffTheme1;
        } else if (currentThemeId == 2) {
            return isAmplifyOpen ? Drawables.switchOnTheme2 : Drawables.switchOffTheme2;
        } else if (currentThemeId == 3) {
            return isAmplifyOpen ? Drawables.switchOnTheme3 : Drawables.switchOffTheme3;
        } else {
            return isAmplifyOpen ? Drawables.switchOnTheme0 : Drawables.switchOffTheme0;
        }
    }

    private int getLevelButtonIcon(boolean isLevelOpen) {
        // Starting with theme 0's pair makes it the result for any theme id outside 0 to 3.
        int iconRes = Drawables.levelButtonOnTheme0;
        int iconRes2 = Drawables.levelButtonOffTheme0;
        int currentThemeId = ThemeManager.getInstance().getTheme();
        if (currentThemeId == 0) {
            iconRes = Drawables.levelButtonOnTheme0;
            iconRes2 = Drawables.levelButtonOffTheme0;
        } else if (currentThemeId == 1) {
            iconRes = Drawables.levelButtonOnTheme1;
            iconRes2 = Drawables.levelButtonOffTheme1;
        } else if (currentThemeId == 2) {
            iconRes = Drawables.levelButtonOnTheme2;
            iconRes2 = Drawables.levelButtonOffTheme2;
        } else if (currentThemeId == 3) {
            iconRes = Drawables.levelButtonOnTheme3;
            iconRes2 = Drawables.levelButtonOffTheme3;
        }
        return isLevelOpen ? iconRes : iconRes2;
    }

    private int getTextColor(Context context) {
        int currentThemeId = ThemeManager.getInstance().getTheme();
        // Only theme 1 has its own text colour; every other id gets the default colour.
        return currentThemeId == 1 ? context.getResources().getColor(Colors.textTheme1) : context.getResources().getColor(Colors.textDefault);
    }

    private PendingIntent createSwitchIntent(Context context) {
        String action;
        // With no running service instance, the button sends the start action; otherwise it sends
        // the switch action to the running service.
        if (VbService.getInstance() == null) {
            action = "volume.booster.sound.enhance.pro.WIDGET_START_SERVICE";
        } else {
            action = "volume.booster.sound.enhance.pro.notify_switch_action";
        }
        return PendingIntentHelper.createServiceIntent(context, action, VbService.class);
    }

    private PendingIntent createLevelIntent(Context context, int level) {
        // The receiver reads the chosen preset from the "level" extra, and the level value is also
        // passed to the helper as its second argument.
        Intent intent = new Intent("volume.booster.sound.enhance.pro.notify_level_action");
        intent.putExtra("level", level);
        return PendingIntentHelper.createBroadcastIntent(context, level, intent);
    }

    private int getLevelColor(Context context, boolean isLevelOpen) {
        // These defaults apply only to theme ids outside 0 to 3. They are not theme 0's selected
        // colour, so unknown themes look different from theme 0.
        int color = context.getResources().getColor(Colors.levelSelectedDefault);
        int colorFalse = context.getResources().getColor(Colors.levelUnselectedDefault);
        int currentThemeId = ThemeManager.getInstance().getTheme();
        if (currentThemeId == 0) {
            color = context.getResources().getColor(Colors.levelSelectedTheme0);
            colorFalse = context.getResources().getColor(Colors.levelUnselectedDefault);
        } else if (currentThemeId == 1) {
            // Theme 1 uses one colour for both states, so its presets look the same whether
            // selected or not.
            color = context.getResources().getColor(Colors.levelTheme1);
            colorFalse = context.getResources().getColor(Colors.levelTheme1);
        } else if (currentThemeId == 2) {
            color = context.getResources().getColor(Colors.levelSelectedTheme2);
            // Theme 2 reuses theme 1's colour for unselected presets.
            colorFalse = context.getResources().getColor(Colors.levelTheme1);
        } else if (currentThemeId == 3) {
            color = context.getResources().getColor(Colors.levelSelectedTheme3);
            colorFalse = context.getResources().getColor(Colors.levelUnselectedTheme3);
        }
        return isLevelOpen ? color : colorFalse;
    }
}
