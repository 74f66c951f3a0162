package media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import broadcast.Broadcasts;

/**
 * Follows the players' track and state broadcasts and the music volume, and passes them on as the
 * app's own broadcasts and to its listeners, on the handler's thread.
 */
public class MediaMonitor {
    public static final String ACTION_META_CHANGED = "com.android.music.metachanged";
    public static final String ACTION_PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private static final String UNKNOWN = "unknow";

    public interface OnPlayingChangedListener {
        void onPlayingChanged(boolean playing);
    }

    public interface OnProgressListener {
        void onProgress(int value);
    }

    private final Context context;
    private final Handler handler;
    private final AudioManager audioManager;
    private OnPlayingChangedListener onPlayingChangedListener;
    private OnProgressListener onProgressListener;
    private String title = UNKNOWN;
    private String artist = UNKNOWN;
    private boolean playing;
    private boolean released;

    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (released) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_VOLUME_CHANGED.equals(action)) {
                notifyProgress();
            } else if (ACTION_META_CHANGED.equals(action) || ACTION_PLAYSTATE_CHANGED.equals(action)) {
                String track = intent.getStringExtra("track");
                String trackArtist = intent.getStringExtra("artist");
                title = track != null ? track : UNKNOWN;
                artist = trackArtist != null ? trackArtist : UNKNOWN;
                setPlaying(intent.getBooleanExtra("playing", audioManager.isMusicActive()));
                send(new Intent(Broadcasts.ACTIONS.songInfo(context)).putExtra("song", title).putExtra("artist", artist));
                send(new Intent(Broadcasts.ACTIONS.playState(context)).putExtra("isPlaying", playing));
            }
        }
    };

    public MediaMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public BroadcastReceiver getListener() {
        return listener;
    }

    public void setOnPlayingChangedListener(OnPlayingChangedListener listener) {
        onPlayingChangedListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Reads again whether music plays and how loud.
     */
    public void refresh() {
        setPlaying(audioManager.isMusicActive());
        notifyProgress();
    }

    public void release() {
        released = true;
        onPlayingChangedListener = null;
        onProgressListener = null;
        send(new Intent(Broadcasts.ACTIONS.reset(context)));
    }

    private void setPlaying(boolean nowPlaying) {
        if (playing == nowPlaying) {
            return;
        }
        playing = nowPlaying;
        OnPlayingChangedListener l = onPlayingChangedListener;
        if (l != null) {
            handler.post(() -> l.onPlayingChanged(nowPlaying));
        }
    }

    private void notifyProgress() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int percent = max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
        OnProgressListener l = onProgressListener;
        if (l != null) {
            handler.post(() -> l.onProgress(percent));
        }
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
