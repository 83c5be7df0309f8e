/*
 * Static helpers shared across the app, in independent groups: typed optional readers over
 * org.json objects, builders of "InputData" request bodies, activity launching that blocks
 * annotated screens while no user is active, WebView and Drawable setup, start-up and post-login
 * routing, network instrumentation hooks, and a field-tagged Parcel format. The Parcel writers and
 * readers form a pair. Each field starts with an int holding the field id in its low 16 bits and
 * either its size in the high 16 bits, or all ones there followed by a separate size int. Readers
 * jump to start plus size after decoding. Each instrumentation hook goes through the static
 * Instrumentation.instance and sends its own failures to logError.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import app.resources.AnimationIds;
import app.resources.DrawableResources;
import app.resources.StringResources;
import app.base.BankApplication;
import app.base.BaseActivity;
import app.ui.dialog.model.ModelRecord;
import app.currency.dialog.AppConfig;
import app.currency.dialog.DialogManager;
import app.currency.dialog.FileDateComparator;
import app.currency.dialog.MediaOpenCallback;
import app.currency.dialog.SdkVersion;
import app.currency.dialog.TextSelectionCallback;
import app.currency.dialog.ToastLongClickListener;
import app.login.logon.BlockLongClickListener;
import app.util2.Formats;
import android.support.v4.graphics.drawable.TintAwareDrawable;
import actioncenter.ActionCenterType;
import app.common.base.ErrorDialogException;
import app.model.identity.IdKeyValue;
import app.model.message.InformationMessage;
import app.messages.secure.MessageAttachment;
import app.messages.secure.SecureMessage;
import app.payment.model.Payment;
import app.notifications.NotificationManager;
import app.user.UserManager;
import app.user.settings.UserPreferences;
import instrumentation.agent.ConnectionStreamWrapper;
import instrumentation.agent.CorrelationHeaders;
import instrumentation.agent.Instrumentation;
import instrumentation.agent.RequestContext;
import instrumentation.agent.RequestState;
import instrumentation.agent.logging.InstrumentationLog;
import app.reflection.HeaderReflector;
import app.core.marker.RuntimeMarker;
import app.device.DeviceInfo;
import net.rentarex.RequestResult;
import app.scan.res.ScanType;
import app.res.ids.GmsStringIds;
import com.google.android.gms.common.internal.ValueHolder;
import com.google.android.gms.common.internal.safeparcel.ParcelOverreadException;
import app.map.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactory;
import app.map.parcel.RemoteCallException;
import com.google.android.gms.maps.model.internal.IBitmapDescriptorFactory;
import com.google.android.gms.dynamic.IObjectWrapper;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.login.LoginActivity;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.OkHttpClient;
import com.obnefen.scanandpay.ui.ScanAndPayScanActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    public static String cachedText;
    public static Bitmap tabletBitmap;
    public static Bitmap phoneBitmap;
    public static Bitmap iconBitmap;
    public static Bitmap logoBitmap;
    public static Bitmap placeholderBitmap;
    public static Bitmap overlayBitmap;
    public static WeakReference<Activity> activityRef;
    public static Method headerMethod;

    /**
     * Must be set before toCameraUpdate is called; while it is null, toCameraUpdate throws a
     * NullPointerException carrying the "not initialized" message.
     */
    public static ICameraUpdateFactory cameraUpdateFactory;
    public static IBitmapDescriptorFactory factoryDelegate;

    /**
     * Asks the remote factory for a camera update at the given position and zoom and wraps the
     * returned IObjectWrapper. A RemoteException from the binder call is rethrown as the unchecked
     * RemoteCallException, so callers need no checked handler.
     */
    public static ObjectWrapper toCameraUpdate(LatLng latLng, float zoom) {
        try {
            requireNonNull(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
            ICameraUpdateFactory iCameraUpdateFactory = cameraUpdateFactory;
            IObjectWrapper mapDelegate = iCameraUpdateFactory.createCameraUpdate(latLng, zoom);
            return new ObjectWrapper(mapDelegate);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Color int 0 makes the background fully transparent, and the true argument clears the disk
     * cache as well as the in-memory one.
     */
    public static void resetWebView(WebView webView) {
        webView.setBackgroundColor(0);
        webView.clearCache(true);
    }

    /**
     * The folder sits directly under the external storage root, so deleteAttachmentDirectory and
     * buildOpenFileIntent both resolve to this same shared location.
     */
    public static File getAttachmentDirectory() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        return new File(externalStorageDirectory, "ExampleCoMailAttachments");
    }

    /**
     * A null input yields an empty string rather than null. Encoding is form-style, so a space
     * becomes "+". The catch is only there to satisfy the checked exception, because every Java
     * platform must support UTF-8.
     */
    public static String urlEncode(String str) {
        String str2 = "";
        if (str != null) {
            try {
                str2 = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException unused) {
            }
        }
        return str2;
    }

    /**
     * Turns off saving of passwords and form data, enables JavaScript and plugins, disables zoom
     * and the app cache, and sets cache mode 2. The long-click listener replaces the WebView's
     * default one, so long presses on page content go to BlockLongClickListener.
     */
    public static void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(false);
        settings.setCacheMode(2);
        settings.setAppCacheEnabled(false);
        webView.setOnLongClickListener(new BlockLongClickListener(null));
    }

    @SuppressLint({"NewApi"})
    public static void configureWebViewLayer(WebView webView) {
        // The SDK level comes from the app's DeviceInfo, not from Build. If DeviceInfo is null, no
        // software layer is set and the near-transparent background is used. For example,
        // sdkVersion 15 gets a software layer plus a fully transparent background, while 16 gets
        // only the alpha-1 background.
        DeviceInfo notifier = BankApplication.instance.getNotifier();
        if (notifier != null) {
            int i = notifier.sdkVersion;
            if (i >= 14 && i <= 15) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
            }
        }
        if (notifier != null && notifier.sdkVersion < 16) {
            webView.setBackgroundColor(0);
        } else {
            setNearTransparentBackground(webView);
        }
    }

    /**
     * Only the language part of the configured locale is compared, ignoring case, against each
     * supported language code in turn. For example, a Finnish locale picks wheel_enabled_fi. Any
     * unlisted language returns 0, which is not a valid resource id, so callers must handle it.
     */
    public static int getWheelEnabledResId() {
        Locale locale = AppConfig.getInstance().getLocale();
        return locale.getLanguage().equalsIgnoreCase(AppConfig.Language.DANISH.code) ? R.drawable.wheel_enabled_da : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.ENGLISH.code) ? R.drawable.wheel_enabled : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.FINNISH.code) ? R.drawable.wheel_enabled_fi : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.NORWEGIAN.code) ? R.drawable.wheel_enabled_no : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.SWEDISH.code) ? R.drawable.wheel_enabled_se : 0;
    }

    /**
     * An absent key and an explicit JSON null both yield Java null. Any other value goes through
     * getString, which turns numbers and booleans into text; for example, {"a":5} read with "a"
     * gives "5".
     */
    public static String optStringOrNull(JSONObject jSONObject, String str) throws JSONException {
        if (!jSONObject.has(str) || jSONObject.isNull(str)) {
            return null;
        }
        return jSONObject.getString(str);
    }

    /**
     * Missing, null and empty values all return null before any parsing. Only non-empty text
     * reaches Formats.parseServerDate, the full date-time parser.
     */
    public static Date optDateTime(JSONObject jSONObject, String str) throws JSONException {
        String optStringOrNull = optStringOrNull(jSONObject, str);
        if (optStringOrNull == null || optStringOrNull.length() == 0) {
            return null;
        }
        return Formats.parseServerDate(optStringOrNull);
    }

    /**
     * Same null and empty handling as optDateTime, but the text is parsed with the date-only
     * Formats.parseSimpleServerDate.
     */
    public static Date optDateOnly(JSONObject jSONObject, String str) throws JSONException {
        String optStringOrNull = optStringOrNull(jSONObject, str);
        if (optStringOrNull == null || optStringOrNull.length() == 0) {
            return null;
        }
        return Formats.parseSimpleServerDate(optStringOrNull);
    }

    /**
     * Alpha 0 with white channels is fully transparent, like color 0. Compare
     * setNearTransparentBackground, which uses alpha 1.
     */
    public static void setTransparentBackground(WebView webView) {
        webView.setBackgroundColor(Color.argb(0, 255, 255, 255));
    }

    /**
     * Reads the header int of an object written through beginCollapsibleHeader and finishHeader,
     * and returns the absolute end position, start plus size. For example, a size of 24 read at
     * data position 8 returns 32, which is accepted only if 32 does not exceed dataSize. A wrong
     * low-16-bit marker, or an end outside the parcel, throws ParcelOverreadException with the
     * values seen.
     */
    public static int beginObjectHeader(Parcel parcel) {
        int readInt = parcel.readInt();
        int readHeaderSize = readHeaderSize(parcel, readInt);
        int dataPosition = parcel.dataPosition();
        if ((65535 & readInt) == 20293) {
            int i = readHeaderSize + dataPosition;
            // The test end >= start rejects a negative or wrapped end, which a long-form size int
            // can produce through int overflow. The upper bound keeps the end inside the written
            // data.
            if (i >= dataPosition && i <= parcel.dataSize()) {
                return i;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Size read is invalid start=");
            sb.append(dataPosition);
            sb.append(" end=");
            sb.append(i);
            throw new ParcelOverreadException(sb.toString(), parcel);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Expected object header. Got 0x");
        sb2.append(Integer.toHexString(readInt));
        throw new ParcelOverreadException(sb2.toString(), parcel);
    }

    /**
     * Also deletes the folder itself, not just its contents, because deleteRecursively deletes the
     * root last.
     */
    public static void deleteAttachmentDirectory() {
        deleteRecursively(getAttachmentDirectory());
    }

    /**
     * Alpha 1 out of 255 is visually almost invisible but not zero. configureWebViewLayer uses
     * this on SDK 16 and later, and when DeviceInfo is absent.
     */
    public static void setNearTransparentBackground(WebView webView) {
        webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
    }

    public static double optDouble(JSONObject jSONObject, String str) throws JSONException {
        // The presence test goes through optStringOrNull, so a missing or null key gives 0.0. A
        // present non-numeric string makes getDouble throw JSONException.
        return optStringOrNull(jSONObject, str) != null ? Double.valueOf(jSONObject.getDouble(str)) : Double.valueOf(0.0d);
    }

    /**
     * Unlike optDateTime, an empty string is not short-circuited here; it is passed to
     * Formats.parseDate.
     */
    public static Date optIsoDate(JSONObject jSONObject, String str) throws JSONException {
        String optStringOrNull = optStringOrNull(jSONObject, str);
        if (optStringOrNull != null) {
            return Formats.parseDate(optStringOrNull);
        }
        return null;
    }

    /**
     * Maps a Play services status code to a localized message, inserting str wherever the chosen
     * string takes an argument. Code 1 picks the install text, worded for a tablet or a phone by
     * screen size. Code 42 gives the wearable update text. Codes not listed get the unknown-issue
     * text.
     */
    public static String getPlayServicesErrorString(Context context, int errorCode, String str) {
        boolean z = true;
        if (errorCode != 1) {
            if (errorCode != 42) {
                switch (errorCode) {
                    case 2:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_update_text, new Object[]{str});
                    case 3:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_enable_text, new Object[]{str});
                    case 5:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_invalid_account_text);
                    case 7:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_network_error_text);
                    case 9:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_unsupported_text, new Object[]{str});
                    case 16:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_api_unavailable_text, new Object[]{str});
                    case 17:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_sign_in_failed_text);
                    case 18:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_updating_text, new Object[]{str});
                    default:
                        return context.getResources().getString(GmsStringIds.common_google_play_services_unknown_issue);
                }
            } else {
                return context.getResources().getString(GmsStringIds.common_android_wear_update_text, new Object[]{str});
            }
        }
        // z starts true and stays true in two cases: the screenLayout size bits exceed 3 on SDK 11
        // or later, or the size bits are 3 or less on SDK 13 or later with smallestScreenWidthDp
        // of at least 600. A device reporting size 3 and smallest width 600 therefore gets the
        // tablet text. Null resources give the phone text.
        Resources resources = context.getResources();
        if (resources == null) {
            z = false;
        } else if ((resources.getConfiguration().screenLayout & 15) <= 3 || !isHoneycombOrLater()) {
            Configuration configuration = resources.getConfiguration();
            if (!isSdkAtLeast(13) || (configuration.screenLayout & 15) > 3 || configuration.smallestScreenWidthDp < 600) {
                z = false;
            }
        }
        if (z) {
            return context.getResources().getString(GmsStringIds.common_google_play_services_install_text_tablet, new Object[]{str});
        }
        return context.getResources().getString(GmsStringIds.common_google_play_services_install_text_phone, new Object[]{str});
    }

    public static Object cloneTransition(Object obj) {
        // Takes Object so callers can hold framework Transitions untyped. A null value passes
        // through unchanged instead of being cast.
        return obj != null ? ((Transition) obj).clone() : obj;
    }

    /**
     * Produces {"InputData":{"Payment":[{"PaymentKey":id},…]}} with one entry per payment, in list
     * order. An empty list yields an empty Payment array. A JSONException is swallowed, and the
     * partly built object is still returned.
     */
    public static JSONObject buildPaymentKeysJson(ArrayList<Payment> arrayList) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        try {
            Iterator<Payment> it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(new JSONObject().put("PaymentKey", it.next().paymentId));
            }
            jSONObject2.put("Payment", jSONArray);
            jSONObject.put("InputData", jSONObject2);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    /**
     * Returns the text after the last dot: "a.b.C" gives "C", and a name without dots is returned
     * whole. Because split drops trailing empty strings, "a.b." gives "b".
     */
    public static String getSimpleClassName(String str) {
        String[] split = str.split("\\.");
        return split[split.length - 1];
    }

    /**
     * The request hooks all work the same way. Each logs at debug level, forwards to the delegate
     * only while Instrumentation.instance is set, and sends any Throwable to logError, so
     * instrumentation problems do not reach the network call that invoked the hook.
     */
    public static void reportRequestHarvestable(URLConnection uRLConnection) {
        try {
            InstrumentationLog.debug("InstrumentationCallbacks.requestHarvestable called");
            Instrumentation instrumentation = Instrumentation.instance;
            if (instrumentation != null) {
                instrumentation.delegate.onRequestHarvestable(uRLConnection);
            }
        } catch (Throwable th) {
            logError("Exception in marking request as reportable", th);
        }
    }

    /**
     * Does nothing when no activity can handle the VIEW intent, so no ActivityNotFoundException is
     * raised.
     */
    public static void openUrlInBrowser(Activity activity, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        if (canResolveIntent(activity, intent)) {
            activity.startActivity(intent);
        }
    }

    /**
     * Returns a boxed null for a missing or null key, whereas optInteger returns a caller-supplied
     * default. A present non-numeric string makes getInt throw.
     */
    public static Integer optInt(JSONObject jSONObject, String str) throws JSONException {
        if (!jSONObject.has(str) || jSONObject.isNull(str)) {
            return null;
        }
        return Integer.valueOf(jSONObject.getInt(str));
    }

    @TargetApi(11)
    public static void setSelectionCallback(EditText editText) {
        // @TargetApi only silences lint; this runtime check is what keeps the API 11 call off
        // older devices.
        if (isSdkAtLeast(11)) {
            editText.setCustomSelectionActionModeCallback(new TextSelectionCallback());
        }
    }

    /**
     * Expects a bare extension without the dot and compares it ignoring case, so "PDF" gives
     * "application/pdf". Null, ".pdf" and any unlisted extension give null.
     */
    public static String getMimeType(String str) {
        if (str == null) {
            return null;
        }
        if (str.equalsIgnoreCase("pdf")) {
            return "application/pdf";
        }
        if (str.equalsIgnoreCase("jpg") || str.equalsIgnoreCase("jpeg")) {
            return "image/jpeg";
        }
        if (str.equalsIgnoreCase("png")) {
            return "image/png";
        }
        if (str.equalsIgnoreCase("doc")) {
            return "application/msword";
        }
        if (str.equalsIgnoreCase("docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        if (str.equalsIgnoreCase("xls")) {
            return "application/vnd.ms-excel";
        }
        if (str.equalsIgnoreCase("xlsx")) {
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        if (str.equalsIgnoreCase("xlsm")) {
            return "application/vnd.ms-excel.sheet.macroEnabled.12";
        }
        if (str.equalsIgnoreCase("ppt")) {
            return "application/vnd.ms-powerpoint";
        }
        return str.equalsIgnoreCase("pptx") ? "application/vnd.openxmlformats-officedocument.presentationml.presentation" : null;
    }

    public static File getCacheDir() {
        // The directory is private to the app and named after the active user's security agreement
        // id, so each user gets a separate photo cache. getDir creates it if it is missing.
        // UserManager must have an active user.
        return new File(BankApplication.instance.getDir(UserManager.getInstance().getActiveUser().getSecurityAgreementId(), 0).getPath());
    }

    public static int getWheelDisabledResId() {
        Locale locale = AppConfig.getInstance().getLocale();
        // Same language lookup as getWheelEnabledResId, returning the disabled drawables, or 0 for
        // an unlisted language.
        return locale.getLanguage().equalsIgnoreCase(AppConfig.Language.DANISH.code) ? R.drawable.wheel_disabled_da : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.ENGLISH.code) ? R.drawable.wheel_disabled : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.FINNISH.code) ? R.drawable.wheel_disabled_fi : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.NORWEGIAN.code) ? R.drawable.wheel_disabled_no : locale.getLanguage().equalsIgnoreCase(AppConfig.Language.SWEDISH.code) ? R.drawable.wheel_disabled_se : 0;
    }

    public static boolean startActivityChecked(Activity activity, Class<?> cls) {
        // No extras, no flags and the default slide animation. Returns false when the target class
        // needs a login and no user is active.
        return startActivityFull(activity, cls, null, null, -1, -1);
    }

    /**
     * Any extras on the current intent are reused with the successful-login flag added. This
     * activity finishes after login starts.
     */
    public static void startLoginActivity(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("INTENT_EXTRA_START_SUCCESSFUL_LOGIN", true);
        startActivityWithExtras(activity, LoginActivity.class, extras);
        activity.finish();
    }

    /**
     * The boolean tells the caller whether anything was launched; openMediaFile shows an alert
     * when it is false.
     */
    public static boolean startIntentIfResolvable(Activity activity, Intent intent) {
        if (!canResolveIntent(activity, intent)) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public static float optFloat(JSONObject jSONObject, String str) throws JSONException {
        // The double from getDouble is narrowed to float, so 0.1 becomes the nearest float to 0.1.
        // A missing or null key gives 0.0f.
        return optStringOrNull(jSONObject, str) != null ? new Float(jSONObject.getDouble(str)).floatValue() : 0.0f;
    }

    /**
     * Same guard and error routing as reportRequestHarvestable, forwarding to onRequestSent.
     */
    public static void reportRequestSent(URLConnection uRLConnection) {
        try {
            InstrumentationLog.debug("InstrumentationCallbacks.requestSent called");
            Instrumentation instrumentation = Instrumentation.instance;
            if (instrumentation != null) {
                instrumentation.delegate.onRequestSent(uRLConnection);
            }
        } catch (Throwable th) {
            logError("Exception in post-request handler", th);
        }
    }

    /**
     * Reports background if any of three checks holds, tried in order. The first check is whether
     * the top task among up to five running tasks belongs to another package. The second is
     * whether any process with this app's uid has an importance value above 100. The screen-off
     * state is consulted only when both earlier checks pass.
     */
    public static boolean isAppInBackground(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(5);
        if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(activity.getPackageName())) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.uid == activity.getApplicationInfo().uid && runningAppProcessInfo.importance > 100) {
                return true;
            }
        }
        return !((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Same shape as buildPaymentKeysJson, but each entry is {"FolderID":paymentId} inside a
     * "Folder" array.
     */
    public static JSONObject buildFolderJson(ArrayList<Payment> arrayList) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        try {
            Iterator<Payment> it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(new JSONObject().put("FolderID", it.next().paymentId));
            }
            jSONObject2.put("Folder", jSONArray);
            jSONObject.put("InputData", jSONObject2);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    /**
     * Missing or null gives null. A present value that is not an object makes getJSONObject throw
     * JSONException.
     */
    public static JSONObject optJsonObject(JSONObject jSONObject, String str) throws JSONException {
        if (jSONObject.has(str) && !jSONObject.isNull(str)) {
            return jSONObject.getJSONObject(str);
        }
        return null;
    }

    /**
     * Only top-level files in the per-user cache directory whose names end in lowercase ".jpg" are
     * taken, so ".JPG" and ".jpeg" files are skipped. The list is sorted with FileDateComparator
     * and then reversed, giving the opposite of that comparator's order. An unreadable directory
     * makes listFiles return null, which yields an empty list.
     */
    public static List<File> listCachedJpegs() {
        ArrayList arrayList = new ArrayList();
        File[] listFiles = getCacheDir().listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.getName().endsWith(".jpg")) {
                    arrayList.add(file);
                }
            }
        }
        Collections.sort(arrayList, new FileDateComparator());
        Collections.reverse(arrayList);
        return arrayList;
    }

    /**
     * Produces {"InputData":{"Messages":[{"Id":id},…]}}. A JSONException is swallowed, as in the
     * other builders.
     */
    public static JSONObject buildMessageIdsJson(ArrayList<SecureMessage> arrayList) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            Iterator<SecureMessage> it = arrayList.iterator();
            while (it.hasNext()) {
                SecureMessage secureMessage = it.next();
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("Id", secureMessage.id);
                jSONArray.put(jSONObject3);
            }
            jSONObject2.put("Messages", jSONArray);
            jSONObject.put("InputData", jSONObject2);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    public static BigDecimal optBigDecimal(JSONObject jSONObject, String str) throws JSONException {
        if (jSONObject.has(str) && !jSONObject.isNull(str)) {
            // The value passes through a double, and BigDecimal.valueOf uses Double's shortest
            // string form. For example, "12.30" becomes 12.3 with scale 1, and digits beyond
            // double precision are lost.
            return BigDecimal.valueOf(jSONObject.getDouble(str));
        }
        return null;
    }

    /**
     * Same guard and error routing as the other request hooks, forwarding to
     * onRequestAboutToBeSent.
     */
    public static void reportRequestAboutToBeSent(URLConnection uRLConnection) {
        try {
            InstrumentationLog.debug("InstrumentationCallbacks.requestAboutToBeSent called");
            Instrumentation instrumentation = Instrumentation.instance;
            if (instrumentation != null) {
                instrumentation.delegate.onRequestAboutToBeSent(uRLConnection);
            }
        } catch (Throwable th) {
            logError("Exception in pre-request handler", th);
        }
    }

    public static boolean startActivityWithExtras(Activity activity, Class<?> cls, Bundle bundle) {
        // Copies the bundle into the intent's extras and uses the default slide animation and no
        // flags.
        return startActivityFull(activity, cls, bundle, null, -1, -1);
    }

    /**
     * Builds a new cookie field by field. updateSessionCookies can then give its two copies
     * different domains and values without them sharing one object.
     */
    public static HttpCookie copyCookie(HttpCookie httpCookie) {
        HttpCookie httpCookie2 = new HttpCookie(httpCookie.getName(), httpCookie.getValue());
        httpCookie2.setComment(httpCookie.getComment());
        httpCookie2.setCommentURL(httpCookie.getCommentURL());
        httpCookie2.setDiscard(httpCookie.getDiscard());
        httpCookie2.setDomain(httpCookie.getDomain());
        httpCookie2.setMaxAge(httpCookie.getMaxAge());
        httpCookie2.setPath(httpCookie.getPath());
        httpCookie2.setPortlist(httpCookie.getPortlist());
        httpCookie2.setSecure(httpCookie.getSecure());
        httpCookie2.setVersion(httpCookie.getVersion());
        return httpCookie2;
    }

    public static String getFileNameWithoutExtension(File file) {
        String name = file.getName();
        // "photo.jpg" gives "photo" and "a.b.jpg" gives "a.b". A name whose only dot is at index
        // 0, such as ".hidden", is kept whole because the index must be greater than 0.
        int lastIndexOf = name.lastIndexOf(".");
        return lastIndexOf > 0 ? name.substring(0, lastIndexOf) : name;
    }

    /**
     * Reverses addTransitionTargets. The method recurses through TransitionSets, and only a leaf
     * with no id, name or type targets is touched. Its view targets are removed only when they are
     * exactly the given views: same count, all contained. A leaf that has gained or lost views
     * since is left alone. Removal runs from the last view to the first.
     */
    public static void removeTransitionTargets(Object obj, ArrayList<View> arrayList) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                removeTransitionTargets(transitionSet.getTransitionAt(i), arrayList);
            }
        } else if (!hasTargets(transition)) {
            List targets = transition.getTargets();
            if (targets != null && targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    transition.removeTarget(arrayList.get(size));
                }
            }
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when the package manager lists at least one activity for the intent under query
        // flag 65536.
        return context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }

    /**
     * Appends "SimpleName{" followed by the hex identity hash, with no closing brace, so the
     * caller can append more fields and close it. An anonymous class has an empty simple name, so
     * the text after the last '.' of its binary name is used instead, for example "Outer$1".
     */
    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            String name = obj.getClass().getName();
            simpleName = name.substring(name.lastIndexOf(46) + 1);
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

	/**
	 * START_AFTER_LOGON, or START_ROLE when that is false or absent, marks the app initialized and
	 * opens the home class with CLEAR_TOP. Without either flag, a result carrying a nonzero error
	 * code or an exception is converted by the session manager into sharedState and loggedIn is
	 * set. In that case, as with a null or error-free result, the activity then finishes with the
	 * back animations.
	 */
	public static void navigateAfterLogon(FragmentActivity activity, RequestResult result) {
		boolean pushNotification = false;
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null && extras.containsKey("INTENT_EXTRA_START_AFTER_LOGON")) {
			pushNotification = extras.getBoolean("INTENT_EXTRA_START_AFTER_LOGON", false);
		}

		// START_ROLE is read only when START_AFTER_LOGON is false, so START_AFTER_LOGON takes
		// precedence.
		boolean startRole = false;
		if (!pushNotification) {
			Bundle extras2 = activity.getIntent().getExtras();
			if (extras2 != null && extras2.containsKey("INTENT_EXTRA_START_ROLE")) {
				startRole = extras2.getBoolean("INTENT_EXTRA_START_ROLE", false);
			}
		}

		if (pushNotification || startRole) {
			BankApplication.initialized = true;
			// If the home class needs a login and no user is active, startActivityFull reports a
			// timeout error to the activity and returns false. The method still returns here, so
			// the current activity stays open.
			startActivityFull(activity, BankApplication.instance.getHomeClass(), null, Integer.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP), R.anim.hold, R.anim.back_out);
			return;
		}

		if (result != null && (result.errorCode != 0 || result.exception != null)) {
			BankApplication.sharedState = BankApplication.instance.getSessionManager().toServiceException(result);
			BankApplication.loggedIn = true;
		}
		activity.finish();
		activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}

    public static void setDrawableTint(Drawable drawable, int i) {
        // Only TintAwareDrawable instances are tinted; any other drawable is left unchanged
        // without an error. setDrawableTintList and setDrawableTintMode follow the same rule.
        if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable) drawable).setTint(i);
        }
    }

    /**
     * Looks up the current thread's RequestState in HeaderReflector.registry. If one exists, its
     * headers are replaced with a map read reflectively from obj2. Any failure, including a state
     * that is not a RequestContext, goes to logError.
     */
    public static void addRequestHeaders(Object obj, Object obj2) {
        try {
            RequestState requestState = HeaderReflector.registry.get(Long.valueOf(Thread.currentThread().getId()));
            if (requestState != null) {
                Map buildHeaderMap = HeaderReflector.buildHeaderMap(obj2.getClass(), obj2);
                ((RequestContext) requestState).headers = buildHeaderMap;
            }
        } catch (Throwable th) {
            logError("Trying to add request headers.", th);
        }
    }

    public static boolean startActivityWithAnimation(Activity activity, Class<?> cls, Bundle bundle, int i, int i2) {
        // The animation pair is passed through unchanged, except that -1 and -1 select the default
        // slide.
        return startActivityFull(activity, cls, bundle, null, i, i2);
    }

    /**
     * Only adjacent array entries are merged: an entry whose "Id" equals the current item's key
     * appends its "Value" to that item. For example, [{Id:a,Value:x},{Id:a,Value:y},{Id:b}] yields
     * two items, "a" with "y" appended and "b". A later "a" after "b" would start a new item. An
     * entry without "Id" always starts a new item.
     */
    public static ArrayList<Object> parseItemsWithMerge(JSONObject jSONObject, String str, IdKeyValue factory) throws JSONException {
        JSONArray jsonArray = app.util3.AppUtils.getJsonArray(jSONObject, str);
        ArrayList<Object> arrayList = new ArrayList<>();
        IdKeyValue current = null;
        int i = 0;
        int length = jsonArray.length();
        while (i < length) {
            JSONObject jSONObject2 = jsonArray.getJSONObject(i);
            if (current == null || !jSONObject2.has("Id") || !current.key.equals(app.util3.AppUtils.getStringOrDefault(jSONObject2, "Id", ""))) {
                current = factory.fromJson(jSONObject2);
                arrayList.add(current);
            } else {
                current.append(app.util3.AppUtils.getStringOrDefault(jSONObject2, "Value", ""));
            }
            i++;
        }
        return arrayList;
    }

	public static boolean startActivityFull(Activity activity, Class<?> cls, Bundle bundle, Integer num, int i, int i2) {
		// Flags are applied only when num is non-null, and setFlags replaces the intent's flags
		// rather than adding to them. The login check runs before the start. A blocked launch
		// reports ErrorDialogException.timeoutError through onDocumentReceived, which requires the
		// activity to be a BaseActivity. The values -1 and -1 select the default slide; any other
		// pair is passed to overridePendingTransition as given.
		Intent intent = new Intent(activity.getBaseContext(), cls);
		setIntentFlags(intent, num);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (requiresLogin(cls)) {
			((BaseActivity) activity).onDocumentReceived(ErrorDialogException.timeoutError());
			return false;
		}

		activity.startActivity(intent);
		if (i == -1 && i2 == -1) {
			activity.overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
		} else {
			activity.overridePendingTransition(i, i2);
		}
		return true;
	}

	/**
	 * The saved-user flag is written synchronously before any navigation. Routing order is: terms
	 * required but not yet shown, an unseen first info message, a notification launch, missing data
	 * consent, and finally given consent.
	 */
	public static void navigateOnStart(FragmentActivity hostActivity) {
		SharedPreferences.Editor edit = UserManager.getInstance().getDefaultUser().getEditor();
		edit.remove("HAS_SAVED_USER_ID");
		edit.putBoolean("HAS_SAVED_USER_ID", true);
		edit.commit();

		boolean requiresTerms = UserManager.getInstance().getActiveUser().market.requiresTermsAcceptance;
		boolean hasShownTerms = UserManager.getInstance().getActiveUser().hasShownTermsOfUse();
		boolean consentGiven = UserPreferences.consentGiven;
		InformationMessage infoObject = null;
		// When the market requires terms and they have not been shown yet, every other check is
		// skipped and the final else opens login.
		if (!requiresTerms || hasShownTerms) {
			UserPreferences activeUser = UserManager.getInstance().getActiveUser();
			ArrayList<InformationMessage> arrayList = activeUser.infoMessages;
			// Only the first info message is checked. It counts as unseen when its id differs,
			// ignoring case, from the stored LAST_SEEN_INFO_MESSAGE_ID, which defaults to "", so a
			// user with no stored id is sent to login.
			if (arrayList != null && arrayList.size() > 0 && !activeUser.infoMessages.get(0).id.equalsIgnoreCase(activeUser.getString("LAST_SEEN_INFO_MESSAGE_ID", ""))) {
				infoObject = activeUser.infoMessages.get(0);
			}
			if (infoObject != null) {
				startLoginActivity(hostActivity);
				return;
			}

			boolean loadFromNotification = false;
			Bundle extras = hostActivity.getIntent().getExtras();
			if (extras != null && extras.containsKey("INTENT_EXTRA_FROM_NOTIFICATION")) {
				loadFromNotification = extras.getBoolean("INTENT_EXTRA_FROM_NOTIFICATION", loadFromNotification);
			}

			// A launch from a notification opens login only when the user both checks and can
			// receive notifications. Otherwise it does nothing.
			if (loadFromNotification) {
				if (UserManager.getInstance().getActiveUser().checkNotifications && UserManager.getInstance().getActiveUser().canReceiveNotifications) {
					startLoginActivity(hostActivity);
				}
				return;
			} else if (!consentGiven) {
				// Tab index 1 is stored on the user before login opens, for the missing-consent
				// case.
				UserManager.getInstance().getActiveUser().setTabIndex(1);
				startLoginActivity(hostActivity);
				return;
			} else if (UserManager.getInstance().getActiveUser().checkNotifications && UserManager.getInstance().getActiveUser().canReceiveNotifications) {
				if (!UserManager.getInstance().getActiveUser().isAskedToReceiveNotifications()) {
					startLoginActivity(hostActivity);
					return;
				} else {
					NotificationManager.getInstance().clearAll();
					// With a null result, navigateAfterLogon either opens home, when a start flag
					// is set in the extras, or just finishes this activity.
					navigateAfterLogon(hostActivity, (RequestResult) null);
				}
			} else {
				navigateAfterLogon(hostActivity, (RequestResult) null);
			}

		} else {
			startLoginActivity(hostActivity);
		}
	}

    /**
     * Composites i over i2 with straight alpha. The output alpha is 255 - (255-a_i)(255-a_i2)/255,
     * and each channel comes from blendChannel. For example, argb(128,255,0,0) over opaque white
     * gives alpha 255 and channels (255,127,127).
     */
    public static int blendColors(int i, int i2) {
        int alpha = Color.alpha(i2);
        int alpha2 = Color.alpha(i);
        int i3 = 255 - (((255 - alpha2) * (255 - alpha)) / 255);
        return Color.argb(i3, blendChannel(Color.red(i), alpha2, Color.red(i2), alpha, i3), blendChannel(Color.green(i), alpha2, Color.green(i2), alpha, i3), blendChannel(Color.blue(i), alpha2, Color.blue(i2), alpha, i3));
    }

    /**
     * Same rule as setDrawableTint, applied to a ColorStateList.
     */
    public static void setDrawableTintList(Drawable drawable, ColorStateList colorStateList) {
        if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable) drawable).setTintList(colorStateList);
        }
    }

    /**
     * Missing or null gives null. A present non-array value makes getJSONArray throw.
     */
    public static JSONArray optJsonArray(JSONObject jSONObject, String str) throws JSONException {
        if (!jSONObject.has(str) || jSONObject.isNull(str)) {
            return null;
        }
        return jSONObject.getJSONArray(str);
    }

    /**
     * The background is made fully transparent. On SDK 11 and later a software layer with a null
     * Paint is set; older devices get only the background change.
     */
    public static void setWebViewSoftwareLayer(WebView webView) {
        webView.setBackgroundColor(0);
        if (isSdkAtLeast(11)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void updateSessionCookies(OkHttpClient okHttpClient, String str) {
        CookieStore cookieStore = ((CookieManager) okHttpClient.getCookieHandler()).getCookieStore();
        HttpCookie httpCookie = null;
        HttpCookie httpCookie2 = null;
        for (HttpCookie httpCookie3 : cookieStore.getCookies()) {
            if (httpCookie3.getName().equalsIgnoreCase("NSSID")) {
                httpCookie = copyCookie(httpCookie3);
                httpCookie2 = copyCookie(httpCookie3);
            }
        }
        if (httpCookie != null) {
            cookieStore.removeAll();
            try {
                String replace = BankApplication.instance.getSessionStore().getPrivateServerUrl().replace("https://", "");
                if (!replace.startsWith(".")) {
                    replace = "." + replace;
                }
                httpCookie.setDomain(replace);
                httpCookie.setValue(str);
                // The URI is built from the domain string itself. If it fails to parse, the catch
                // leaves only the cookies added so far; a failure at the second URI keeps just the
                // first cookie.
                cookieStore.add(new URI(httpCookie.getDomain()), httpCookie);

                String replace2 = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl().replace("https://", "");
                if (!replace2.startsWith(".")) {
                    replace2 = "." + replace2;
                }
                httpCookie2.setDomain(replace2);
                httpCookie2.setValue(str);
                cookieStore.add(new URI(httpCookie2.getDomain()), httpCookie2);

            } catch (URISyntaxException unused) {
            }
        }
    }

    /**
     * Same rule as setDrawableTint, applied to a PorterDuff blend mode.
     */
    public static void setDrawableTintMode(Drawable drawable, PorterDuff.Mode mode) {
        if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable) drawable).setTintMode(mode);

        }
    }

    /**
     * SearchType is set from the record's model label whenever the record is non-null. Ordinals 0
     * and 1 add SearchText from the label. Ordinals 2 and 3 add SearchFrom from the label and
     * SearchTo from the description. Null strings become "", and any other ordinal adds only
     * SearchType. The result is a mutable HashMap, so buildAccountSearchParams can add more keys.
     */
    public static Map<String, String> buildSearchParams(String str, ModelRecord modelRecord) {
        HashMap hashMap = new HashMap();
        if (modelRecord != null) {
            hashMap.put("SearchType", modelRecord.model.label);
            int ordinal = modelRecord.model.ordinal();
            if (ordinal == 0 || ordinal == 1) {
                String str2 = modelRecord.label;
                if (str2 == null) {
                    str2 = "";
                }
                hashMap.put("SearchText", str2);
            } else if (ordinal == 2 || ordinal == 3) {
                String str3 = modelRecord.label;
                if (str3 == null) {
                    str3 = "";
                }
                hashMap.put("SearchFrom", str3);
                String str4 = modelRecord.description;
                if (str4 == null) {
                    str4 = "";
                }
                hashMap.put("SearchTo", str4);
            }
        }
        if (str != null) {
            hashMap.put("LastRowRepos", str);
        }
        return hashMap;
    }

    /**
     * Depth-first: the children are deleted before the directory, because File.delete only removes
     * empty directories. Delete results are ignored, so a child that fails to delete leaves its
     * parent in place.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Returns true when the name is handled as a video or an image, even if no app was found and
     * an alert was shown instead. Returns false for "tel:" links, other types and null. Suffix
     * tests use a lowercase copy, but the intents use the original string. For images, a non-null
     * navigator receives the name instead of an external viewer.
     */
    public static boolean openMediaFile(String fileName, FragmentActivity activityRef, DialogManager dialogManager, MediaOpenCallback navigator) {
        if (fileName != null) {
            String lower = fileName.toLowerCase();
            if (lower.endsWith(".mp4")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fileName));
                // setDataAndType replaces the data set in the constructor and adds the MIME type,
                // which narrows resolution to video handlers.
                intent.setDataAndType(Uri.parse(fileName), "video/*");
                if (!startIntentIfResolvable(activityRef, intent)) {
                    dialogManager.showAlert(activityRef, activityRef.getSupportFragmentManager(), activityRef.getString(StringResources.common_info), activityRef.getString(StringResources.error_video_not_supported), null);
                }
                return true;
            } else if (lower.endsWith(".jpeg") || lower.endsWith(".jpg") || lower.endsWith(".png")) {
                if (navigator != null) {
                    navigator.openInfoPage(fileName);
                } else {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(fileName));
                    intent2.setDataAndType(Uri.parse(fileName), "image/*");
                    if (!startIntentIfResolvable(activityRef, intent2)) {
                        dialogManager.showAlert(activityRef, activityRef.getSupportFragmentManager(), activityRef.getString(StringResources.common_info), activityRef.getString(StringResources.error_generic_error), null);
                    }
                }
                return true;
            } else if (lower.startsWith("tel:")) {
                return false;
            }
        }
        return false;
    }

    public static String optStringWithDefault(JSONObject jSONObject, String str, String str2) throws JSONException {
        // The default is returned only for a missing or null key; an explicit empty string is
        // returned as it is.
        return (!jSONObject.has(str) || jSONObject.isNull(str)) ? str2 : jSONObject.getString(str);
    }

    /**
     * Computes one channel of the straight-alpha blend used by blendColors. An output alpha of 0,
     * such as when both colors are fully transparent, returns 0 instead of dividing by zero.
     * Integer division truncates, which is how 127.5 became 127 in the blendColors example.
     */
    public static int blendChannel(int i, int i2, int i3, int i4, int i5) {
        if (i5 == 0) {
            return 0;
        }
        return (((255 - i2) * (i3 * i4)) + ((i * 255) * i2)) / (i5 * 255);
    }

    /**
     * True only when there is an active network that reports both isAvailable and isConnected. A
     * null manager or no active network gives false.
     */
    public static boolean isNetworkAvailable() {
        boolean z;
        NetworkInfo activeNetworkInfo;
        NetworkInfo activeNetworkInfo2;
        ConnectivityManager connectivityManager = (ConnectivityManager) BankApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null || (activeNetworkInfo2 = connectivityManager.getActiveNetworkInfo()) == null) {
            z = false;
        } else {
            z = activeNetworkInfo2.isAvailable();
        }
        return z && connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected();
    }

    /**
     * Resolves the attachment's name inside the shared attachment folder and pairs it with the
     * attachment's MIME type in a VIEW intent; the caller starts it.
     */
    public static Intent buildOpenFileIntent(MessageAttachment messageAttachment) {
        Uri fromFile = Uri.fromFile(new File(getAttachmentDirectory(), messageAttachment.name));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(fromFile, messageAttachment.mimeType);
        return intent;
    }

    /**
     * "Y" and "J" give true and "N" gives false. Any other text goes through Boolean.parseBoolean,
     * so only "true" in any case is true: "yes" and "1" give false. A JSON boolean arrives as
     * "true" or "false" through getString. A missing or null key returns z.
     */
    public static boolean optBoolean(JSONObject jSONObject, String str, boolean z) throws JSONException {
        String optStringOrNull = optStringOrNull(jSONObject, str);
        if (optStringOrNull == null) {
            return z;
        }
        if (!optStringOrNull.equals("Y") && !optStringOrNull.equals("N") && !optStringOrNull.equals("J")) {
            return Boolean.parseBoolean(optStringOrNull);
        }
        return !optStringOrNull.equals("N");
    }

    /**
     * Tries a PDF-typed VIEW intent with CLEAR_TOP first. Any exception, for example no PDF viewer
     * installed, falls back to an untyped VIEW of the same URI. An exception from that second
     * start reaches the caller.
     */
    public static void openPdf(Activity activity, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(str), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse(str));
            activity.startActivity(intent2);
        }
    }

    /**
     * Sets debug off and the mode to scanType's toString text; the caller starts the intent.
     */
    public static Intent buildScanIntent(Activity activity, ScanType scanType) {
        Intent intent = new Intent(activity, ScanAndPayScanActivity.class);
        intent.putExtra("extra.debug", false);
        intent.putExtra("extra.mode", scanType.toString());
        return intent;
    }

    public static BigDecimal optBigDecimalWithDefault(JSONObject jSONObject, String str, BigDecimal bigDecimal) throws JSONException {
        // A missing or null key gives the default. A present value goes through the double
        // conversion described at optBigDecimal.
        BigDecimal optBigDecimal = optBigDecimal(jSONObject, str);
        return optBigDecimal != null ? optBigDecimal : bigDecimal;
    }

    public static void startActivityForResult(BaseActivity activity, Class<?> cls, Bundle bundle, Integer num) {
        // num is the request code here. No flags are set, and the default slide animation is used.
        startActivityForResultFull(activity, cls, bundle, num, null, -1, -1);
    }

    /**
     * Reflectively finds a public header(String, String) method on obj and calls it once per value
     * of every CorrelationHeaders entry, so a key with two values is added twice. Failures go to
     * logError. The method returns null in every case.
     */
    public static Object addCorrelationHeaders(Object obj) {
        try {
            Method method = obj.getClass().getMethod("header", new Class[]{String.class, String.class});
            for (Map.Entry entry : CorrelationHeaders.headers.entrySet()) {
                for (String value : (List<String>) entry.getValue()) {
                    method.invoke(obj, new Object[]{entry.getKey(), value});
                }
            }
        } catch (Throwable th) {
            logError("Trying to add correlation headers.", th);
        }
        return null;
    }

    /**
     * num2 supplies the flags and num the request code. An empty bundle is created when none is
     * given, so putExtras always receives a bundle.
     */
    public static void startActivityForResultFull(BaseActivity activity, Class<?> cls, Bundle bundle, Integer num, Integer num2, int i, int i2) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, cls);
        setIntentFlags(intent, num2);
        intent.putExtras(bundle);
        if (requiresLogin(cls)) {
            activity.onDocumentReceived(ErrorDialogException.timeoutError());
            return;
        }
        activity.startActivityForResult(intent, num.intValue());
        if (i == -1 && i2 == -1) {
            activity.overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
        } else {
            activity.overridePendingTransition(i, i2);
        }
    }

    public static void setLongClickCopy(View view, CharSequence charSequence) {
        // The view's long-click handler becomes a ToastLongClickListener holding the given text.
        view.setOnLongClickListener(new ToastLongClickListener(charSequence));
    }

    /**
     * Copies the icon, title, pending intent and extras from the compat action into a framework
     * Notification.Action and adds it to the builder.
     */
    public static void addNotificationAction(Notification.Builder builder, NotificationCompat.Action notificationAction) {
        Notification.Action.Builder builder2 = new Notification.Action.Builder(notificationAction.icon, notificationAction.title, notificationAction.actionIntent);
        android.support.v4.app.RemoteInput[] remoteInputSpecArr = notificationAction.getRemoteInputs();
        if (remoteInputSpecArr != null) {
            RemoteInput[] remoteInputArr = new RemoteInput[remoteInputSpecArr.length];
            if (remoteInputSpecArr.length > 0) {
                // Remote inputs cannot be converted on this path
                throw new NullPointerException();
            }
            for (RemoteInput input : remoteInputArr) {
                builder2.addRemoteInput(input);
            }
        }
        if (notificationAction.getExtras() != null) {
            builder2.addExtras(notificationAction.getExtras());
        }
        builder.addAction(builder2.build());
    }

    public static Integer optInteger(JSONObject jSONObject, String str, Integer num) throws JSONException {
        // A missing or null key returns num unchanged, null included. A present non-numeric value
        // makes getInt throw.
        return (!jSONObject.has(str) || jSONObject.isNull(str)) ? num : Integer.valueOf(jSONObject.getInt(str));
    }

    /**
     * 1 gives the green check, 2 the red unchecked box, and any other value the placeholder.
     */
    public static int getCheckboxDrawable(int i) {
        if (i == 1) {
            return DrawableResources.checkbox_green_check;
        }
        return i == 2 ? DrawableResources.checkbox_red_unchecked : DrawableResources.checkbox_place_holder;
    }

    /**
     * The result is delivered to the fragment through startActivityFromFragment. No flags are set,
     * since setIntentFlags gets null, and the default slide animation is always used.
     */
    public static void startActivityFromFragment(BaseActivity activity, Fragment fragment, Class<?> cls, Bundle bundle, Integer num) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, cls);
        setIntentFlags(intent, null);
        intent.putExtras(bundle);
        if (requiresLogin(cls)) {
            activity.onDocumentReceived(ErrorDialogException.timeoutError());
            return;
        }
        activity.startActivityFromFragment(fragment, intent, num.intValue());
        activity.overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
    }

    public static File getPhotoFile(String str, int i, boolean z, boolean z2) {
        // Uses ".jpg" and starts searching at index i in the per-user cache or TEMP directory.
        return buildPhotoFile(str, i, ".jpg", z, z2);
    }

    public static File getPhotoFileDefault(String str, boolean z) {
        // Starts at index 0 in the per-user cache directory with ".jpg".
        return buildPhotoFile(str, 0, ".jpg", z, false);
    }

    /**
     * Builds dir/name(index)ext, where index 0 adds no suffix. z2 selects the private "TEMP"
     * directory instead of the per-user cache. A file that does not exist is returned. An existing
     * file is also returned when z is false; when z is true the search moves to index+1. For
     * example, with z true and both "scan.jpg" and "scan(1).jpg" present, "scan(2).jpg" is
     * returned. Any exception gives null.
     */
    public static File buildPhotoFile(String str, int i, String str2, boolean z, boolean z2) {
        String str3 = "";
        try {
            File file;
            if (z2) {
                StringBuilder sb = new StringBuilder();
                sb.append(new File(BankApplication.instance.getDir("TEMP", Context.MODE_PRIVATE).getPath()));
                sb.append("/");
                sb.append(str);
                sb.append(i > 0 ? "(" + i + ")" : str3);
                sb.append(str2);
                file = new File(sb.toString());
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(getCacheDir());
                sb.append("/");
                sb.append(str);
                sb.append(i > 0 ? "(" + i + ")" : str3);
                sb.append(str2);
                file = new File(sb.toString());
            }
            if (!file.exists()) {
                return file;
            }
            if (file.exists()) {
                if (!z) {
                    return file;
                }
            }
            return buildPhotoFile(str, i + 1, str2, z, z2);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Builds "AccountTransactionList/<str>/<code>", where the code is "200" when the record is
     * non-null and str2 otherwise. For example, ("123", null, "0") gives
     * "AccountTransactionList/123/0".
     */
    public static String buildAccountTransactionPath(String str, ModelRecord modelRecord, String str2) {
        return "AccountTransactionList/" + str + "/" + getStatusCodeOr(modelRecord, str2);
    }

    /**
     * Writes to InstrumentationLog and, while instrumentation is set, to its errorReporter. A
     * failure while reporting is logged and not rethrown, which lets every catch block in this
     * class call it.
     */
    public static void logError(String message, Throwable th) {
        try {
            InstrumentationLog.error(message, th);
            Instrumentation instrumentation = Instrumentation.instance;
            if (instrumentation != null) {
                instrumentation.errorReporter.report(message, th);
            }
        } catch (Throwable th2) {
            InstrumentationLog.error("Error sending log message", th2);
        }
    }

    /**
     * The account key is URL-encoded, with null becoming "". A non-null widget id adds
     * Funktion=READEXACT and WidgetId. str2 becomes LastRowRepos through buildSearchParams.
     */
    public static Map<String, String> buildAccountSearchParams(String str, String str2, ModelRecord modelRecord, String str3) {
        Map<String, String> buildSearchParams = buildSearchParams(str2, modelRecord);
        buildSearchParams.put("AccountKey", urlEncode(str));
        if (str3 != null) {
            buildSearchParams.put("Funktion", "READEXACT");
            buildSearchParams.put("WidgetId", str3);
        }
        return buildSearchParams;
    }

    public static boolean isSdkAtLeast(int n) {
        return Build.VERSION.SDK_INT >= n;
    }

    public static boolean isHoneycombOrLater() {
        return isSdkAtLeast(11);
    }

    /**
     * Parses a trailing "(n)" to continue numbering. "scan(3)" searches from base "scan" at index
     * 3. "scan(x)" uses the whole name as base, starting at 0. A name with no "(", or with "(" at
     * index 0, is used whole. A "(" with no later ")", as in "scan(3", gives base "scan" at index
     * 0. matches requires the whole bracketed text to be one to nine digits.
     */
    public static String getNextFileName(String str) {
        int i;
        int lastIndexOf = str.lastIndexOf("(");
        String str2 = "";
        if (lastIndexOf > 0) {
            str2 = str.substring(0, lastIndexOf);
            if (str.lastIndexOf(")") > 0) {
                String substring = str.substring(lastIndexOf + 1, str.lastIndexOf(")"));
                if (substring.matches("^[0-9]{1,9}")) {
                    i = Integer.valueOf(str.substring(lastIndexOf + 1, str.lastIndexOf(")"))).intValue();
                } else {
                    str2 = str;
                    i = 0;
                }
            } else {
                i = 0;
            }
        } else {
            i = 0;
            str2 = str;
        }
        return buildIndexedFileName(str2, i, ".jpg");
    }

    /**
     * Checks the per-user cache directory for name(index)ext, moving to the next index until no
     * such file exists. It returns that file name without its extension; for example, "scan(4)"
     * when indexes 0 to 3 are taken. Each taken index adds one level of recursion. Any exception
     * returns null.
     */
    public static String buildIndexedFileName(String name, int index, String ext) {
        try {
            File cacheDir = getCacheDir();
            StringBuilder builder = new StringBuilder();
            builder.append(cacheDir);
            builder.append("/");
            builder.append(name);
            String suffix = index > 0 ? "(" + index + ")" : "";
            builder.append(suffix);
            builder.append(ext);
            File file = new File(builder.toString());
            if (!file.exists()) {
                String fullName = file.getName();
                return fullName.substring(0, fullName.lastIndexOf("."));
            }
            return buildIndexedFileName(name, index + 1, ext);
        } catch (Exception unused) {
            return null;
        }
    }

    public static void setIntentFlags(Intent intent, Integer num) {
        // A null value leaves the intent's flags unchanged; otherwise setFlags overwrites them
        // all.
        if (num != null) {
            intent.setFlags(num.intValue());
        }
    }

    /**
     * Removes the current thread's registry entry first, so later requests on the same thread do
     * not find this state. A null response marks the request aborted. Otherwise, when obj4 is
     * non-null, the status code is read through code(), message() is read only for codes of 400 or
     * more, and the headers are collected before completing. A non-null response with a null obj4
     * records nothing and does not complete the request.
     */
    public static void handleResponse(Object obj, Object obj2, Object obj3, Object obj4, boolean z) {
        RequestState requestState = (RequestState) obj3;
        if (requestState != null) {
            try {
                HeaderReflector.registry.remove(Long.valueOf(Thread.currentThread().getId()));
                if (obj2 == null) {
                    RequestContext requestContext = (RequestContext) requestState;
                    requestContext.errorMessage = "Request aborted";
                    requestContext.complete();
                } else if (obj4 != null) {
                    Class cls = obj2.getClass();
                    int intValue = ((Integer) cls.getMethod("code", new Class[0]).invoke(obj2, new Object[0])).intValue();
                    String str = null;
                    if (intValue >= 400) {
                        str = (String) cls.getMethod("message", new Class[0]).invoke(obj2, new Object[0]);
                    }
                    RequestContext requestContext = (RequestContext) requestState;
                    requestContext.statusMessage = str;
                    requestContext.statusCode = intValue;
                    Map buildHeaderMap = HeaderReflector.buildHeaderMap(cls, obj2);
                    requestContext.responseHeaders = buildHeaderMap;
                    requestContext.complete();
                }
            } catch (Throwable th) {
                logError("Trying to collect response data.", th);
            }
        }
    }

    /**
     * Only classes annotated with RuntimeMarker are gated, and only while UserManager has no
     * active user; an unannotated class always passes.
     */
    public static boolean requiresLogin(Class<?> cls) {
        boolean flag = cls.getAnnotation(RuntimeMarker.class) != null;
        boolean activeUserExists = UserManager.getInstance().hasActiveUser();
        return flag && !activeUserExists;
    }

    /**
     * Like buildPaymentKeysJson, with a "FolderID" taken from the separate payment's id placed
     * next to the Payment array.
     */
    public static JSONObject buildPaymentsWithFolder(ArrayList<Payment> arrayList, Payment payment) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        try {
            Iterator<Payment> it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(new JSONObject().put("PaymentKey", it.next().paymentId));
            }
            jSONObject2.put("FolderID", payment.paymentId);
            jSONObject2.put("Payment", jSONArray);
            jSONObject.put("InputData", jSONObject2);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    /**
     * Same guard and error routing as the other request hooks, forwarding the IOException to
     * onNetworkError.
     */
    public static void reportNetworkError(URLConnection uRLConnection, IOException iOException) {
        try {
            InstrumentationLog.debug("InstrumentationCallbacks.networkError called");
            Instrumentation instrumentation = Instrumentation.instance;
            if (instrumentation != null) {
                instrumentation.delegate.onNetworkError(uRLConnection, iOException);
            }
        } catch (Throwable th) {
            logError("Exception in network request handler", th);
        }
    }

    /**
     * IOExceptions from the wrapper are rethrown unchanged, so callers see the same errors as from
     * a plain connection. Any other Throwable is logged and the code falls back to the plain
     * stream. The plain stream is also used while instrumentation is not set.
     */
    public static InputStream getInstrumentedInputStream(URLConnection uRLConnection) throws IOException {
        try {
            InstrumentationLog.debug("InstrumentationCallbacks.getInputStream called");
            Instrumentation instrumentation = Instrumentation.instance;
            if (instrumentation != null) {
                return new ConnectionStreamWrapper(instrumentation.delegate, uRLConnection).getInputStream(uRLConnection);
            }
        } catch (IOException e) {
            throw e;
        } catch (Throwable th) {
            logError("Exception while fetching input stream", th);
        }
        return uRLConnection.getInputStream();
    }

    /**
     * Uses screen coordinates. For example, a view at screen position (10,20) with size 100×50
     * gives Rect(10,20,110,70).
     */
    public static Rect getViewScreenRect(View view) {
        Rect rect = new Rect();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        rect.set(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
        return rect;
    }

    /**
     * Only views with visibility 0 (VISIBLE) count, and a hidden parent excludes its whole
     * subtree. A ViewGroup marked as a transition group is added as a single unit without looking
     * at its children. Other groups contribute their visible descendants.
     */
    public static void collectVisibleViews(ArrayList<View> list, View view) {
        if (view.getVisibility() == 0) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.isTransitionGroup()) {
                    list.add(viewGroup);
                } else {
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        collectVisibleViews(list, viewGroup.getChildAt(i));
                    }
                }
            } else {
                list.add(view);
            }
        }
    }

    /**
     * Produces {"InputData":{"Elements":[{"CombinedKey":key},…]}} from the action center types, in
     * list order.
     */
    public static JSONObject buildElementsJson(ArrayList<ActionCenterType> list) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        try {
            Iterator<ActionCenterType> it = list.iterator();
            while (it.hasNext()) {
                jSONArray.put(new JSONObject().put("CombinedKey", it.next().combinedKey));
            }
            jSONObject2.put("Elements", jSONArray);
            jSONObject.put("InputData", jSONObject2);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    /**
     * Maps each visible view's transition name to the view. Unlike collectVisibleViews, this
     * descends into every group, including transition groups. When two views share a name, the
     * later one in traversal order replaces the earlier.
     */
    public static void collectTransitionViews(Map<String, View> map, View view) {
        if (view.getVisibility() == 0) {
            String str = view.getTransitionName();
            if (str != null) {
                map.put(str, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    collectTransitionViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Mode is "B" when bool is true and "U" when it is false, next to the given UserId.
     */
    public static JSONObject buildUserModeJson(String str, Boolean bool) {
        String str2;
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("UserId", str);
            if (bool.booleanValue()) {
                str2 = "B";
            } else {
                str2 = "U";
            }
            jSONObject2.put("Mode", str2);
            jSONObject.put("InputData", jSONObject2);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    /**
     * Adds the views only to leaf transitions that have no id, name, type or view targets yet.
     * Transitions with targets already set are left alone, so removeTransitionTargets can later
     * recognise and undo exactly this addition.
     */
    public static void addTransitionTargets(Object obj, ArrayList<View> arrayList) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTransitionTargets(transitionSet.getTransitionAt(i), arrayList);
            }
        } else if (!hasTargets(transition) && isEmptyList(transition.getTargets())) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.addTarget(arrayList.get(i2));
            }
        }
    }

    /**
     * Covers ids, names and types only. Plain view targets are checked separately by the callers
     * through getTargets.
     */
    public static boolean hasTargets(Transition transition) {
        return (isEmptyList(transition.getTargetIds()) && isEmptyList(transition.getTargetNames()) && isEmptyList(transition.getTargetTypes())) ? false : true;
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Three-state encoding: true gives 1, false 0 and null -1. byteToBoolean maps 0 and 1 back and
     * turns every other byte, -1 included, into null.
     */
    public static byte booleanToByte(Boolean bool) {
        if (bool != null) {
            return bool.booleanValue() ? (byte) 1 : 0;
        }
        return -1;
    }

    /**
     * Brings the angle into 0 to 360 inclusive: -30 becomes 330, -360 becomes 0, and 720 becomes
     * 360 because 360 itself is not reduced. Each loop step moves by one full turn, so the run
     * time grows with the input's magnitude.
     */
    public static float normalizeAngle(float f) {
        while (f < 0.0f) {
            f += 360.0f;
        }
        while (f > 360.0f) {
            f -= 360.0f;
        }
        return f;
    }

    /**
     * Writes the id with all ones in the high 16 bits, followed by a 0 placeholder for the size.
     * It returns the position just after the placeholder, which finishHeader later uses to write
     * the real size.
     */
    public static int beginHeader(Parcel parcel, int i) {
        parcel.writeInt(i | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * i is the header int the caller has already read. A size of 0 is what the writers emit for a
     * null value. After the creator reads, the position is forced to start plus size, so a creator
     * that reads too little or too much does not shift the fields that follow.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int i, Parcelable.Creator<T> creator) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        T parcelable = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return parcelable;
    }

    public static Boolean byteToBoolean(byte b) {
        if (b == 0) {
            return Boolean.valueOf(false);
        }
        if (b != 1) {
            return null;
        }
        return Boolean.valueOf(true);
    }

    /**
     * Code 1 gives the install button, codes 2 and 42 the update button, and 3 the enable button.
     * Any other code falls back to the fixed resource id 17039370.
     */
    public static String getPlayServicesButtonText(Context context, int i) {
        Resources resources = context.getResources();
        if (i != 1) {
            if (i == 2) {
                i = GmsStringIds.common_google_play_services_update_button;
            } else if (i == 3) {
                i = GmsStringIds.common_google_play_services_enable_button;
            } else if (i != 42) {
                i = 17039370;
            } else {
                i = GmsStringIds.common_google_play_services_update_button;
            }
        } else {
            i = GmsStringIds.common_google_play_services_install_button;
        }
        return resources.getString(i);
    }

    /**
     * A non-null record replaces str with "200"; a null record returns str unchanged.
     */
    public static String getStatusCodeOr(ModelRecord modelRecord, String str) {
        if (modelRecord != null) {
            str = "200";
        }
        return str;
    }

    public static void writeByte(Parcel parcel, int i, byte b) {
        // The byte is written as a full 4-byte int under a size-4 header, so readByte validates
        // size 4 and narrows it back.
        writeSizedHeader(parcel, i, 4);
        parcel.writeInt(b);
    }

    public static void writeFloat(Parcel parcel, int i, float f) {
        // A float uses the same 4-byte size as an int, matching the check in readFloat.
        writeSizedHeader(parcel, i, 4);
        parcel.writeFloat(f);
    }

    /**
     * Compares the size in header i with the expected size and throws ParcelOverreadException on a
     * mismatch, giving the actual size in decimal and hex. For example, a field written by
     * writeLong but read with readInt reports expected 4, got 8.
     */
    public static void validateSize(Parcel parcel, int i, int i2) {
        int readHeaderSize = readHeaderSize(parcel, i);
        if (readHeaderSize != i2) {
            StringBuilder sb = new StringBuilder();
            sb.append("Expected size ");
            sb.append(i2);
            sb.append(" got ");
            sb.append(readHeaderSize);
            sb.append(" (0x");
            sb.append(Integer.toHexString(readHeaderSize));
            sb.append(")");
            throw new ParcelOverreadException(sb.toString(), parcel);
        }
    }

    public static void writeLong(Parcel parcel, int i, long j) {
        writeSizedHeader(parcel, i, 8);
        parcel.writeLong(j);
    }

    /**
     * With a null value, a true z writes a size-0 header, which the readers turn back into null. A
     * false z writes nothing at all, so the field is absent from the parcel. writeParcelable,
     * writeString, writeList and writeArray handle null the same way.
     */
    public static void writeBinder(Parcel parcel, int i, IBinder iBinder, boolean z) {
        if (iBinder == null) {
            if (z) {
                writeSizedHeader(parcel, i, 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishHeader(parcel, beginHeader);
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2, boolean z) {
        if (parcelable == null) {
            if (z) {
                writeSizedHeader(parcel, i, 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishHeader(parcel, beginHeader);
    }

    public static void writeString(Parcel parcel, int i, String str, boolean z) {
        if (str == null) {
            if (z) {
                writeSizedHeader(parcel, i, 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        parcel.writeString(str);
        finishHeader(parcel, beginHeader);
    }

    /**
     * After the header comes the element count, then for each element either 0 for null or a
     * length-prefixed payload from writeNestedParcelable. List elements are always written with
     * flags 0, while writeArray passes its caller's flags.
     */
    public static <T extends Parcelable> void writeList(Parcel parcel, int i, List<T> list, boolean z) {
        if (list == null) {
            if (z) {
                writeSizedHeader(parcel, i, 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, 0);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    public static void writeBoolean(Parcel parcel, int i, boolean z) {
        writeSizedHeader(parcel, i, 4);
        parcel.writeInt(z ? 1 : 0);
    }

    public static <T extends Parcelable> void writeArray(Parcel parcel, int i, T[] tArr, int i2, boolean z) {
        if (tArr == null) {
            if (z) {
                writeSizedHeader(parcel, i, 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, i);
        int length = tArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = tArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, i2);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    /**
     * Writes a placeholder int, then the payload. It then goes back to overwrite the placeholder
     * with the payload's byte length and returns to the end. For example, a 12-byte payload is
     * stored as the int 12 followed by those 12 bytes.
     */
    public static <T extends Parcelable> void writeNestedParcelable(Parcel parcel, T t, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    /**
     * String.valueOf turns a null message into "null" instead of failing. checkArgument does the
     * same with IllegalArgumentException.
     */
    public static void checkState(boolean z, Object obj) {
        if (!z) {
            throw new IllegalStateException(String.valueOf(obj));
        }
    }

    /**
     * Opens an object with the long-form header under the fixed id 20293, which beginObjectHeader
     * checks on the reading side. Close it with finishHeader.
     */
    public static int beginCollapsibleHeader(Parcel parcel) {
        return beginHeader(parcel, 20293);
    }

    /**
     * i must be the position returned by beginHeader. The size, current position minus i, is
     * written into the 4 bytes just before i. For example, a start of 16 and an end of 40 write 24
     * at position 12, and the position then returns to 40.
     */
    public static void finishHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Sizes below 65535 are packed into the high 16 bits, so id 3 with size 4 becomes 0x00040003.
     * Larger sizes, including exactly 65535, use the all-ones marker plus a separate size int,
     * because a high half of 0xffff is reserved as that marker. readHeaderSize decodes both forms.
     */
    public static void writeSizedHeader(Parcel parcel, int i, int i2) {
        if (i2 >= 65535) {
            parcel.writeInt(i | 0xffff0000);
            parcel.writeInt(i2);
            return;
        }
        parcel.writeInt(i | (i2 << 16));
    }

    public static void checkArgument(boolean z, Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static boolean equalsOrBothNull(Object obj, Object obj2) {
        // Two nulls are equal and a single null is not. Otherwise the first object's equals
        // decides.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Same size-0-means-null and skip-to-end pattern as readParcelable, with createTypedArray
     * decoding the contents.
     */
    public static <T> T[] readTypedArray(Parcel parcel, int i, Parcelable.Creator<T> creator) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        T[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createTypedArray;
    }

    /**
     * When the high 16 bits are all ones (mask -65536), the size is the next int in the parcel,
     * which this consumes. Otherwise the size is the high half: 0x00080005 gives 8.
     */
    public static int readHeaderSize(Parcel parcel, int i) {
        if ((i & -65536) != -65536) {
            return (i >> 16) & 65535;
        }
        return parcel.readInt();
    }

    public static ValueHolder wrapObject(Object obj) {
        return new ValueHolder(obj, null);
    }

    /**
     * Returns its argument so the check can sit inside an expression, as toCameraUpdate does. The
     * message is built with String.valueOf.
     */
    public static <T> T requireNonNull(T t, Object obj) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(String.valueOf(obj));
    }

    /**
     * Same size-0-means-null and skip-to-end pattern as readParcelable, decoding with
     * createTypedArrayList.
     */
    public static <T> ArrayList<T> readTypedList(Parcel parcel, int i, Parcelable.Creator<T> creator) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        ArrayList<T> createTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createTypedArrayList;
    }

    /**
     * A size-4 header followed by the int, matching the check in readInt.
     */
    public static void writeIntWithSize(Parcel parcel, int i, int i2) {
        writeSizedHeader(parcel, i, 4);
        parcel.writeInt(i2);
    }

    /**
     * Like requireNonNull, but with the fixed message "null reference".
     */
    public static <T> T checkNotNull(T t) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException("null reference");
    }

    /**
     * Moves past a field by its recorded size without decoding it. For a long-form header,
     * readHeaderSize has already consumed the size int.
     */
    public static void skipField(Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        parcel.setDataPosition(parcel.dataPosition() + readHeaderSize);
    }

    /**
     * Any nonzero int reads as true, so 1 from writeBoolean and any other nonzero value both give
     * true.
     */
    public static boolean readBoolean(Parcel parcel, int i) {
        validateSize(parcel, i, 4);
        boolean z = true;
        if (parcel.readInt() == 0) {
            z = false;
        }
        return z;
    }

    public static byte readByte(Parcel parcel, int i) {
        validateSize(parcel, i, 4);
        return (byte) parcel.readInt();
    }

    public static int readInt(Parcel parcel, int i) {
        validateSize(parcel, i, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int i) {
        validateSize(parcel, i, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int i) {
        validateSize(parcel, i, 4);
        return parcel.readFloat();
    }

    /**
     * Same size-0-means-null and skip-to-end pattern as readParcelable. readBinder and readBundle
     * follow it too.
     */
    public static String readString(Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readString;
    }

    public static IBinder readBinder(Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readStrongBinder;
    }

    public static Bundle readBundle(Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readBundle;
    }
}
