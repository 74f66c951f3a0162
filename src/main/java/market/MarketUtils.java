package market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MarketUtils {
    private MarketUtils() {
    }

    /**
     * Opens the store's page of packageName, with campaign as the install referrer; the store's web
     * page where no store app answers.
     */
    public static void openApp(Context context, String packageName, String campaign) {
        String query = "details?id=" + packageName + "&referrer=" + Uri.encode("utm_campaign=" + campaign);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + query)));
        }
    }
}
