package monitor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Keeps the output mix playing while the service runs, with a looping silent track, so that an
 * effect on session 0 stays applied.
 */
public class AudioMonitor {
    private static final int SAMPLE_RATE = 8000;
    private AudioTrack track;

    public void start() {
        if (track != null) {
            return;
        }
        byte[] silence = new byte[SAMPLE_RATE * 2];
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, silence.length, AudioTrack.MODE_STATIC);
        track.write(silence, 0, silence.length);
        track.setLoopPoints(0, SAMPLE_RATE, -1);
        track.play();
    }

    public void stop() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
