/*
 * Exposes the scan_success string resource id from R as a static field.
 */
package app.scan.res;

public final class StringIds {
    public static final int scan_success;

    static{
        scan_success = R.string.scan_success;
    }
}
