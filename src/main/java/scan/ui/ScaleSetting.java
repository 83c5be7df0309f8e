/*
 * Exposes ScanConfig.scale to an integer control in hundredths: 50 stores 0.5, and getValue
 * truncates, so 0.999 reads back as 99.
 */
package scan.ui;

import app.scan.core.ScanConfig;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class ScaleSetting implements ScanAndPayTestActivity.ParameterAccessor {

    public ScaleSetting(ScanAndPayTestActivity parent) {

    }

    @Override
    public void setValue(int p) {
        ScanConfig.scale = p / 100.0f;
    }

    @Override
    public int getValue() {
        return (int) (100.0f * ScanConfig.scale);
    }

    @Override
    public String getLabel() {
        return Float.toString(ScanConfig.scale);
    }

}
