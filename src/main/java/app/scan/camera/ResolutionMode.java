package app.scan.camera;

/**
 * Which preview size to prefer when none matches the screen.
 */
public enum ResolutionMode {
    HIGHEST,
    LOWEST
}
