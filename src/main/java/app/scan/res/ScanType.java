/*
 * Enumerates the scanning tasks. CameraConfigManager.getFlashMode2 returns LOWEST resolution for
 * the three DK_DRIVERS_LICENSE values.
 */
package app.scan.res;

/** Supported scanning tasks */
public enum ScanType
{
    DK_BILLS,
    DK_IDENTIFICATION_CARDS,
    DK_PASSPORT,
    
    DK_DRIVERS_LICENSE_PRE_1997,
    DK_DRIVERS_LICENSE_1997_TO_2013,
    DK_DRIVERS_LICENSE_AFTER_2013,
    
    NO_BILLS_SINGLE_STEP,
    NO_BILLS_THREE_STEP,
    
    SE_BILLS_FREE_STEPS,
    SE_BILLS_FIXED_STEPS,
    
    FI_BARCODES;
}
