/*
 * Base for regions that tally detections in a ReadCounter built from errorLimit and an attempts
 * value read from ScanSettings extras. isAccepted feeds each track id to the counter and bumps its
 * count, getLabel reports that count, and padToEven rounds subclass rects to even sizes.
 */
package app.scan.layout.region;

import android.graphics.Rect;

import scan.filter.ReadCounter;
import scan.ui.ScanSettings;

public abstract class DetectingRegion extends RegionBase {

    /**
     * Only the constructor reads this field, and it runs after this initializer, so the counter
     * gets 5; later changes to the field leave the counter untouched.
     */
    public int errorLimit = 5;

    public ReadCounter errorCounter;

    public DetectingRegion() {
        int attempts = ScanSettings.getExtras().getInt("extra.drivers_license_max_number_of_face_detection_errors", 1);

        this.errorCounter = new ReadCounter(1, errorLimit, attempts);
    }


    @Override
    public boolean isAccepted(int trackId, float reliability) {
        String lastReported;

        String resString = String.valueOf(trackId);

        errorCounter.accept(resString);

        ReadCounter counter = errorCounter;
        // the counter is full and its time window has not yet passed
        boolean recentlyFull = counter.hits >= counter.size
                && (System.currentTimeMillis() - counter.lastHitTime) / 1000L < counter.delay;
        // Reliability is ignored, and the method returns false when it increments count and true
        // otherwise.
        if (!recentlyFull && !errorCounter.isLimitReached()) {
            errorCounter.count++;
            errorCounter.isLimitReached();
            lastReported = null;
        }else {
            lastReported = String.valueOf(errorCounter.count);
        }
        return lastReported!= null;
    }

    // grows the rect so that width and height are even
    public Rect padToEven(Rect region) {
        // Mutates and returns the same rect, so a width of 165 moves right out by one to make 166.
        int right = region.right;
        region.right = right + region.width()%2;
     right = region.bottom;
     region.bottom = right + region.height()%2;
     return region;

    }

    @Override
    public String getLabel() {
        if (errorCounter.count == 0)
            return super.getLabel();
        else return String.valueOf(errorCounter.count);
    }
}
