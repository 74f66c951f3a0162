/*
 * Subclasses give a layout and fill its views. update builds one RemoteViews and sends it to every
 * placed widget of the subclass, whether the system asks through onUpdate or app code calls
 * update.
 */
package widgetbase;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * A home-screen widget whose views are built by updateViews and pushed to every placed widget.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    protected abstract int getLayoutId();

    protected abstract void updateViews(Context context, RemoteViews views);

    public void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // getClass is the concrete provider, so only its own widgets are found.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, getClass()));
        if (ids.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        updateViews(context, views);
        manager.updateAppWidget(ids, views);
    }

    /**
     * The system's id list is ignored, and every placed widget of this class is refreshed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        update(context);
    }
}
