package app.scan.camera;

/**
 * Flash setting of the scan camera; the current one is applied whenever the camera is configured.
 */
public enum FlashMode {
    ON,
    OFF;

    public static FlashMode current = OFF;

    public static FlashMode getCurrent() {
        return current;
    }
}
