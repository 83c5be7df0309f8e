/*
 * Base for text-field parsers that adds widthScale, offset and margin. Support checks, per-part
 * validation, width factor and fonts are left to subclasses, and normalize returns its input
 * unchanged unless overridden.
 */
package app.scan.parse;

import app.scan.res.decode.DecodeConfig;
import app.scan.core.ScanConfig;

import java.util.List;

public abstract class FieldParser extends DecodeConfig {

    public float widthScale = ScanConfig.scale;
    public float offset = 0f;
    public float margin = 0.05f;

    public abstract boolean isSupported(String scanText);
    public String normalize(String scanText) { return scanText;}
    public abstract String validate(String scanText, ScanPart part);
    public abstract float getWidthFactor(String scanText);
    public abstract List<FontBundle> getFonts();

}
