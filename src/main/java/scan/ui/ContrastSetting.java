/*
 * Exposes ScanConfig.defaultWidthFactor to an integer control in hundredths: 75 stores 0.75, and
 * getValue multiplies by 100 and truncates, so 0.759 reads back as 75. The constructor ignores its
 * parent argument.
 */
package scan.ui;

import app.scan.core.ScanConfig;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class ContrastSetting implements ScanAndPayTestActivity.ParameterAccessor {

    public ContrastSetting(ScanAndPayTestActivity parent) {

    }

    @Override
    public void setValue(int p) {
        ScanConfig.defaultWidthFactor = p / 100.0f;
    }

    @Override
    public int getValue() {
        return (int) (100.0f * ScanConfig.defaultWidthFactor);
    }

    @Override
    public String getLabel() {
        return Float.toString(ScanConfig.defaultWidthFactor);
    }
}
