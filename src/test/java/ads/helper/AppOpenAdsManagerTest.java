/*
 * Checks three rules of the app-open ad manager, a per-application instance: consent callbacks
 * arrive once, ads stop after the display limit, and the display count is saved to preferences and
 * read back on a new start. events records every callback and error in order.
 */
package ads.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * Every test starts here, so events always begins with "ready".
     */
    private AppOpenAdsManager managerWithConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdsManager manager = AppOpenAdsManager.getInstance(app);
        manager.loadWithConsent(activity, listener("ready"));
        return manager;
    }

    private ConsentListener listener(String name) {
        return new ConsentListener() {
            @Override
            public void onConsentReady() {
                events.add(name);
            }

            @Override
            public void onConsentError(String message) {
                events.add("error " + message);
            }
        };
    }

    @Test
    public void consentListenerIsToldOnceAlsoWhenCalledTwice() {
        AppOpenAdsManager manager = managerWithConsent();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second listener is never called, so events still holds only the first entry.
        manager.loadWithConsent(activity, listener("ready again"));
        assertEquals(List.of("ready"), events);
    }

    @Test
    public void displayRuleStopsAdsAfterMaxDisplaysAndSavesTheCount() {
        AppOpenAdsManager manager = managerWithConsent();
        for (int i = 0; i < 3; i++) {
            manager.onAdDisplayed();
        }
        // Three displays are still within the rule, so no error is added.
        manager.showPendingAd(error -> events.add(error));
        assertEquals(List.of("ready"), events);

        manager.onAdDisplayed();
        manager.showPendingAd(error -> events.add(error));
        assertEquals(List.of("ready", "Rule interception"), events);
        // The count of 4 is saved under app_open_time, the same key the next test writes by hand.
        assertEquals(4, app.getSharedPreferences("ads_helper_config", Context.MODE_PRIVATE).getInt("app_open_time", 0));
    }

    @Test
    public void savedCountIsRestoredWhenTheProcessStarts() {
        // commit writes synchronously, so the value is stored before the manager reads it.
        app.getSharedPreferences("ads_helper_config", Context.MODE_PRIVATE).edit().putInt("app_open_time", 4).commit();
        AppOpenAdsManager manager = managerWithConsent();
        String[] error = new String[1];
        manager.showPendingAd(message -> error[0] = message);
        // Four saved displays block the first show of the new run.
        assertEquals("Rule interception", error[0]);
    }
}
