package songinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shows the song info that the app's songInfo broadcast carries.
 */
public final class SongInfoHelper {
    private SongInfoHelper() {
    }

    /**
     * Long titles and artists scroll in one line.
     */
    public static void attachViews(TextView title, TextView artist) {
        for (TextView view : new TextView[]{title, artist}) {
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setSelected(true);
        }
    }

    /**
     * Puts the extras "song" and "artist" into the views; returns the song, null when the intent
     * carries none.
     */
    public static String parseIntent(Intent intent, TextView title, TextView artist) {
        String song = intent.getStringExtra("song");
        if (TextUtils.isEmpty(song)) {
            return null;
        }
        title.setText(song);
        artist.setText(intent.getStringExtra("artist"));
        return song;
    }

    public static boolean isValid(String result) {
        return !TextUtils.isEmpty(result);
    }
}
