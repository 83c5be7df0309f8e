/*
 * Base for branch and ATM locations: the constructor reads distance, id, name, address parts and
 * coordinates from JSON. Subclasses decide through hasSameLocation whether other locations share
 * the spot.
 */
package app.branches;

import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Location2 implements Serializable {
	/**
	 * Sort key used by DistanceComparator when tiles order their locations.
	 */
	public final BigDecimal distance;
	public final String id;
	public final String name;
	public final String address;
	public final String zipCode;
	public final String city;
	/**
	 * Transient, so Java serialization skips it and a deserialized copy holds null here.
	 */
	public final transient LatLng latLng;

	public Location2(JSONObject json) throws JSONException {
		this.distance = AppUtils.optBigDecimal(json, "Distance");
		this.id = AppUtils.optStringOrNull(json, "Id");
		this.name = AppUtils.optStringOrNull(json, "Name");
		this.address = AppUtils.optStringOrNull(json, "Address");
		this.zipCode = AppUtils.optStringOrNull(json, "ZipCode");
		this.city = AppUtils.optStringOrNull(json, "City");
		this.latLng = new LatLng(AppUtils.optDouble(json, "Latitude"),
				AppUtils.optDouble(json, "Longitude"));
	}

	public abstract boolean hasSameLocation();

}
