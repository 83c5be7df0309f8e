package scan.ui;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when a scan completes, if sound is on for the scan.
 */
public class SoundPlayer {
    public ToneGenerator tone;

    public void play() {
        if (ScanSettings.getInstance().soundEnabled) {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
    }

    public void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
