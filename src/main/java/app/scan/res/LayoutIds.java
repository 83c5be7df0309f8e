/*
 * Mirrors layout resource ids from R.layout into static final fields of the same names, one of
 * them for each scancontroller layout. They are assigned in a static block, so they are not
 * compile-time constants: switch statements cannot use them as case labels, and the first read
 * loads the class.
 */
package app.scan.res;

public final class LayoutIds {
    public static final int activity_test;
    public static final int fragment_scan;
    public static final int row_controlitem;
    public static final int scancontroller_dk;
    public static final int scancontroller_dk_drivers_license_1997_to_2013;
    public static final int scancontroller_dk_drivers_license_after_2013;
    public static final int scancontroller_dk_drivers_license_pre_1997;
    public static final int scancontroller_dk_identification;
    public static final int scancontroller_dk_passport;
    public static final int scancontroller_fi;
    public static final int scancontroller_no;
    public static final int scancontroller_no_three_step;
    public static final int scancontroller_se;
    public static final int view_barsegment;
    public static final int view_scan;

    static {
        // Each line copies the R.layout entry with the identical name. Each new final field needs
        // its own line here, or compilation fails.
        activity_test = R.layout.activity_test;
        fragment_scan = R.layout.fragment_scan;
        row_controlitem = R.layout.row_controlitem;
        scancontroller_dk = R.layout.scancontroller_dk;
        scancontroller_dk_drivers_license_1997_to_2013 = R.layout.scancontroller_dk_drivers_license_1997_to_2013;
        scancontroller_dk_drivers_license_after_2013 = R.layout.scancontroller_dk_drivers_license_after_2013;
        scancontroller_dk_drivers_license_pre_1997 = R.layout.scancontroller_dk_drivers_license_pre_1997;
        scancontroller_dk_identification = R.layout.scancontroller_dk_identification;
        scancontroller_dk_passport = R.layout.scancontroller_dk_passport;
        scancontroller_fi = R.layout.scancontroller_fi;
        scancontroller_no = R.layout.scancontroller_no;
        scancontroller_no_three_step = R.layout.scancontroller_no_three_step;
        scancontroller_se = R.layout.scancontroller_se;
        view_barsegment = R.layout.view_barsegment;
        view_scan = R.layout.view_scan;
    }

}
