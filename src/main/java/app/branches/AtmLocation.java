/*
 * Builds an ATM location from JSON: the shared fields come from Location2, then the optional
 * BranchesAtSameLocation array is copied into a string array that hasSameLocation checks.
 */
package app.branches;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmLocation extends Location2 {
    public final String[] branchesAtSameLocation;// Branches at the same location

    public AtmLocation(JSONObject json) throws JSONException{
        super(json);

        JSONArray array = AppUtils.optJsonArray(json, "BranchesAtSameLocation");
        if (array != null) {
            final int n = array.length();

            branchesAtSameLocation = new String[n];

            for (int i =0;i<n; i++){
                // Each element is cast to String, so a non-string entry throws ClassCastException
                // out of the constructor.
                branchesAtSameLocation[i] = (String)array.get(i);
            }
        } else{
            // Stays null when no array is returned; hasSameLocation treats this the same as an
            // empty array.
            branchesAtSameLocation = null;
        }
    }

    @Override
    public boolean hasSameLocation() {
        return branchesAtSameLocation != null && branchesAtSameLocation.length >0;
    }
}
