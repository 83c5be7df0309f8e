/*
 * Passes an integer control straight through to ScanConfig.kernel unscaled, so getValue and
 * getLabel report exactly what setValue stored.
 */
package scan.ui;

import app.scan.core.ScanConfig;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class MinLengthSetting implements ScanAndPayTestActivity.ParameterAccessor {

    public MinLengthSetting(ScanAndPayTestActivity parent) {

    }

    @Override
    public void setValue(int p) {
        ScanConfig.kernel = p;
    }

    @Override
    public int getValue() {
        return ScanConfig.kernel;
    }

    @Override
    public String getLabel() {
        return Integer.toString(ScanConfig.kernel);
    }

}
