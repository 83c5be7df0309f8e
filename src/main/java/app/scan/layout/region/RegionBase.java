/*
 * Default region behavior: the label is "1", and a detection is accepted only for a positive track
 * id with reliability above 0.3.
 */
package app.scan.layout.region;

import app.scan.res.decode.DecodeConfig;

public abstract class RegionBase extends DecodeConfig{
    public String getLabel() {return  "1";}

    public boolean isAccepted(int trackId, float reliability) {
        return trackId > 0 && reliability > 0.3;
    }
}
