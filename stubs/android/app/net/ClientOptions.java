// Stand-in for the analytics SDK's measurement object (outside SDK, not served): only the members this app calls.
package app.net;

import android.app.Application;

/** The values of the next analytics hit, kept as set; track() sends nothing. */
public class ClientOptions extends QueueBase {

	/** The client of the latest measurement object. */
	public static DefaultClient defaultClient;

	public final Application application;
	public String account;
	public String trackingServer;
	public String trackingServerSecure;
	public boolean ssl;
	public boolean debugTracking;
	public String platform;
	public String osVersion;
	public String userAgent;
	public String agreementProp;
	public String pageName;
	public String section;
	public String events;
	public String products;
	public String price;
	public String errorPage;

	public ClientOptions(final Application application) {
		this.application = application;
		defaultClient = new DefaultClient(this);
	}

	/** Would send a hit with the values set; the stand-in sends nothing. */
	public void track() {
	}
}
