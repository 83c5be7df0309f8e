package app.currency.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.base.BaseApplication;

/**
 * Build checks: debug or release (from the debuggable flag), the build flavour and the app version.
 */
public final class SdkVersion {

    /** This build is the plain app: it has no TPA flavour and no new-version flavour. */
    public static final boolean TPA = false;
    public static final boolean NEW_VERSION = false;

    private SdkVersion() {
    }

    public static boolean isDebug() {
        return (BaseApplication.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isRelease() {
        return !isDebug();
    }

    public static boolean isTpa() {
        return TPA;
    }

    public static boolean isNewVersion() {
        return NEW_VERSION;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The version name of the app. */
    public static String getVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** The version name with the version code, e.g. "1.0.0 (1)". */
    public static String getVersionInfo(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info.versionName + " (" + info.versionCode + ")";
    }
}
