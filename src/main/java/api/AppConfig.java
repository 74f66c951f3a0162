/*
 * Supplies a display-count limit, the ad sources, and the activities where app-open ads are
 * excluded.
 */
package api;

import java.util.List;

/**
 * Implemented by an Application that configures the ads manager.
 */
public interface AppConfig {
    int maxDisplayCount();

    List<Object> adSources();

    List<Class<?>> excludeAppOpenAdsActivities();
}
