/*
 * Builds page names from area, section, page and action labels and sends page-view, purchase and
 * error hits through one shared ClientOptions tracker set up by initialize. Each track method
 * writes fields onto the tracker and calls track(). It then calls resetTracking so per-hit fields
 * do not carry into the next hit, and adds the name to history. Until initialize runs, tracker is
 * null and track calls only log a debug message; with trackingEnabled off, no hit is sent and
 * nothing is logged.
 */
package app.tracking;

import android.app.Application;
import android.os.Build;

import app.currency.dialog.AppConfig;
import app.currency.dialog.SdkVersion;
import app.logging.Logger;
import app.net.ClientOptions;
import app.net.DefaultClient;
import app.resources.StringResources;
import app.user.UserManager;
import app.util2.RingBuffer;

import java.util.Date;

public class AnalyticsTracker {
	
	public static AnalyticsTracker instance = new AnalyticsTracker(); 
	/**
	 * Null until initialize; the track methods check it before writing fields.
	 */
	public ClientOptions tracker;

	public double randomValue = Math.random();
	public double pi = 3.14159265358979323846;
	public double euler = 2.71828182845904523536;
	
	
	public class HistoryEntry {
		public HistoryEntry(Date now, String trackedData2) {
		}
	}
	/**
	 * Records each sent hit's name with a timestamp; built with capacity 100.
	 */
	public RingBuffer<HistoryEntry> history = new RingBuffer<HistoryEntry>(100);

	public static synchronized AnalyticsTracker getInstance() {
		return instance;
	}
	
	/**
	 * Tracks the page/section with the given attributes.
	 * AppArea is rather static and for high level.
	 * SectionName is more dynamic and for inner parts.
	 * PageName for really specific pages.
	 */
	public void trackScreen(AppArea appArea, SectionName sectionName, PageName pageName, ActionName menu) {
		// Null enums become empty strings, so buildPageName never sees null from here; NONE also
		// has an empty label and behaves like null.
		String aa = appArea != null ? appArea.toString() : "";
		String sn = sectionName != null ? sectionName.toString() : "";
		String pn = pageName != null ? pageName.toString() : "";
		String m = menu != null ? menu.toString() : "";
		
		trackPage(aa,sn, pn, m);
	}
	
	/**
	 * Reads the active user at call time, and the value stays on the tracker until this runs
	 * again. Needs initialize first, because tracker is used here without a null check.
	 */
	public void updateAgreementProp() {
		if(UserManager.getInstance().hasActiveUser()) {
			this.tracker.agreementProp = new StringBuilder().append("AndroidAgreem").append(UserManager.getInstance().getActiveUser().getSecurityAgreementId()).toString();
		}else {
			this.tracker.agreementProp = "Prelogon";
		}
	}
	
	/**
	 * Tracks the given page.
	 */
	public void trackPage(String appArea, String sectionName, String pageName, String menu) {
		// The name is built even when tracking is off; menu must not be null, since buildPageName
		// calls equals on it.
		String androidTopTrackPageName=buildPageName(appArea, sectionName, pageName, menu);

		if (AppConfig.getInstance().trackingEnabled) {
            if (tracker != null) {
                // The sent name is cut to 100 characters, while history keeps the full name.
                tracker.pageName = truncate(androidTopTrackPageName);
                tracker.section = sectionName;
                tracker.track();
                resetTracking();
                history.add(new HistoryEntry(new Date(), androidTopTrackPageName));
            } else {
                Logger.logDebug("Track", "not able to track! section:" + sectionName + " page: " + androidTopTrackPageName);
            }
        }
	}

	public void trackPurchase(AppArea appArea, SectionName sectionName, PageName pageName, ActionName actionName, PurchaseInfo purchaseInfo) {
		if (purchaseInfo != null) {
			String aa = appArea != null ? appArea.toString() : "";
			String sn = sectionName != null ? sectionName.toString() : "";
			String pn = pageName != null ? pageName.toString() : "";
			String a = actionName != null ? actionName.toString() : "";
			String pid = purchaseInfo.productId;
			String pname = purchaseInfo.productName;
			String price = purchaseInfo.price;
			
			
			// Unlike trackPage, this name goes to the tracker without truncate.
			String androidTopTrackPageName = buildPageName(aa, sn, pn, a);
			
			// Product string is section;productId;1;productName with a fixed quantity of 1, e.g.
			// section Currency, id EUR and name Euro give Currency;EUR;1;Euro.
			String pi = new StringBuilder()
				.append(sn)
				.append(";")
				.append(pid)
				.append(";")
				.append("1")
				.append(";")
				.append(pname)
				.toString();
			
			if (AppConfig.getInstance().trackingEnabled) {
				if (tracker != null) {
					tracker.pageName = androidTopTrackPageName;
					tracker.section = sn;
					tracker.events = "purchase";
					tracker.products = pi;
					tracker.price = price;
					tracker.track();
					// Clears events, products and price so the next page view is not sent as a
					// purchase.
					resetTracking();
					history.add(new HistoryEntry(new Date(), androidTopTrackPageName));
				} else {
					Logger.logDebug("Track", "not able to track! section:" + sn + " page: " + androidTopTrackPageName);
				}
			}
		}
	}
	
