/*
 * Adds nothing to ScanResultMapper and inherits its field mapping and pass-through rects.
 */
package app.scan.layout.rect;

public class LowerRegion extends ScanResultMapper {}
