package app.scan.res.decode;

/**
 * The decoder a scan result comes from; LINKED results join the results of several decoders.
 */
public enum DecoderType {
    BARCODE,
    OCR,
    FACE_DETECTOR,
    LINKED
}
