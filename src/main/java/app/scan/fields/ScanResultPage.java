package app.scan.fields;

import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.scanandpay.ui.widget.ViewfinderView;

import app.scan.res.ScanListener;
import scan.decode.ScanResult;
import scan.ui.ScanSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/**
 * One page of the scanner: shows its help and frames, takes the decode results of the camera and
 * delivers the scanned values to its listener. Texts come from the scan settings.
 */
public abstract class ScanResultPage<T extends ScanResult> {
    public Activity activity;
    public ScanListener listener;
    public ToneGenerator player;
    public long fullScreenAnimationTime;
    /**
     * Set by finishScan; the camera then stops decoding.
     */
    public boolean finished;

    public ScanResultPage(Activity activity) {
        this.activity = activity;
        this.fullScreenAnimationTime = ScanSettings.getInstance().animationDuration;
        this.player = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
    }

    public abstract void showHelp(ViewGroup parent, TextView center);

    public abstract Rect getCardBounds();

    public abstract void onScanResult(T result, ArrayList<Long> timestamps);

    public void drawOverlays(ViewfinderView view) {
    }

    /**
     * The header given in the scan's extras.
     */
    public String getTitle() {
        return ScanSettings.getInstance().header;
    }

    /**
     * The label at index in the scan's extras; empty when there is none.
     */
    public String getLabel(int index) {
        String[] labels = ScanSettings.getInstance().labels;
        return labels != null && index < labels.length ? labels[index] : "";
    }

    /**
     * Amounts with two decimals, e.g. 1.234,50 for (',', '.').
     */
    public DecimalFormat createDecimalFormat(char decimalSeparator, char groupingSeparator) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupingSeparator);
        return new DecimalFormat("#,##0.00", symbols);
    }

    /**
     * Ticks when a field is accepted, if sound is on.
     */
    public void onValueAccepted() {
        if (ScanSettings.getInstance().soundEnabled && player != null) {
            player.startTone(ToneGenerator.TONE_PROP_ACK, 150);
        }
    }

    public void finishScan() {
        finished = true;
    }

    public void deliverResult(ArrayList<Long> timestamps, String... values) {
        listener.onResult(new app.scan.res.ScanResult(values, timestamps));
    }
}
