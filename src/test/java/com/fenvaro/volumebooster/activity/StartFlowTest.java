/*
 * Follows the start flow from LaunchActivity. A first start goes through the guide to the theme
 * picker. Later starts go to the picker until a theme is saved, and then to MainActivity. The
 * privacy link opens the policy in a web view. click is shared by the other activity tests.
 */
package com.fenvaro.volumebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import guide.GuideHelper;
import manager.ThemeManager;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Clicks the view and returns the next activity intent it started, or null if none, which
     * would fail the callers' getComponent.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent startFromLaunch() {
        return click(Robolectric.buildActivity(LaunchActivity.class).setup().get(), R.id.btn_start);
    }

    @Test
    public void firstStartGoesThroughTheGuideToThePicker() {
        Intent guide = startFromLaunch();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // The guide is built from the intent that launched it, so it sees the same extras.
        Intent picker = click(Robolectric.buildActivity(GuideActivity.class, guide).setup().get(), R.id.btn_guide_next);
        assertEquals(ThemeActivity.class.getName(), picker.getComponent().getClassName());
        ThemeActivity themeActivity = Robolectric.buildActivity(ThemeActivity.class, picker).setup().get();
        // On this first-start path the picker hides its back button.
        assertEquals(View.GONE, themeActivity.findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void laterStartsGoToThePickerUntilAThemeIsSaved() {
        GuideHelper.setGuideDone(RuntimeEnvironment.getApplication());
        assertEquals(ThemeActivity.class.getName(), startFromLaunch().getComponent().getClassName());

        // Saving a theme is what moves the next start on to MainActivity.
        ThemeManager.getInstance().saveTheme(RuntimeEnvironment.getApplication(), 2);
        assertEquals(MainActivity.class.getName(), startFromLaunch().getComponent().getClassName());
    }

    @Test
    public void privacyLinkOpensThePolicyInAWebView() {
        Intent intent = click(Robolectric.buildActivity(LaunchActivity.class).setup().get(), R.id.tv_privacy);
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        // The WebView is the content view's first child.
        assertEquals("https://example.com/privacy", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
