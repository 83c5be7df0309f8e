package dk.lorbelio.erhverv.mobilbank.base;

import android.content.Context;

import com.obnefen.android.core.network.NetworkState;
import com.obnefen.common.core.app.CoreApplication;
import com.obnefen.common.core.util.Logger;
import com.obnefen.common.core.util.tracking.TrackerManager;

import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.util.Fonts;
import dk.lorbelio.erhverv.mobilbank.util.LocaleManager;
import dk.lorbelio.erhverv.mobilbank.util.AndroidVersion;
import dk.lorbelio.erhverv.mobilbank.connection.ConnectionConfig;
import dk.lorbelio.erhverv.mobilbank.connection.ConnectionManager;
import dk.lorbelio.erhverv.mobilbank.connection.ServerRequest;
import dk.lorbelio.erhverv.mobilbank.BoolRes;
import dk.lorbelio.erhverv.mobilbank.analytics.Analytics;
import dk.lorbelio.erhverv.mobilbank.messages.MessageResources;
import dk.lorbelio.erhverv.mobilbank.model.app.AppModel;
import dk.lorbelio.erhverv.mobilbank.model.app.AppState;
import dk.lorbelio.erhverv.mobilbank.model.app.NavigationHelper;
import dk.lorbelio.erhverv.mobilbank.ui.MainActivity;

public class BaseApplication extends CoreApplication {
	private static final String TAG = BaseApplication.class.getSimpleName();

	/**
	 * Set in onCreate and null until the Application has been created.
	 */
	private static BaseApplication instance;
	private AppModel appModel;
	private NavigationHelper navigationHelper;

	private NetworkState networkState;
	private boolean isTablet;
	private TrackerManager trackerManager;

	private Class startActivityClass = MainActivity.class;

	/**
	 *	True while the logoff timer is active. 
	 */ 
	private boolean logoffTimerActive = false;

	/**
	 * Returns a reference to an instance of the Android Application.
	 * 
	 * @return instance of the Android Application.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Before this runs, getAppState, getNavigationHelper and getNetworkState return null.
	 */
	private void initModels() {
		appModel = new AppModel();
		navigationHelper = new NavigationHelper(appModel);
		networkState = new NetworkState();
	}

	/**
	 * Debug toasts and request logging are turned on only outside release builds.
	 */
	private void startServerConnection() {
		boolean showDebugToastAndLog = false;
		
		if (!AndroidVersion.isRelease()) {
			showDebugToastAndLog = true;
		}

		ServerCallback callback = new ServerCallback(this);
		// Trimmed so whitespace around the resource value does not end up in the URL.
		String url = getString(StringIds.gmb_server_url).trim();

		ConnectionConfig config = new ConnectionConfig();
		ServerRequest request = new ServerRequest(this, config);
		request.start(callback, url, 60000,
				showDebugToastAndLog);

		ConnectionManager
				.getInstance().register(request);
	}

	/**
	 * The helper is rebuilt together with the model so it never refers to the replaced AppModel.
	 */
	public void setAppState(AppState newState) {
		appModel = new AppModel(newState);
		navigationHelper = new NavigationHelper(appModel);
	}
	
	/**
	 * Enables or disables the logoff timer. Enabling it also resets the time of the last interaction.
	 * @param status
	 */
	public void setLogoffTimerActive(boolean status) {
		Logger.debug(TAG,"setLogoffTimerActive: " + status);
		logoffTimerActive = status;
		
		if (status) {
			updateLastInteraction();
		}
	}

	public Class getStartActivityClass() {
		return startActivityClass;
	}

	public NetworkState getNetworkState() {
		return networkState;
	}

	public AppModel getAppState() {
		return appModel;
	}

	/**
	 * Returns the NavigationHelper built on the current app model.
	 * 
	 * @return NavigationHelper
	 */
	public NavigationHelper getNavigationHelper() {
		return navigationHelper;
	}
	
	public TrackerManager getTrackerManager() {
		return this.trackerManager;
	}
	
	public boolean isTablet() {
		return this.isTablet;
	}
	
	public boolean isLogoffTimerActive() {
		return logoffTimerActive;
	}

	
	private long lastInteractionTime;
	
	public void updateLastInteraction() {
		lastInteractionTime = System.currentTimeMillis();
	}

	/**
	 * Counts as expired once more than 15 minutes (900000 ms) have passed since the last
	 * interaction. At exactly 900000 ms the session is still active. If updateLastInteraction was
	 * never called, the stored time is 0 and this returns true.
	 */
	public boolean isLogoffTimerExpired() {
		long currentTime = System.currentTimeMillis();
		
		boolean timerExpired = true;

		Logger.debug(TAG, "Current TimeMillis: " + currentTime + ", and lastInteraction was: " + lastInteractionTime);
		
		// If the clock has moved back past the last interaction, the timer counts as expired
		// instead of granting extra time.
		if (currentTime < lastInteractionTime) {
			Logger.debug(TAG, "Logoff timer detected currentTime before timeOfLastUserInteraction!!");
		}
		// Inactivity period of 15 minutes
		else if ((currentTime - lastInteractionTime) <= 900000L) {
			timerExpired = false;
		}
		
		return timerExpired;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();

		//
		// Save the instance so the reference is available to all activities in
		// the application.
		//
		instance = this;

		// Created after instance is set, so code run from here on can already use getInstance.
		this.trackerManager = new TrackerManager(this);

		//
		// Whether the device is a tablet.
		//
		this.isTablet = getResources().getBoolean(BoolRes.isTablet);

		//
		// Initialize the applications Font library.
		//
		Fonts.init(getAssets());

		//
		// Initialize the LocaleManager.
		//
		LocaleManager.getInstance();

		//
		// Initialize the Log module.
		//
		Logger.setTagPrefix("Motasme-");

		//
		// Enable logging according to the build type.
		//
		Logger.setEnabled(!AndroidVersion.isRelease());

		AndroidVersion.init();

		//
		// Initialize the error and message resources.
		//
		MessageResources.init(getApplicationContext());

		//
		// Initialize the session cache and configure the shared preferences to
		// be used.
		//
		SessionCache.getInstance().init(
				getSharedPreferences("motasme",
						Context.MODE_PRIVATE), getApplicationContext());

		//
		// Configure and start the connection service.
		//
		startServerConnection();

		//
		// Initialize the models.
		//
		initModels();

		//
		// Initialize the analytics.
		//
		Analytics.getInstance().init(this);

		// Only non-release builds look for the test activity. It is loaded by name so that release
		// builds need not contain the class.
		if (!AndroidVersion.isRelease()) {
			//
			// Outside release builds, start with the test activity if it is
			// bundled.
			//
			try {
				// If the class is absent, the start activity stays MainActivity.
				startActivityClass = Class
						.forName("dk.lorbelio.erhverv.mobilbank.ui.test.MainTestActivity");
			} catch (ClassNotFoundException e1) {
				// Keep the default start activity.
			}
		}

	}

}
