/*
 * Orders locations by ascending distance and places null entries after non-null ones.
 */
package app.branches;

import java.util.Comparator;

public class DistanceComparator implements Comparator{

	public DistanceComparator(LocationTile locationTile) {
	}

	@Override
	public int compare(Object obj1, Object obj2) {

		Location2 a = (Location2)obj1;
		Location2 b = (Location2)obj2;

		// The identity check also treats two nulls as equal; sorting uses only the sign, so 2 and
		// -1 work as greater and less.
		if(a == b){
			return 0;
		} else if(a == null && b != null){
			return 2;
		} else if(a != null && b == null){
			return -1;
		} else{
			return a.distance.compareTo(b.distance);
		}
	}
}
