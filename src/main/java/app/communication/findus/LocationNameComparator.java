package app.communication.findus;

import java.util.Comparator;

import app.branches.Location2;

/**
 * Compares two locations based on the distance from the current position.
 *
 */
public class LocationNameComparator implements Comparator {

    /**
     * Creates a new comparator. The list fragment is not used.
     *
     * @param findusListFragment the locations list.
     */
    public LocationNameComparator(FindusListFragment findusListFragment) {
    }

    /**
     * Compares two {@link Location2}s.
     *
     * @param a the first {@link Location2} object.
     * @param b the second {@link Location2} object.
     * @return less if the locations distance a is less than distance b and greater if a is greater than b.
     */
    @Override
    public int compare(Object a, Object b) {
        Location2 locationA = (Location2) a;
        Location2 locationB = (Location2) b;
        // The sort is ascending by distance, so the nearest comes first despite the class name.
        // The raw Comparator throws ClassCastException for anything other than Location2.
        return (locationA.distance.compareTo(locationB.distance));
    }
}
