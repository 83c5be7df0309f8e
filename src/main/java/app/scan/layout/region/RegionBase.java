package app.scan.layout.region;

import app.scan.ScanTarget;

public abstract class RegionBase extends ScanTarget{
    public String getLabel() {return  "1";}

    /**
     * Accepts only a positive track id with reliability strictly above 0.3.
     */
    public boolean isAccepted(int trackId, float reliability) {
        return trackId > 0 && reliability > 0.3;
    }
}
