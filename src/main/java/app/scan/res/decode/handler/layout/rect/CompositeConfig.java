package app.scan.res.decode.handler.layout.rect;

import app.scan.res.decode.DecodeConfig;
import scan.decode.ScanResult;

import java.util.ArrayList;

/**
 * Config of a decode that runs several decoders on one frame. Without decodeAll the decoders stop
 * at the first one that does not pass.
 */
public abstract class CompositeConfig extends DecodeConfig {
    public final boolean decodeAll;

    public CompositeConfig(boolean decodeAll) {
        this.decodeAll = decodeAll;
    }

    /**
     * One field per result, holding its text.
     */
    public String[] toFieldStrings(ArrayList<ScanResult> results) {
        String[] fields = new String[results.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = results.get(i).text;
        }
        return fields;
    }
}
