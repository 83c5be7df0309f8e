/*
 * Passes an integer control straight through to ScanConfig.spacing with no scaling, so a value of
 * 12 stores 12. The constructor ignores the parent activity.
 */
package scan.ui;

import app.scan.core.ScanConfig;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class MaxCountSetting implements ScanAndPayTestActivity.ParameterAccessor {

    public MaxCountSetting(ScanAndPayTestActivity parent) {

    }

    @Override
    public void setValue(int p) {
        ScanConfig.spacing = p;
    }

    @Override
    public int getValue() {
        return ScanConfig.spacing;
    }

    @Override
    public String getLabel() {
        return Integer.toString(ScanConfig.spacing);
    }
}
