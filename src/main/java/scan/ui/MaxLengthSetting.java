/*
 * Passes an integer control straight through to ScanConfig.size with no scaling, so the label
 * shows the same number that was stored.
 */
package scan.ui;

import app.scan.core.ScanConfig;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class MaxLengthSetting implements ScanAndPayTestActivity.ParameterAccessor {

    public MaxLengthSetting(ScanAndPayTestActivity parent) {

    }

    @Override
    public void setValue(int p) {
        ScanConfig.size = p;
    }

    @Override
    public int getValue() {
        return ScanConfig.size;
    }

    @Override
    public String getLabel() {
        return Integer.toString(ScanConfig.size);
    }

}
