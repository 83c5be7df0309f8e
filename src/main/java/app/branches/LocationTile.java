/*
 * Holds one map tile's locations and a flag that tells whether loading finished. Tiles built from
 * a given list start incomplete. The JSON constructor parses branches and ATMs into one list,
 * marks the tile complete and sorts the list by distance. Accessors and mutators synchronize on
 * the tile.
 */
package app.branches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationTile implements Serializable {
	public ArrayList<Location2> locations;
	/**
	 * Every constructor assigns this again: false for tiles built from a list, true for parsed
	 * ones.
	 */
	public boolean complete = true;

	public LocationTile() {
		this(new ArrayList<Location2>());
		complete = false;
	}

	public LocationTile(ArrayList<Location2> locations2) {
		this.locations = locations2;
		this.complete = false;
	}

	public synchronized ArrayList<Location2> getLocations() {
		return locations;
	}

	public synchronized boolean isComplete() {
		return complete;
	}

	public synchronized void mergeFrom(LocationTile tile) {
		// Appends the other tile's locations without removing duplicates or re-sorting, and leaves
		// the completion flag unchanged.
		locations.addAll(tile.locations);
	}

	public synchronized void setComplete(boolean complete) {
		this.complete = complete;
	}

	public LocationTile(JSONObject json) throws JSONException {
		complete = true;
		locations = new ArrayList<Location2>();

		// Parse branches, skipping satellite branches
		if(json.has("Branches") && !json.isNull("Branches")){
			JSONArray branches = json.getJSONArray("Branches");
			final int branchesLength = branches.length();
			for(int i=0;i<branchesLength;i++){
				JSONObject branch = (JSONObject)branches.get(i);
				// Any entry that carries a SatelliteBranch key is left out, whatever the key's
				// value.
				if(!branch.has("SatelliteBranch")){
					locations.add(new BranchLocation(branch));
				}
			}
		}

		if(json.has("Atms") && !json.isNull("Atms")){
			// Parse ATMS
			JSONArray atms = json.getJSONArray("Atms");
			final int atmsLength = atms.length();
			for(int i=0;i<atmsLength;i++){
				JSONObject atmBranch = (JSONObject)atms.get(i);
				locations.add(new AtmLocation(atmBranch));
			}
		}
		
		// Sort locations on distance
		Collections.sort(locations, new DistanceComparator(this));
	}
}
