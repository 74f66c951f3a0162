package power;

import android.content.Context;
import android.content.Intent;

import com.fenvaro.volumebooster.VbApp;
import com.fenvaro.volumebooster.service.VbService;

import common.SpUtils;

import prefs.LevelPrefs;

/**
 * Whether the boost is on and at which level; the truth lives in the running VbService.
 */
public final class PowerState {
    private static final int LEVEL_DEFAULT = 20;

    private PowerState() {
    }

    public static boolean isOn() {
        VbService service = VbService.getInstance();
        return service != null && service.isEnabled();
    }

    /**
     * Switches the running service's effect; turning on with no service running starts it.
     */
    public static void setOn(boolean on) {
        VbService service = VbService.getInstance();
        if (service != null) {
            service.setEffectEnabled(on);
        } else if (on) {
            Context context = VbApp.getContext();
            context.startService(new Intent(context, VbService.class));
        }
    }

    public static int getLevel() {
        VbService service = VbService.getInstance();
        if (service != null) {
            return service.getLevel();
        }
        Context context = VbApp.getContext();
        return (int) SpUtils.get(context, LevelPrefs.Companion.getInstance(context).getLevelKey(), LEVEL_DEFAULT);
    }
}
