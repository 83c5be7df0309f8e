/*
 * Captures the device's build identity and default display once, at construction. The public
 * fields are final and are not refreshed afterwards.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfo {

    public final String manufacturer;
    public final String model;
    public final int sdkVersion;
    public final String releaseVersion;
    public final DisplayMetrics displayMetrics;
    public final Display display;

    public DeviceInfo(Context context) {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.releaseVersion = Build.VERSION.RELEASE;
        this.displayMetrics = new DisplayMetrics();
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getMetrics fills the empty DisplayMetrics created above in place, so this must run after
        // the display has been obtained.
        this.display.getMetrics(displayMetrics);
    }

}
