/*
 * Names the font bundle files that parsers list from getFonts. Each constant stores its file name
 * in fontFile, which can be read directly or through getFontFile.
 */
package app.scan.parse;

public enum FontBundle {

    NO_FONT("NOFont.bundle"),
    OCRB("OCRB.bundle"),
    OCRB_DK_PASSPORT("OCRBDKPassport.bundle"),
    ADHOCFONT01("AdhocFont01.bundle"),
    ADHOCFONT02("AdhocFont02.bundle"),
    ARIAL("Arial.bundle"),
    FUTURA_MEDIUM("FuturaMedium.bundle"),
    FUTURA_CONDENSED_MEDIUM("FuturaCondensedMedium.bundle"),
    FUTURA_CONDENSED_MEDIUM_ADHOC("FuturaCondensedMediumAdhoc.bundle"),
    HELVETICA_BOLD("HelveticaBold.bundle"),
    HELVETICA_BOLD_ADHOC("HelveticaBoldAdhoc.bundle"),
    HELVETICA_REGULAR("HelveticaRegular.bundle"),
    NOFONTINDK("NOFontInDK.bundle"),
    DKDRIVERLICENSEPRE1997_ADHOC("AdhocFontDKDrivingLicensePre1997.bundle");

    public final String fontFile;

    /**
     * Enum constructors are implicitly private, so the constants above are the only file names.
     */
    FontBundle(String value) {
        this.fontFile = value;
    }

    public String getFontFile() {return fontFile;}
}
