/*
 * Sets up application-wide state when the process starts and keeps the idle-logoff clock. onCreate
 * stores the object in the static instance, then builds the device info, the deep-link router, the
 * shared fonts, logger settings, the API client that is published to ApiSession, the session
 * config and client, the cache and analytics. It then hands off to the subclass through
 * initComponents and configures the image loader. Subclasses fill in the activity classes and
 * extra components. The logoff methods are synchronized on this object: recordInteraction stamps
 * the time, isLogoffDue compares it with a 15-minute limit, and activating the timer restamps it.
 */
package app.base;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import app.api.request.ApiClient;
import app.api.request.ApiSession;
import app.api.request.HttpTransport;
import app.auth.CacheManager;
import app.common.base.ErrorDialogException;
import app.common.base.ServerConfig;
import app.common.base.SessionApiClient;
import app.screenshot2.ComponentFactory;
import app.core.base.BaseApplication;
import app.currency.dialog.AppConfig;
import app.currency.dialog.SdkVersion;
import app.device.DeviceInfo;
import app.util2.Formats;
import app.logging.Logger;
import app.resources.ConfigIds;
import app.resources.StringResources;
import app.tracking.AnalyticsTracker;

import app.util3.AppUtils;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import identification.sdk.IdenLauncher;


/**
 * Android application class.
 */
public abstract class BankApplication extends BaseApplication {

    public static final String logTag = "b.d.a.b.e";

    /**
     * Null until onCreate runs. ToastHandler and other code read it statically, so they depend on
     * onCreate having run first.
     */
    public static BankApplication instance;
    public Class<?> loginClass;
    public Class<?> homeClass;
    public Class<?> timeoutClass;
    public Class<?> notificationClass;
    public static boolean initialized;
    public static boolean loggedIn;
    public static ErrorDialogException sharedState;
    public boolean logoffTimerActive = false;
    public boolean tablet;
    public boolean deviceTablet;

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * The launcher of the outside identification service, used to continue an IDEN logon.
     */
    public static IdenLauncher getIdenLauncher() {
        return new IdenLauncher();
    }

    /**
     * Replaces both the store and the client. A SessionApiClient fetched earlier through
     * getSessionManager keeps pointing at the old config.
     */
    public void initSession(ServerConfig.Environment2 env) {
        sessionStore = new ServerConfig(env);
        sessionManager = new SessionApiClient(sessionStore);
    }


    public SessionApiClient getSessionManager() {
        return sessionManager;
    }

    public DeepLinkRouter getDeepLinkRouter() {
        return deepLinkRouter;
    }

    public DeviceInfo getNotifier() {
        return notifier;
    }

    public Class<?> getLoginClass() {
        return loginClass;
    }

    public Class<?> getTimeoutClass() {
        return timeoutClass;
    }

    public Class<?> getHomeClass() {
        return homeClass;
    }

    public Class<?> getNotificationClass() {
        return notificationClass;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public ServerConfig getSessionStore() {
        return sessionStore;
    }

    /**
     * The field starts at 0, so before any interaction is recorded now minus 0 exceeds the limit
     * and a logoff is reported due.
     */
    public synchronized boolean isLogoffDue() {
        long now = System.currentTimeMillis();
        Logger.logDebug(logTag, "Current TimeMillis: " + now + ", and lastInteraction was: "
                + timeOfLastUserInteractionTimeMillis);
        // A clock that went backwards counts as a due logoff.
        if (now < timeOfLastUserInteractionTimeMillis) {
            Logger.logDebug(logTag, "Logoff timer detected currentTime before timeOfLastUserInteraction!!");
            return true;
        }
        // The limit is 15*60*1000 = 900000 ms. With the last interaction at 1000000, a call at
        // 1900000 gives 900000, which is not due; a call at 1900001 is due.
        return !(now - timeOfLastUserInteractionTimeMillis <= (15 * 60 * 1000));
    }


    public boolean isDeviceTablet() {
        return deviceTablet;
    }

    public synchronized boolean isLogoffTimerActive() {
        return logoffTimerActive;
    }

    public boolean isTablet() {
        return tablet;
    }

    public synchronized void recordInteraction() {
        timeOfLastUserInteractionTimeMillis = System.currentTimeMillis();
    }

    /**
     * Turning the timer on also restamps the interaction time, so an old timestamp cannot make a
     * logoff due at once. Turning it off leaves the timestamp as it is.
     */
    public synchronized void setLogoffTimerActive(boolean active) {
        Logger.logDebug(logTag, "setLogoffTimerActive: " + active);
        this.logoffTimerActive = active;
        if (active)
            recordInteraction();
    }

    public CacheManager cacheManager;
    public DeviceInfo notifier;
    public ServerConfig sessionStore;
    public SessionApiClient sessionManager;
    public DeepLinkRouter deepLinkRouter;
    public long timeOfLastUserInteractionTimeMillis;

    /**
     * Called near the end of onCreate, after the API client, session objects, cache and analytics
     * exist, so subclasses can use them there.
     */
    public abstract void initComponents();
    public abstract ComponentFactory createNavigator();




    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that code reached during the rest of onCreate can use
        // BankApplication.instance.
        instance = this;
        notifier = new DeviceInfo(this);
        deepLinkRouter = new DeepLinkRouter();
        tablet = this.getResources().getBoolean(ConfigIds.isTablet);
        deviceTablet = this.getResources().getBoolean(ConfigIds.isDeviceATablet);

        // Shared application context and fonts
        AppUtils.appContext = this;
        AssetManager assets = getAssets();
        AppUtils.lightTypeface = Typeface.createFromAsset(assets, "fonts/danske_headline_bold.ttf");
        AppUtils.mediumTypeface = Typeface.createFromAsset(assets, "fonts/danske_text.ttf");
        AppUtils.regularTypeface = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf");
        AppUtils.boldTypeface = Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf");

        AppConfig.init();
        Logger.tagPrefix = "Kestrel-";
        // Logging is on only when SdkVersion reports a non-release build.
        Logger.enabled = !SdkVersion.isRelease();

        Formats.init(this.getApplicationContext());

        ToastHandler toastHandler = new ToastHandler();

        String baseUrl      = getString(StringResources.gmb_server_url).trim();
        HttpTransport rt    = new HttpTransport();
        ApiClient rc        = new ApiClient(this, rt);
        rc.handler = toastHandler;
        // The URL is trimmed first so trailing whitespace cannot hide an existing slash. For
        // example, "base" becomes "base/", while "base/" stays unchanged.
        rc.baseUrl = !baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
        rc.config.setTimeout(60000);
        rc.config.trustAllCertificates = false;
        // Flagged as initialized only after the handler, base URL and config are set, and only
        // then made shared through ApiSession.
        rc.initialized = true;
        ApiSession.instance.client = rc;

        // Default config. initSession may later swap it together with the session client.
        sessionStore = new ServerConfig();
        sessionManager = new SessionApiClient(sessionStore);
        cacheManager = new CacheManager();

        AnalyticsTracker.getInstance().initialize(this);
        initComponents();

        // Configure and initialise the image loader
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .build());
    }

    /**
     * Created with the no-argument Handler constructor inside onCreate, so it is bound to the main
     * thread's looper. Toasts are therefore shown on the UI thread.
     */
    public static class ToastHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // check if the msg contains this message
            if (msg.getData().containsKey("toast_msg")) {

                Toast result = Toast.makeText(instance.getApplicationContext(),
                        msg.getData().getString("toast_msg"),
                        Toast.LENGTH_LONG
                );
                // Centers the toast on screen with no offset, instead of using the default bottom
                // position.
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            }
        }
    }
}
