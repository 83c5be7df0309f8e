package app.base;

import android.app.ActivityManager;
import android.content.Context;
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
import app.component.ComponentFactory;
import app.core.base.BaseApplication;
import app.currency.dialog.AppConfig;
import app.currency.dialog.SdkVersion;
import app.device.DeviceInfo;
import app.util2.Formats;
import app.logging.Logger;
import app.resources.ConfigIds;
import app.resources.StringResources;
import app.tracking.AnalyticsTracker;

import app.util3.d_2;
import app.util3.e_2;
import app.util3.g_2;

import java.io.File;
import java.io.IOException;

/**
 * Android application class.
 */
public abstract class BankApplication extends BaseApplication {

    /**
     * The value is used as-is as the log tag for every message this class writes.
     */
    public static final String logTag = "b.d.a.b.e";

    /**
     * Assigned in onCreate. ToastHandler reads it, so a toast can only be shown after onCreate has
     * run.
     */
    public static BankApplication instance;
    public Class<?> loginClass;
    public Class<?> homeClass;
    public Class<?> timeoutClass;
    public Class<?> errorClass;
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
     * Replaces both fields, so sessionManager always wraps the sessionStore it was built from.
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

    public Class<?> getErrorClass() {
        return errorClass;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public ServerConfig getSessionStore() {
        return sessionStore;
    }

    /**
     * Logoff is due once more than 15 minutes have passed since the last recorded interaction.
     * Before any interaction is recorded, the timestamp is 0, so the call reports true.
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
        // The limit is 15 * 60 * 1000 = 900000 ms. A gap of exactly 900000 ms is not yet due;
        // 900001 ms is.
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
     * Activating the timer stamps the current time. Without this, a stale or zero timestamp would
     * make isLogoffDue true at once.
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

    public abstract void initComponents();
    public abstract ComponentFactory createNavigator();




    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before anything that may post to ToastHandler.
        instance = this;
        notifier = new DeviceInfo(this);
        deepLinkRouter = new DeepLinkRouter();
        tablet = this.getResources().getBoolean(ConfigIds.isTablet);
        deviceTablet = this.getResources().getBoolean(ConfigIds.isDeviceATablet);

        // Shared application context and fonts
        b.f.a.b.a_2.e = this;
        AssetManager assets = getAssets();
        b.f.a.b.a_2.a = Typeface.createFromAsset(assets, "fonts/danske_headline_bold.ttf");
        b.f.a.b.a_2.b_4 = Typeface.createFromAsset(assets, "fonts/danske_text.ttf");
        b.f.a.b.a_2.c = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf");
        b.f.a.b.a_2.d = Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf");

        AppConfig.init();
        Logger.tagPrefix = "Kestrel-";
        // Logging is on for every build except release builds.
        Logger.enabled = !SdkVersion.isRelease();

        Formats.init(this.getApplicationContext());

        ToastHandler toastHandler = new ToastHandler();

        // Trimmed first so trailing whitespace does not defeat the slash check below.
        String baseUrl      = getString(StringResources.gmb_server_url).trim();
        HttpTransport rt    = new HttpTransport();
        ApiClient rc        = new ApiClient(this, rt);
        rc.handler = toastHandler;
        // Ensures exactly one trailing slash is added when missing, e.g. "api" becomes "api/" and
        // "api/" stays unchanged.
        rc.baseUrl = !baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
        // 60000 ms, i.e. 60 seconds.
        rc.transport.setTimeout(60000);
        rc.transport.trustAllCertificates = false;
        rc.enabled = true;
        ApiSession.instance.client = rc;

        // Default session objects. initSession can replace them later with environment-specific
        // ones.
        sessionStore = new ServerConfig();
        sessionManager = new SessionApiClient(sessionStore);
        cacheManager = new CacheManager();

        AnalyticsTracker.getInstance().initialize(this);
        // Called after session, cache and analytics exist, so subclasses can rely on them here.
        initComponents();

        // Configure and initialise the image loader
        g_2.a_2 builder = new g_2.a_2(this);
        b.f.a.a.b.a.c_2 memoryCache = new b.f.a.a.b.a.c_2();
        // The warning fires when a size was already set alongside the explicit cache assigned
        // below.
        if (builder.o != 0) {
            b.f.a.c.c_2.c("memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // Because builder.r is set here, the size-based block at 242 does not run. builder.m being
        // true causes the wrap at 253.
        builder.r = memoryCache;
        builder.m = true;
        if (builder.g_3 == null) {
            builder.g_3 = b.f.a.b.a_2.a(builder.k, builder.l, builder.n);
        } else {
            builder.i = true;
        }
        if (builder.h == null) {
            builder.h = b.f.a.b.a_2.a(builder.k, builder.l, builder.n);
        } else {
            builder.j = true;
        }
        if (builder.s == null) {
            if (builder.t == null) {
                builder.t = new b.f.a.a.a.b.a_2();
            }
            Context context = builder.b_4;
            long maxCacheSize = builder.p;
            int maxFileCount = builder.q;
            File reserveDir = b.f.a.b.a_2.a(context, false);
            File individualReserveDir = new File(reserveDir, "uil-images");
            // If the "uil-images" subfolder can neither be found nor created, the parent directory
            // is used.
            if (individualReserveDir.exists() || individualReserveDir.mkdir()) {
                reserveDir = individualReserveDir;
            }
            b.f.a.a.a.a_2 diskCache = null;
            // The size- or count-limited disk cache is built only when a limit is positive. If its
            // constructor throws IOException, the fallback at 237 is used.
            if (maxCacheSize > 0L || maxFileCount > 0) {
                File cacheDir = b.f.a.b.a_2.a(context);
                File individualCacheDir = new File(cacheDir, "uil-images");
                File limitedCacheDir = !individualCacheDir.exists() && !individualCacheDir.mkdir()
                        ? cacheDir : individualCacheDir;
                try {
                    diskCache = new b.f.a.a.a.a.a.d(limitedCacheDir, reserveDir, builder.t, maxCacheSize, maxFileCount);
                } catch (IOException exception) {
                    b.f.a.c.c_2.a(exception);
                }
            }
            if (diskCache == null) {
                diskCache = new b.f.a.a.a.a.b_2(b.f.a.b.a_2.a(context), reserveDir, builder.t);
            }
            builder.s = diskCache;
        }
        if (builder.r == null) {
            Context context = builder.b_4;
            int memoryCacheSize = builder.o;
            if (memoryCacheSize == 0) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP.
                boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
                // One eighth of the heap class, in bytes. For example, a class of 64 gives 64 *
                // 1048576 / 8 = 8388608 bytes.
                memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            }
            builder.r = new b.f.a.a.b.a.b_2(memoryCacheSize);
        }
        if (builder.m) {
            builder.r = new b.f.a.a.b.a.a_2(builder.r, new b.f.a.c.d());
        }
        if (builder.u == null) {
            builder.u = new b.f.a.b.d.a_2(builder.b_4);
        }
        if (builder.v == null) {
            builder.v = new b.f.a.b.b.a_2(builder.x);
        }
        if (builder.w == null) {
            builder.w = new d_2.a_2().a();
        }
        // Built only after every builder default above has been filled in.
        g_2 configuration = new g_2(builder, null);
        e_2.b().a(configuration);
    }

    /**
     * Shows a long, centred toast only for messages whose data holds "toast_msg"; all other
     * messages are ignored.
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
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            }
        }
    }
}
