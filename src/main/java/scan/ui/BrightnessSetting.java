/*
 * Exposes ScanConfig.margin to an integer control in hundredths: setting 150 stores 1.5, and
 * reading back 1.234 truncates to 123. The parent activity passed to the constructor is not kept.
 */
package scan.ui;

import app.scan.core.ScanConfig;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class BrightnessSetting implements ScanAndPayTestActivity.ParameterAccessor {

    public BrightnessSetting(ScanAndPayTestActivity parent) {

    }

    @Override
    public void setValue(int p) {
        ScanConfig.margin = p / 100.0f;
    }

    @Override
    public int getValue() {
        return (int) (100.0f * ScanConfig.margin);
    }

    @Override
    public String getLabel() {
        return Float.toString(ScanConfig.margin);
    }
}
