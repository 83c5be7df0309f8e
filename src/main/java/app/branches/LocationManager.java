package app.branches;

import app.api.request.ApiSession;
import app.api.request.ApiSession.ErrorCallback;
import app.api.request.ApiSession.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton class that holds all locations and communicates handling.
 * Requires a ApiSession to function.
 * Callbacks can be used to await data availability. Only ONE callback can be active at any one time.
 */
public class LocationManager {
	/**
	 * Shared sentinel that marks keys being loaded, compared by reference. Never add locations to
	 * it, since every pending key points at this one instance.
	 */
	public static final LocationTile EMPTY_TILE = new LocationTile(new ArrayList<Location2>());

	public static LocationManager instance = new LocationManager();

	public ResultCallback<LocationManager> pendingCallback;
	public HashMap<TileKey, LocationTile> tiles = new HashMap<>();
	public ArrayList<Location2> locations = new ArrayList<>();

	/**
	 * Query results arrive here and replace locations.
	 */
	public ResultCallback<LocationTile> tileListener = new BranchUpdateListener(this);

	public String currentQuery = "";

	/**
	 * Static accessors used by the listener classes. Each returns the value it set.
	 */
	public static ArrayList setLocations(LocationManager manager, ArrayList locations) {
		manager.locations = locations;
		return locations;
	}

	public static ResultCallback getPendingCallback(LocationManager manager) {
		return manager.pendingCallback;
	}

	public static String setCurrentQuery(LocationManager manager, String query) {
		manager.currentQuery = query;
		return query;
	}

	/*
	 * Check if given key exists and points to EMPTY TILE. This means the key is currently being loaded.
	 */
	public boolean isEmptyTile(TileKey key) {
		return tiles.get(key) == EMPTY_TILE;
	}

	public ArrayList<Location2> getLocations() {
		return this.locations;
	}

	/*
	 * Returns a list of all locations currently available. Iterates over each tile and combines its list to one
	 * array.
	 */
	public ArrayList<Location2> getAllLocations() {
		// Skips pending tiles. The order follows HashMap iteration, so the combined list is not
		// sorted by distance.
		ArrayList<Location2> list = new ArrayList<>();

		for(Map.Entry<TileKey, LocationTile> cursor : tiles.entrySet()) {
			TileKey key = cursor.getKey();

			if(!isEmptyTile(key)) {
				list.addAll(tiles.get(key).getLocations());
			}
		}

		return list;
	}

	/*
	 * Calculate all missing tiles that are required to display this view
	 */
	public synchronized List<TileKey> getMissingTiles(double top, double left, double bottom, double right) {
		// Rounds outward so partly visible cells are included. For example, top 52.3, bottom 51.7,
		// left 4.2, right 5.6 gives rows 51..53 and columns 4..6, which is 4 tiles.
		final int topInt = (int)Math.ceil(top);
		final int leftInt = (int)Math.floor(left);

		final int bottomInt = (int)Math.floor(bottom);
		final int rightInt = (int)Math.ceil(right);

		int y_count = Math.abs(topInt - bottomInt);
		int x_count = Math.abs(leftInt - rightInt);

		TileKey[] desiredTiles = new TileKey[x_count * y_count];

		int index = 0;

		for(int y = bottomInt; y<topInt; y++) {
			for(int x = leftInt; x<rightInt; x++) {
				// Key order is (top, left, bottom, right), one unit per cell, matching
				// TileKey.toString.
				desiredTiles[index++] = new TileKey(y + 1, x, y, x + 1);
			}
		}

		List<TileKey> missingTiles = new ArrayList<TileKey>();

		for(int i = 0; i < desiredTiles.length; ++i) {
			final TileKey key = desiredTiles[i];
			final LocationTile tile = tiles.get(key);
			// Pending tiles count as missing too, so a tile still loading is reported again.
			if (tile == null || tile == EMPTY_TILE) {
				missingTiles.add(desiredTiles[i]);
			}
		}

		return missingTiles;
	}

	/*
	 * Informs the callback, marks all missing tiles for this view with EMPTY TILE and requests the next
	 * empty tile.
	 */
	public synchronized void loadArea(ResultCallback<LocationManager> callback, ErrorCallback errorCallback,
									  double latitude, double longitude,
									  double top, double left, double bottom, double right, DisplayMode mode) {
		final List<TileKey> missingTiles = getMissingTiles(top, left, bottom, right);

		// The callback gets current data right away, before any load starts.
		callback.onResult(this);

		for(TileKey key : missingTiles) {
			// Only absent keys are marked. Loaded and already pending tiles are left as they are.
			if(tiles.get(key) == null) {
				putTile(key, EMPTY_TILE);
			}
		}

		loadNextTile(callback, errorCallback, mode, latitude, longitude);
	}

	/*
	 * Sends a request for the first empty tile that is not complete yet.
	 */
	public synchronized void loadNextTile(ResultCallback<LocationManager> callback, ErrorCallback errorCallback,
								   DisplayMode mode, double latitude, double longitude) {
		// Sends one request per call, for the first match in HashMap order. EMPTY_TILE is built
		// incomplete, so every pending key qualifies.
		for(Map.Entry<TileKey, LocationTile> cursor : tiles.entrySet()) {
			TileKey key = cursor.getKey();

			if(isEmptyTile(key) && !isTileComplete(key)) {
				ApiSession.instance.client.searchNearby(callback, errorCallback, latitude, longitude, key, mode, 200);
				return;
			}
		}
	}

	/*
	 * Update the current api query. If the query did not change, the callback is informed right away;
	 * otherwise a new query is sent and the callback is kept until the result arrives.
	 */
	public synchronized void updateQuery(ResultCallback<LocationManager> callback, ErrorCallback errorCallback,
			String query, double latitude, double longitude) {
		// The same query answers at once and drops any pending callback. A new query stores the
		// callback, replacing any earlier one.
		if(currentQuery.equals(query)) {
			callback.onResult(this);
			pendingCallback = null;
		} else {
			pendingCallback = callback;

			ApiSession.instance.client.searchLocations(tileListener, new ErrorForwarder(this, errorCallback),
					100, 0, latitude, longitude, query, DisplayMode.SHOW_BOTH);
		}

		// Recorded before the response arrives, so repeating the query while a request is in
		// flight answers immediately with the current locations.
		currentQuery = query;
	}

	/*
	 * Removes all empty tiles.
	 */
	public synchronized void removeEmptyTiles() {
		// Iterates over a copy of the keys so removal does not disturb the map iteration.
		ArrayList<TileKey> keys = new ArrayList<>(tiles.keySet());

		for(TileKey key : keys) {
			if(tiles.get(key) == EMPTY_TILE) {
				tiles.remove(key);
			}
		}
	}

	public synchronized void putTile(TileKey key, LocationTile tile) {
		tiles.put(key, tile);
	}

	public synchronized boolean isTileComplete(TileKey tileKey) {
		// An unknown key counts as not complete.
		if(tiles.containsKey(tileKey)) {
			return tiles.get(tileKey).isComplete();
		}

		return false;
	}


}
