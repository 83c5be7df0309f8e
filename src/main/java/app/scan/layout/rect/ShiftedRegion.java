package app.scan.layout.rect;

/**
 * Inherits the field mapping and pass-through rects of ScanResultMapper unchanged.
 */
public class ShiftedRegion extends ScanResultMapper{}
