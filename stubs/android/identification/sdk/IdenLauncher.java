// Stand-in for the outside identification (IDEN) sign-in SDK, which can't be had: launch() only logs.
package identification.sdk;

import android.app.Activity;
import android.util.Log;

/** Starts an identification with the data of an IDEN logon; this stand-in starts nothing. */
public class IdenLauncher {

	public void launch(String idenData, Activity activity) {
		Log.i("IdenLauncher", "Identification not available in this build; data: " + idenData);
	}
}
