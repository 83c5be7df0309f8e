/*
 * Holds scan options in one lazily created, process-wide instance. ScanPresenter writes the fields
 * from launch extras, and the static getters read them back from anywhere. Only getInstance is
 * synchronized; the fields are plain public fields.
 */
package scan.ui;

import android.graphics.Rect;
import android.os.Bundle;

import app.scan.res.ScanType;

public class ScanSettings {
    public static ScanSettings instance;
    public Bundle extras;
    public boolean debugEnabled;
    public boolean soundEnabled;
    public long animationDuration;
    public long waitAfterScan;
    public ScanType mode;
    public Rect framingRect;
    public Bundle extraData;
    public String header;
    public String[] labels;
    public boolean saveResultToMemory;
    public int scanTimeout;
    public boolean showDecodedImage;

    public static Bundle getExtras() {
        return getInstance().extras;
    }

    /**
     * Synchronized so two threads calling it together get the same instance instead of each
     * creating one.
     */
    public static synchronized ScanSettings getInstance() {
        if (instance == null) {
            instance = new ScanSettings();
        }
        return instance;
    }

    public static ScanType getMode() {
        return getInstance().mode;
    }

    /**
     * Created on first request, so callers always get a non-null Bundle they can add to.
     */
    public static Bundle getExtraData() {
        if (getInstance().extraData == null) {
            getInstance().extraData = new Bundle();
        }
        return getInstance().extraData;
    }

    public static int getScanTimeout() {
        return getInstance().scanTimeout;
    }

    public static boolean isDebug() {
        return getInstance().debugEnabled;
    }

    public static boolean isShowDecodedImage() {
        return getInstance().showDecodedImage;
    }
}
