/*
 * Sends JSON GET requests and JSON or JPEG POST requests to the backend through HttpTransport,
 * keeps the session key the server returns, and turns failures into numeric error codes. A request
 * object fills a builder in configure; getRequest and postRequest attach the stored magicKey, send
 * the request, and pass the reply to storeStatus, which records the new MagicKey and the Status.
 * fetchData and fetchDataGet call parse only when that status is OK. ensureSession rebuilds a
 * missing or stale session with a token request and a session-status request. processRequest runs
 * a SessionTask and posts any error to the handler. magicKey, status, sessionOpen and sessionStart
 * are shared state that every one of these calls reads or writes.
 */
package app.api.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.api.core.ApiRequestSpec;
import app.api.core.ParamStore;
import android.util.Base64;
import app.api.request.codec.KeyProvider;
import app.api.response.ErrorOptions;
import app.api.response.ResponseStatus;
import app.api.response.SettingsResponse;
import app.base.BankApplication;
import app.currency.dialog.SdkVersion;
import app.logging.Logger;
import app.resources.StringResources;
import app.util2.LogHistory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendProcessor {
    private static final String TAG = "BackendProcessor";
    /**
     * Static, so after the first lookup every instance reuses the same id without reading
     * preferences again.
     */
    public static String deviceId;
    public Context context;
    /**
     * When non-null, addDeviceParams sends it as one extra key/value parameter; resetSession and
     * startSession clear it.
     */
    public ErrorOptions extraParam;
    /**
     * Receives ErrorNotifier and ResultNotifier posts and the parameter-check toast messages, so
     * it must be set before any of these paths run.
     */
    public Handler handler;
    /**
     * An empty string means there is no session: ensureSession then creates one, and neither
     * request method adds the magicKey parameter.
     */
    public String magicKey = "";
    /**
     * getRequest and postRequest throw a RuntimeException while this is false; the constructor
     * does not set it.
     */
    public boolean initialized = false;
    public String baseUrl;
    public HttpTransport config;
    /**
     * Created with one thread, so queued session tasks run one at a time in the order they were
     * submitted.
     */
    public ExecutorService executor;
    /**
     * While false, ensureSession checks sessionStart for the 30-minute age limit; status codes 6
     * and 7 set it back to false.
     */
    public boolean sessionOpen = false;
    public Date sessionStart;
    /**
     * Status of the last reply. It is null before any reply, after a failed JSON POST, and at the
     * start of each processRequest run.
     */
    public ResponseStatus status;

    /**
     * Work run by processRequest. Returning false makes the current status code the error code, or
     * -2 when no status was stored; a thrown exception maps to its own negative code.
     */
    interface SessionTask {
        boolean run() throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException;
    }

    public synchronized boolean isSessionOpen() {
        return this.sessionOpen;
    }

    /**
     * sessionStart is left untouched, but the empty key alone makes the next ensureSession create
     * a new session.
     */
    public void resetSession() {
        this.magicKey = "";
        boolean prevState = this.sessionOpen;
        this.sessionOpen = false;
        this.extraParam = null;
    }

    /**
     * Status code 0 is the only value treated as success; a null status counts as failure.
     */
    public final boolean isStatusOk() {
        return this.status != null && this.status.statusCode == 0;
    }

    /**
     * Base64 is called with flag 0, and the String is built with the platform default charset.
     */
    public static String decode(String value) {
        byte[] data = value.getBytes();
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    public void setSessionStart(Date date) {
        this.sessionStart = date;
    }

    /**
     * The key and the open flag are cleared before the task is queued, so the CreateSessionRequest
     * starts from no session.
     */
    public synchronized void startSession(final String username, final ErrorOptions options, final ApiSession.ResultCallback<SettingsResponse> cb, final ApiSession.ErrorCallback errorCb) {
        this.magicKey = "";
        setSessionOpen(false, false);
        this.extraParam = null;
        this.executor.execute(new RequestTask(this, new CreateSessionRequest(this, options, username), cb, errorCb));
    }

    /**
     * Unlike startSession, this keeps the current key and session flag as they are.
     */
    public synchronized void startSessionWithCallback(ApiSession.ResultCallback<String> callback, ApiSession.ErrorCallback errorCallback) {
        this.executor.execute(new RequestTask(this, new InitSessionRequest(this), callback, errorCallback));
    }

    public void processRequest(SessionTask op, ApiSession.ErrorCallback errorCb) {
        boolean success;
        int errorReason = -2;
        int failureReason;
        try {
            // Clearing the status first keeps a status from an earlier request from being reported
            // as this task's error.
            this.status = null;
            success = op.run();
            failureReason = 0;
        } catch (ApiException e) {
            success = false;
            failureReason = -6;
            Logger.logWarning(TAG, e.getMessage() != null ? e.getMessage() : "MissingMagicKeyException");
        } catch (JSONException e2) {
            success = false;
            failureReason = -4;
            Logger.logWarning(TAG, e2.getMessage() != null ? e2.getMessage() : "JsonException");
        } catch (SocketTimeoutException e3) {
            success = false;
            failureReason = -7;
            Logger.logWarning(TAG, e3.getMessage() != null ? e3.getMessage() : "SocketTimeoutException");
        } catch (IOException e4) {
            success = false;
            failureReason = -5;
            Logger.logWarning(TAG, e4.getMessage() != null ? e4.getMessage() : "IOException");
        } catch (NoSuchAlgorithmException e5) {
            success = false;
            failureReason = -9;
            Logger.logWarning(TAG, e5.getMessage() != null ? e5.getMessage() : "NoSuchAlgorithmException");
        } catch (KeyManagementException e6) {
            success = false;
            failureReason = -10;
            Logger.logWarning(TAG, e6.getMessage() != null ? e6.getMessage() : "KeyManagementException");
        } catch (Exception e7) {
            success = false;
            failureReason = -2;
            Logger.logWarning(TAG, e7.getMessage() != null ? e7.getMessage() : "Exception - " + e7.getClass());
        }
        // Example: if the task returns false after the server sent status code 3, the error is 3
        // with the status text; if it throws a JSONException, the error is -4 with the status
        // text, or a null message when no status was stored.
        if (!success) {
            String message = null;
            if (failureReason == 0) {
                if (this.status != null) {
                    errorReason = this.status.statusCode;
                }
            } else {
                errorReason = failureReason;
            }
            if (this.status != null) {
                message = this.status.statusText;
            }
            // Code 8 adds the server's lists of unused, missing and unexpected parameters to the
            // message, each list after a separator line.
            if (errorReason == 8) {
                StringBuilder sb = new StringBuilder(message);
                if (this.status.unusedParams != null) {
                    sb.append("\n-----\n");
                    sb.append("SentButNotUsed: ");
                    sb.append(this.status.unusedParams);
                }
                if (this.status.missingParams != null) {
                    sb.append("\n-----\n");
                    sb.append("NotSentButExpected: ");
                    sb.append(this.status.missingParams);
                }
                if (this.status.unexpectedParams != null) {
                    sb.append("\n-----\n");
                    sb.append("SentButNotExpected");
                    sb.append(this.status.unexpectedParams);
                }
                message = sb.toString();
            }
            Handler callbackHandler = this.handler;
            // When the status came through storeStatus, that method has already closed the session
            // for codes 6 and 7, so such replies are reported as 1001; both codes also clear the
            // key.
            if (errorReason == 6 || errorReason == 7) {
                if (!isSessionOpen()) {
                    errorReason = 1001;
                }
                resetSession();
            }
            // Errors are always delivered on the handler's thread. On success processRequest posts
            // nothing itself.
            callbackHandler.post(new ErrorNotifier(this, errorCb, errorReason, message));
        }
    }

    /**
     * A null callback means the result is dropped and nothing is posted.
     */
    public <T> void postCallback(Handler target, ApiSession.ResultCallback<T> cb, T result) {
        if (cb != null) {
            target.post(new ResultNotifier(this, cb, result));
        }
    }

    // Swaps two characters of the key; the positions depend on the character at index 71.
    public final String getMagicKeyForRequest() {
        if (this.magicKey == null) {
            return "";
        }
        String magicKeyForRequest = this.magicKey;
        // Keys of 100 characters or fewer are sent unchanged. The length check also guarantees
        // that index 99, the highest one used, exists.
        if (magicKeyForRequest.length() > 100) {
            int index1 = 0;
            int index2 = 0;
            // Example: charAt(71) = 'B' (66) gives 66 % 13 = 1, so positions 99 and 56 are
            // swapped; 'A' (65) gives 0, which leaves index1 at 0 and the key unchanged.
            switch (magicKeyForRequest.charAt(71) % 13) {
                case 1:
                    index1 = 99;
                    index2 = 56;
                    break;
                case 5:
                    index1 = 81;
                    index2 = 50;
                    break;
                case 7:
                    index1 = 45;
                    index2 = 80;
                    break;
                case 8:
                    index1 = 76;
                    index2 = 56;
                    break;
            }
            if (index1 != 0) {
                // Both characters are read before either write, so each position gets the other's
                // original character.
                char char1 = magicKeyForRequest.charAt(index1);
                char char2 = magicKeyForRequest.charAt(index2);
                StringBuffer buffer = new StringBuffer(magicKeyForRequest);
                buffer.setCharAt(index1, char2);
                StringBuffer buffer2 = new StringBuffer(buffer.toString());
                buffer2.setCharAt(index2, char1);
                magicKeyForRequest = buffer2.toString();
            }
        }
        return magicKeyForRequest;
    }

    /**
     * Returns null both for a non-OK status and for any exception, including an uninitialized
     * processor, so callers cannot tell the two apart.
     */
    public <T> T fetchDataGet(ApiJsonRequest<T> request) {
        T t = null;
        try {
            JSONObject json = getRequest(request);
            if (isStatusOk()) {
                t = request.parse(json);
            }
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same contract as fetchDataGet, but the request goes through postRequest, so only requests
     * that are async trigger ensureSession.
     */
    public <T> T fetchData(ApiMultipartRequest<T> request) {
        T t = null;
        try {
            JSONObject json = postRequest((ApiRequestSpec) request);
            if (isStatusOk()) {
                t = request.parse(json);
            }
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    // Drops a session older than 30 minutes and creates a new one when no key is present.
    public final boolean ensureSession() {
        // Minutes are cut down by integer division: 31 min 59 s gives 31, which is over 30 and
        // resets the key; 30 min 59 s gives 30, which keeps it.
        if (!isSessionOpen() && this.sessionStart != null) {
            long diff = (new Date().getTime() - this.sessionStart.getTime()) / 60000L;
            if (diff > 30) {
                Logger.logInfo(TAG, "Session is to old (" + diff + " m.) - Resetting");
                this.magicKey = "";
            }
        }
        // A non-empty key returns at once without any network call.
        if (this.magicKey != null && !this.magicKey.equals("")) {
            return true;
        }
        Logger.logInfo(TAG, "Re-creating session");
        TokenRequest tokenReq = new TokenRequest(this);
        // Both steps go through fetchData, so a failure shows up as null or a non-true result
        // instead of an exception. storeStatus also runs on each reply and may set magicKey.
        String resultToken = (String) fetchData(tokenReq);
        if (resultToken == null) {
            return false;
        }
        // Boolean.TRUE.equals also treats a null result as failure.
        if (!Boolean.TRUE.equals(fetchData(new CreateSessionStatusRequest(this, resultToken)))) {
            return false;
        }
        // Only a successful rebuild restarts the age clock; sessionOpen is not changed here.
        this.sessionStart = new Date();
        return true;
    }

    public final JSONObject postRequest(ApiRequestSpec request) throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException {
        JSONObject json;
        if (!this.initialized) {
            throw new RuntimeException("BackendProcessor isn't initialized");
        } else if (request.isAsync() && !ensureSession()) {
            throw new ApiException();
        } else {
            ApiMultipartBuilder post = new ApiMultipartBuilder();
            if (!(this.magicKey == null || this.magicKey.equals(""))) {
                post.params.put("magicKey", getMagicKeyForRequest());
            }
            request.configure(post);
            URL route = post.toUrl(this.baseUrl);
            LogHistory.log(post.getPath());
            // If the builder carries an image, the body is a JPEG instead of JSON.
            Bitmap image = post.image;
            if (image != null) {
                HttpTransport transport = this.config;
                if (transport.debugLogging) {
                    Logger.logInfo("HttpClient", "POST: " + route.toString());
                }
                transport.installTrustManager();
                URLConnection connection = route.openConnection();
                try {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "image/jpeg");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    connection.setRequestProperty("Content-Encoding", "UTF-8");
                    connection.setReadTimeout(transport.timeoutMillis);
                    // The bitmap is compressed at JPEG quality 50 straight into the connection's
                    // output stream.
                    image.compress(Bitmap.CompressFormat.JPEG, 50, connection.getOutputStream());
                    new PrintWriter(connection.getOutputStream()).flush();
                    if (transport.debugLogging) {
                        transport.logErrorResponse((HttpURLConnection) connection);
                    }
                    // In the image branch, read and parse errors reach the caller, unlike in the
                    // JSON branch below.
                    String response = transport.readResponse(connection);
                    if (transport.debugLogging) {
                        Logger.logInfo("HttpClient", "Response: " + response);
                    }
                    json = new JSONObject(response);
                } finally {
                    if (connection != null) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            } else {
                HttpTransport transport = this.config;
                ParamStore postParams = post.params2;
                if (transport.debugLogging) {
                    Logger.logInfo("HttpClient", "POST: " + route.toString());
                }
                transport.installTrustManager();
                URLConnection connection = route.openConnection();
                try {
                    try {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "text/json");
                        connection.setRequestProperty("Accept-Encoding", "gzip");
                        connection.setRequestProperty("Content-Encoding", "UTF-8");
                        connection.setReadTimeout(transport.timeoutMillis);
                        PrintWriter writer = new PrintWriter(connection.getOutputStream());
                        if (postParams != null) {
                            if (transport.verbose) {
                                Logger.logInfo("HttpClient", "PostParams: " + postParams.encode());
                            }
                            writer.write(postParams.encode());
                        } else {
                            // Without params2 the body is an empty JSON object, "{}".
                            new HashMap<>();
                            writer.write(new JSONObject().toString());
                        }
                        writer.flush();
                        if (transport.debugLogging) {
                            transport.logErrorResponse((HttpURLConnection) connection);
                        }
                        String response = transport.readResponse(connection);
                        if (transport.debugLogging) {
                            Logger.logInfo("HttpClient", "Response: " + response);
                        }
                        json = new JSONObject(response);
                    } catch (Exception e) {
                        // A failed JSON post is logged and treated as an empty response.
                        Logger.logWarning("HttpClient", e.toString());
                        json = null;
                    }
                } finally {
                    if (connection != null) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }
            // A null json clears status here, so fetchData then sees a non-OK status and returns
            // null.
            storeStatus(json);
            return json;
        }
    }

    public final JSONObject getRequest(ApiJsonRequest<?> request) throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException {
        if (!this.initialized) {
            throw new RuntimeException("BackendProcessor isn't initialized");
        } else if (!ensureSession()) {
            throw new ApiException();
        } else {
            ApiJsonBuilder post = new ApiJsonBuilder();
            if (!(this.magicKey == null || this.magicKey.equals(""))) {
                post.params.put("magicKey", getMagicKeyForRequest());
            }
            request.configure(post);
            URL route = post.toUrl(this.baseUrl);
            LogHistory.log(post.getPath());
            HttpTransport transport = this.config;
            if (transport.debugLogging) {
                Logger.logInfo("HttpClient", "GET: " + route.toString());
            }
            URLConnection connection = null;
            JSONObject json;
            try {
                transport.installTrustManager();
                connection = route.openConnection();
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Content-Encoding", "UTF-8");
                connection.setReadTimeout(transport.timeoutMillis);
                if (transport.debugLogging) {
                    transport.logErrorResponse((HttpURLConnection) connection);
                }
                String response = transport.readResponse(connection);
                if (transport.debugLogging) {
                    Logger.logInfo("HttpClient", "Response: " + response);
                }
                json = new JSONObject(response);
            } finally {
                if (connection != null) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
            // Runs only after the reply parsed as JSON; errors thrown earlier leave status as
            // processRequest or the last call left it.
            storeStatus(json);
            return json;
        }
    }

    /**
     * A reply without "MagicKey" clears the key; an empty "MagicKey" keeps the old one. A reply
     * without "Status" throws JSONException from getJSONObject.
     */
    public final void storeStatus(JSONObject json) throws JSONException {
        if (json == null) {
            this.status = null;
            return;
        }
        try {
            String newMagicKey = json.getString("MagicKey");
            if (!newMagicKey.equals("")) {
                this.magicKey = newMagicKey;
            }
        } catch (JSONException e) {
            this.magicKey = "";
        }
        this.status = new ResponseStatus(json.getJSONObject("Status"));
        ResponseStatus current = this.status;
        // In non-release builds, the parameter diagnostics chosen by the three ApiSession flags
        // are sent to the handler as a "toast_msg" message.
        if (!SdkVersion.isRelease()) {
            StringBuilder warn = new StringBuilder();
            if (current.unusedParams != null && ApiSession.instance.firstFlag) {
                warn.append("\n-----\nSentButNotUsed: ");
                warn.append(current.unusedParams);
            }
            if (current.missingParams != null && ApiSession.instance.secondFlag) {
                warn.append("\n-----\nNotSentButExpected: ");
                warn.append(current.missingParams);
            }
            if (current.unexpectedParams != null && ApiSession.instance.thirdFlag) {
                warn.append("\n-----\nSentButNotExpected");
                warn.append(current.unexpectedParams);
            }
            if (warn.length() > 0) {
                String text = "Parameter checks failed:" + warn.toString();
                Bundle bundle = new Bundle();
                bundle.putString("toast_msg", text);
                Message message = Message.obtain(this.handler);
                message.setData(bundle);
                this.handler.sendMessage(message);
            }
        }
        // Closing the session for codes 6 and 7 lets ensureSession apply the age check on the next
        // request.
        if (this.status.statusCode == 6 || this.status.statusCode == 7) {
            setSessionOpen(false, false);
        }
    }

    public void setSessionOpen(boolean open, boolean reset) {
        boolean prevState = this.sessionOpen;
        this.sessionOpen = open;
        if (open) {
            new Date().getTime();
        }
    }

    public void addDeviceParams(ApiMultipartBuilder post, String token) {
        Context appContext = this.context;
        // The id is read from private preferences only when the static cache is empty. On first
        // use a random UUID is generated and committed synchronously, so later launches send the
        // same id.
        if (deviceId == null) {
            SharedPreferences prefs = appContext.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            deviceId = prefs.getString("PREF_UNIQUE_ID", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("PREF_UNIQUE_ID", deviceId);
                editor.commit();
            }
        }
        post.addParam("deviceId", deviceId);
        post.addParam("manufacturer", Build.MANUFACTURER);
        post.addParam("model", Build.MODEL);
        post.addParam("os", "Android");
        post.addParam("osVersion", Build.VERSION.RELEASE);
        post.addParam("country", context.getString(StringResources.country));
        post.addParam("language", context.getString(StringResources.language));
        post.addParam("appVersion", context.getString(StringResources.release_info));
        post.addParam("isTablet", Boolean.valueOf(BankApplication.instance.isTablet()));
        post.addParam("logSession", Boolean.valueOf(false));
        // Stays empty if any encryption step fails, so notificationId is then sent as an empty
        // string.
        String encryptData = "";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // RSA is the key algorithm; the cipher transformation string comes from decode, not
            // from a literal.
            Cipher cipher = Cipher.getInstance(decode("UlNBL05vbmUvUEtDUzFQYWRkaW5n"));
            // Mode 1 is Cipher.ENCRYPT_MODE. The public key is Base64-decoded from KeyProvider
            // and read as an X.509 spec.
            cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(KeyProvider.getKey(context).getBytes("UTF-8"), Base64.DEFAULT))));
            // The token is encrypted as UTF-8 bytes, and the ciphertext is Base64-encoded with
            // flag 0 into the notificationId value.
            encryptData = new String(Base64.encode(cipher.doFinal(token.getBytes("UTF-8")), 0), "UTF-8");
        } catch (NoSuchAlgorithmException ex) {
            Logger.logWarning("Encryption", ex.getStackTrace().toString());
        } catch (InvalidKeyException ex2) {
            Logger.logWarning("Encryption", ex2.getStackTrace().toString());
        } catch (NoSuchPaddingException ex3) {
            Logger.logWarning("Encryption", ex3.getStackTrace().toString());
        } catch (InvalidKeySpecException ex4) {
            Logger.logWarning("Encryption", ex4.getStackTrace().toString());
        } catch (IllegalBlockSizeException ex5) {
            Logger.logWarning("Encryption", ex5.getStackTrace().toString());
        } catch (BadPaddingException ex6) {
            Logger.logWarning("Encryption", ex6.getStackTrace().toString());
        } catch (UnsupportedEncodingException ex7) {
            Logger.logWarning("Encryption", ex7.getStackTrace().toString());
        }
        post.addParam("notificationId", encryptData);
        post.addParam("generation", "oldKey");
        if (this.extraParam != null) {
            // The parameter name comes from getKey and its value from errorNames.
            post.addParam(this.extraParam.getKey(), this.extraParam.errorNames());
        }
    }

    /**
     * Only transport, context and the one-thread executor are set here; baseUrl, handler and
     * initialized must be assigned before requests are sent.
     */
    public BackendProcessor(HttpTransport transport, Context appContext) {
        this.config = transport;
        this.executor = Executors.newFixedThreadPool(1);
        this.context = appContext;
    }
}
