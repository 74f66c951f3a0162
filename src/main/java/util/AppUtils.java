package util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A device set to mainland China, where the consent form does not apply.
     */
    public static boolean isChinaStore(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Locale.CHINA.getCountry().equals(locale.getCountry());
    }

    public static boolean isTopActivity(Activity activity, Class<?> activityClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && activityClass.getName().equals(top.getClassName());
    }
}
