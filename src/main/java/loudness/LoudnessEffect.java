/*
 * Owns at most one LoudnessEnhancer. open creates one for a new session, releasing any earlier
 * one, then applies the gain and state. The other setters only touch an existing enhancer, and
 * release frees it so isReleased returns true.
 */
package loudness;

import android.media.audiofx.LoudnessEnhancer;

/**
 * A LoudnessEnhancer on an audio session (0 is the output mix); its strength is the gain in mB.
 */
public class LoudnessEffect {
    private LoudnessEnhancer enhancer;
    private int strength;
    private int sessionId;

    public void open(boolean enable, int gainMb, int sessionId) {
        // Reused when the session matches, so repeated open calls only update gain and state; e.g.
        // open on session 5 and then on 7 releases the first enhancer.
        if (enhancer == null || this.sessionId != sessionId) {
            release();
            enhancer = new LoudnessEnhancer(sessionId);
            this.sessionId = sessionId;
        }
        setStrength(gainMb);
        setEnabled(enable);
    }

    public void setStrength(int gainMb) {
        // Kept so that onProgressChanged can re-apply the last gain.
        strength = gainMb;
        if (enhancer != null) {
            enhancer.setTargetGain(gainMb);
        }
    }

    public void setEnabled(boolean enabled) {
        if (enhancer != null) {
            enhancer.setEnabled(enabled);
        }
    }

    public boolean isEnabled() {
        return enhancer != null && enhancer.getEnabled();
    }

    public boolean isReleased() {
        return enhancer == null;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void release() {
        if (enhancer != null) {
            enhancer.release();
            enhancer = null;
        }
    }

    /**
     * Re-applies the gain and state after the music volume changed.
     */
    public void onProgressChanged(int volumePercent, boolean enabled) {
        if (enhancer != null) {
            enhancer.setTargetGain(strength);
            enhancer.setEnabled(enabled);
        }
    }
}
