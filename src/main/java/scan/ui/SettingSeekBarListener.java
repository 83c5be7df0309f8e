/*
 * Seek-bar listener for one parameter row. User moves write the new progress through the row's
 * accessor and rerun recognition on the test activity.
 */
package scan.ui;

import android.widget.SeekBar;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ScanAndPayTestActivity.ParameterControl row;

    public SettingSeekBarListener(ScanAndPayTestActivity.ParameterControl row) {
        this.row = row;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean userChange) {
        // Progress changes made in code, such as setProgress, are ignored, so only the user's own
        // moves rerun recognition.
        if (userChange) {
            row.labelSource.setValue(progress);
            ScanAndPayTestActivity.runRecognition(row.activity);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
