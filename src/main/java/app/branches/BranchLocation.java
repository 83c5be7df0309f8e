/*
 * Builds a branch location from JSON: common fields come from Location2, then contact numbers,
 * service flags, per-day opening texts and the optional AtmsAtSameLocation array are read. Missing
 * phone fields become empty strings, and a missing registration number or opening day becomes
 * null. The flags default to false, except noCash, which defaults to true. hasSameLocation reports
 * whether at least one ATM id was listed.
 */
package app.branches;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchLocation extends  Location2 {
    public final String registrationNumber;
    public final String corpPhone;
    public final String phone;
    public final boolean corporate;
    public final boolean privateAdvisory;
    public final String[] atmsAtSameLocation; // ATMs at the same location
    public final String openMonday;
    public final String openTuesday;
    public final String openWednesday;
    public final String openThursday;
    public final String openFriday;
    public final String openSaturday;
    public final String openSunday;
    public final boolean noCash;


    public BranchLocation(JSONObject json) throws JSONException{
        super(json);
        this.registrationNumber = AppUtils.optStringOrNull(json, "RegistrationNumber");
        AppUtils.optStringWithDefault(json, "Email", "");
        this.phone = AppUtils.optStringWithDefault(json, "Phone", "");
        this.privateAdvisory = AppUtils.optBoolean(json, "Private", false);
        this.corpPhone = AppUtils.optStringWithDefault(json, "CorpPhone", "");
        this.corporate = AppUtils.optBoolean(json, "Corporate", false);
        this.openMonday = AppUtils.optStringOrNull(json, "OpenMonday");
        this.openTuesday = AppUtils.optStringOrNull(json, "OpenTuesday");
        this.openWednesday = AppUtils.optStringOrNull(json, "OpenWednesday");
        this.openThursday = AppUtils.optStringOrNull(json,"OpenThursday");
        this.openFriday = AppUtils.optStringOrNull(json, "OpenFriday");
        this.openSaturday = AppUtils.optStringOrNull(json, "OpenSaturday");
        this.openSunday = AppUtils.optStringOrNull(json, "OpenSunday");
        this.noCash = AppUtils.optBoolean(json, "NoCash",true);

        JSONArray array = AppUtils.optJsonArray(json, "AtmsAtSameLocation");
        if(array != null){
            final int n = array.length();

            this.atmsAtSameLocation = new String[n];

            for (int i=0; i<n; i++){
                // A non-string entry causes a ClassCastException, which escapes the constructor.
                this.atmsAtSameLocation[i] = (String)array.get(i);
            }
        }else{
            // Null rather than an empty array when the key yields no array; hasSameLocation
            // handles both cases.
            this.atmsAtSameLocation = null;
        }
    }

    @Override
    public boolean hasSameLocation() {
        // A present but empty array counts as false, the same as a missing one.
        return this.atmsAtSameLocation != null && this.atmsAtSameLocation.length > 0;
    }

    public String getCorpPhone() {
        return this.corpPhone;
    }

    public String getPhone() {
        return this.phone;
    }
}