	public void trackError(String errorCode) {
        if (AppConfig.getInstance().trackingEnabled) {
            if (tracker != null) {
                String errorTrackPageName = truncate(errorCode + " - Errors");
                tracker.pageName = errorTrackPageName;
                // Section is cleared and errorPage set, so code E42 is sent as E42 - Errors.
                tracker.section = null;
                tracker.errorPage = errorTrackPageName;
                tracker.track();
                resetTracking();
                history.add(new HistoryEntry(new Date(), errorTrackPageName));
            } else {
                Logger.logDebug("Track", "not able to track! Error:" + errorCode);
            }
        }
    }
	
	/**
	 * Initializes the omniture tracking.
	 * 
	 * @param application the application.
	 */
	public synchronized void initialize(Application application) {
		// Replaces any earlier tracker; track calls made before this only logged.
		tracker = new ClientOptions(application);
		DefaultClient client = ClientOptions.defaultClient;
		String browserStamp = "CUCODE";
		String trackingAccount = application.getString(StringResources.omniture_tracking_account);
		String trackingServer = application.getString(StringResources.omniture_tracking_server);
		String serverSecure = application.getString(StringResources.omniture_tracking_server_secure);
        // Three placeholders take the stamp, release info and version info; the debug format has
        // two, and String.format ignores the extra argument.
        String release = "Motasme%s %s (%s)";
		if (SdkVersion.isDebug()) {
            release = "Motasme%s %s";
			tracker.debugTracking = true;
		} else {
			tracker.debugTracking = false;
		}
		tracker.ssl = true;
		tracker.account = trackingAccount;
		tracker.trackingServer = trackingServer;
		tracker.trackingServerSecure = serverSecure;
		updateAgreementProp();
		tracker.platform = "Android";
		tracker.osVersion = Integer.valueOf(Build.VERSION.SDK_INT).toString();
		tracker.userAgent = String.format(release, browserStamp, application.getString(StringResources.release_info), SdkVersion.getVersionInfo(application));
	}
	
	public void trackSectionPage(SectionName sectionName, PageName pageName, ActionName action) {
		String section = sectionName != null ? sectionName.toString() : "";
		String page = pageName != null ? pageName.toString() : "";
		String act = action != null ? action.toString() : "";
		
		// Same layout as buildPageName without the area, e.g. Overview - Account, or Open -
		// Account/Overview when an action is given.
		StringBuilder androidTopTrackPageName=new StringBuilder();
		if(act.equals("")){
			androidTopTrackPageName.append(page);
		}else{
			androidTopTrackPageName.append(act);
		}
		androidTopTrackPageName.append(" - ").append(section);
		if(!act.equals("")){
			androidTopTrackPageName.append("/"+page);
		}
		
		if (AppConfig.getInstance().trackingEnabled) {
			if (tracker != null) {
				String trackName = truncate(androidTopTrackPageName.toString());
				tracker.pageName = trackName;
				tracker.section = section;
				tracker.track();
				resetTracking();
				history.add(new HistoryEntry(new Date(), androidTopTrackPageName.toString()));
			} else {
				Logger.logDebug("Track", "not able to track! section:" + section + " page: " + androidTopTrackPageName);
			}
		}
	}
	
	/**
	 * Returns an empty string for null, otherwise at most the first 100 characters; a
	 * 150-character name loses its last 50.
	 */
	public final String truncate(String androidTopTrackPageName) {
		String ret = "";
		if(androidTopTrackPageName!=null){
			ret = androidTopTrackPageName.length() < 101 ? androidTopTrackPageName : androidTopTrackPageName.substring(0, 100);
		}
		return ret;
	}

	/**
	 * Clears only per-hit fields; pageName, account and agreementProp stay set between hits.
	 */
	public final void resetTracking() {
		if (tracker != null) {
			tracker.section = null;
			tracker.errorPage = null;
			tracker.events = null;
			tracker.products = null;
			tracker.price = null;
		}
	}
	
	/**
	 * Without a menu the result is page - area/section, with one it is menu - area/section/page,
	 * e.g. Overview, Main, Account give Overview - Main/Account, and menu Open gives Open -
	 * Main/Account/Overview. A null menu throws NullPointerException.
	 */
	public final String buildPageName(String appArea, String sectionName, String pageName, String menu) {
		StringBuilder androidTopTrackPageName=new StringBuilder();

		if(menu.equals("")){
			androidTopTrackPageName.append(pageName);
		}else{
			androidTopTrackPageName.append(menu);
		}
		androidTopTrackPageName.append(" - ").append(appArea).append("/").append(sectionName);
		if(!menu.equals("")){
			androidTopTrackPageName.append("/"+pageName);
		}
		
		return androidTopTrackPageName.toString();		
	}
	
}
