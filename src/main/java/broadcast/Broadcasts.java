/*
 * Builds the names of the app's music broadcasts by appending a fixed suffix to the given
 * context's package name, so each installed app gets its own actions. ACTIONS is the single shared
 * holder of these builders.
 */
package broadcast;

import android.content.Context;

/**
 * The app's own broadcasts about the music that plays, prefixed with its package.
 */
public final class Broadcasts {
    public static final Actions ACTIONS = new Actions();

    private Broadcasts() {
    }

    public static final class Actions {
        private Actions() {
        }

        /** Extras "song" and "artist". */
        public String songInfo(Context context) {
            return context.getPackageName() + ".SONG_INFO";
        }

        /** Extra "isPlaying". */
        public String playState(Context context) {
            return context.getPackageName() + ".PLAY_STATE";
        }

        public String reset(Context context) {
            return context.getPackageName() + ".RESET";
        }
    }
}
