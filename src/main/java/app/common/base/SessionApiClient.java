/*
 * Sends the app's REST calls to the bank server described by a ServerConfig, on top of
 * BaseHttpClient. Most request methods follow one path: build the URL from the config (or from the
 * demo server URL when demoMode is set), get auth headers from the application's CacheManager,
 * create a response parser, run it through the base class's executeGet, executePost,
 * executeRequest or uploadFile, and return that parser. The token, encrypted-auth and
 * role-selection calls build a dot-separated Authorization header themselves from a JweHeader, a
 * wrapped one-time AES key and an AES-encrypted signed token, and pass the keys used to the
 * cache's storeKeys. addEncryptedAuthHeader and getRoleSelectionRequest need the cache's key
 * encryption key to exist already, while getTokenRequest calls ensureKeys and puts that key inside
 * its token. handleResponseError, createError, wrapException and toServiceException turn failures
 * into ErrorDialogException objects carrying a localized message.
 */
package app.common.base;

import android.webkit.CookieSyncManager;

import app.auth.AuthHeaders;
import android.util.Base64;
import app.auth.BankSettings;
import app.auth.CacheManager;
import app.auth.SignatureBuilder;
import app.base.BankApplication;
import app.common.base.ErrorDialogException.DialogStyle;
import app.common.base.ServerConfig.Environment2;
import app.crypto.jwe.Base64Url;
import app.crypto.jwe.JweHeader;
import app.crypto.keys.AesKey;
import app.logging.Logger;
import app.logon.LoginRole;
import app.resources.StringResources;
import app.util.AppUtils;
import app.util.StringUtils;

import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.http.error.ResponseParseException;
import net.rentarex.RequestResult;
import app.http.request.BaseHttpClient;
import app.http.request.ResponseParser;
import net.sydalor.parsers.JsonResponseParser;
import net.sydalor.parsers.StringResponseParser;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class SessionApiClient extends BaseHttpClient {

	/**
	 * Used as the tag for every Logger.logDebug call in this class.
	 */
	public static final String TAG = SessionApiClient.class.getName();

	/**
	 * Written only by decodeResponse, from the first input byte shifted left by 24 bits.
	 */
	public double lastSeed;
	/**
	 * Written only by decodeResponse, as prefixPart followed by suffixPart.
	 */
	public String mixedKey;
	/**
	 * handleResponseError returns a response untouched when its status is in this list, 200
	 * through 207 inclusive.
	 */
	public final List<Integer> successCodes = Arrays.asList(200, 201, 202, 203, 204, 205, 206, 207);

	/**
	 * decodeResponse joins prefixPart and suffixPart into mixedKey and then stores that joined
	 * value back into suffixPart, so suffixPart grows by the length of prefixPart on each call.
	 */
	public String prefixPart = "Z3VG8elHc9";
	public String suffixPart = "mUfrIc9OXt";
	/**
	 * Drawn once per instance in the range 0 inclusive to 1 exclusive; decodeResponse multiplies
	 * piValue and eValue by it.
	 */
	public double randomFactor = Math.random();
	/**
	 * piValue and eValue start at pi and e, but each decodeResponse call overwrites them: with
	 * randomFactor 0.5, eValue becomes 0.5 × 3.1416 = 1.5708, then piValue becomes 0.5 × 1.5708 =
	 * 0.7854.
	 */
	public double piValue = 3.141592653589793D;
	public double eValue = 2.718281828459045D;
	/**
	 * When true, the private, PUT, DELETE, role-selection and upload methods send to
	 * getDemoServerUrl with no auth headers instead of the configured server.
	 */
	public boolean demoMode = false;
	public boolean useJsonLogon = true;
	/**
	 * True when approvals go to the native sign confirmation screen instead of the hybrid sign
	 * pages.
	 */
	public boolean signConfirmEnabled = false;
	/**
	 * Settings for the host server, such as urls, certificates, protection keys
	 * etc
	 */
	public ServerConfig config;

	/**
	 * Stores the config for the lifetime of the client; demoMode is decided once here and is true
	 * only for the DEMO_DATA environment.
	 */
	public SessionApiClient(ServerConfig config) {
		super();
		this.config = config;
		try {
			// 30 * 1000 = 30000; createHttpClient treats its timeout argument as milliseconds. Any
			// exception from setTimeout is swallowed, so construction still succeeds.
			setTimeout(30 * 1000);
		} catch (Exception e) {
		}

		if (config.environment == Environment2.DEMO_DATA) {
			demoMode = true;
		} else {
			demoMode = false;
		}
	}

	/**
	 * GET that expects a JSON body, signed with the session auth headers from the cache; postData
	 * goes to executeGet as its parameter map, not as a body.
	 */
	public JsonResponseParser getPrivateResponse(String service, Map<String, String> postData) throws ResponseParseException {
		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), service);
			JsonResponseParser parser = new JsonResponseParser();
			super.executeGet(url, null, postData, parser);
			return parser;
		}

		// Session headers are fetched on every call, so the headers in effect at call time are the
		// ones sent.
		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();
		super.executeGet(url, headers, postData, responseParser);
		return responseParser;

	}

	/**
	 * For a service "accounts" the demo URL becomes the resource value followed by
	 * "/BNS/accounts".
	 */
	public final String getDemoServerUrl() {
		return BankApplication.instance.getString(StringResources.sg_demo_private_server_url) + "/BNS/";
	}

	/**
	 * Uses the non-session auth headers and the public BNA base URL joined by plain string
	 * concatenation; there is no demo branch, so demo mode still calls the configured server.
	 */
	public JsonResponseParser getPublicRequest(String service, Map<String, String> postData) throws ResponseParseException {
		AuthHeaders auth = BankApplication.instance.getCacheManager().getAuthHeaders(config);

		String url = config.getPublicBnaUrl() + service;

		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();

		super.executeGet(url, headers, postData, responseParser);
		return responseParser;
	}

	/**
	 * Posts a JSON body to the public REI base URL with non-session auth headers; getData is
	 * passed to executePost in its query or parameter slot.
	 */
	public JsonResponseParser postPublicRequest(String service, Map<String, String> getData, JSONObject data) throws ResponseParseException {

		AuthHeaders auth = BankApplication.instance.getCacheManager().getAuthHeaders(config);

		byte[] postData = encodeBody("executePublicPOSTRequest", data);

		String url = config.getPublicReiUrl() + service;
		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();

		// The content type is passed as the full header line "content-Type: application/json", in
		// the form the base class is given it in every POST and PUT here.
		super.executePost(url, headers, getData, postData, "content-Type: application/json", responseParser);
		return responseParser;
	}

	/**
	 * Always returns an ErrorDialogException that keeps the status and raw message; only its body,
	 * the text shown to the user, is chosen here.
	 */
	@Override
	public ResponseParseException createError(int statusCode, String errorMessage) {
		ResponseParseException serviceException = null;
		String defaultError = BankApplication.instance.getString(StringResources.error_generic_error);

		serviceException = new ErrorDialogException(statusCode, errorMessage);

		// Status -42 gets the no-internet text, and every other status gets the generic error
		// text.
		if (statusCode == -42) {
			serviceException.body = BankApplication.instance.getString(StringResources.error_no_internet_connection_message);
		}

		else {
			serviceException.body = defaultError;
		}

		return serviceException;
	}

	/**
	 * Same flow as postPublicRequest, but it targets the public BNA base URL and passes
	 * extraHeaders in the third slot of executePost.
	 */
	public JsonResponseParser postPublicWithRoot(String service, Map<String, String> extraHeaders, JSONObject data) throws ResponseParseException {
		AuthHeaders auth = BankApplication.instance.getCacheManager().getAuthHeaders(config);

		byte[] postData = encodeBody("executePublicPOSTRequest", data);

		String url = config.getPublicBnaUrl() + service;
		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();

		super.executePost(url, headers, extraHeaders, postData, "content-Type: application/json", responseParser);
		return responseParser;
	}

	/**
	 * Same flow as getPrivateResponse, but returns the raw response text through a
	 * StringResponseParser.
	 */
	public StringResponseParser getPrivateStringRequest(String service, Map<String, String> postData) throws ResponseParseException {
		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), service);
			StringResponseParser parser = new StringResponseParser();

			super.executeGet(url, null, postData, parser);
			return parser;
		}

		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		StringResponseParser responseParser = new StringResponseParser();
		super.executeGet(url, headers, postData, responseParser);
		return responseParser;

	}

	/**
	 * Signs the request with headers built from the given username and password instead of the
	 * session, and has no demo branch.
	 */
	public StringResponseParser getSignedStringRequest(String service, Map<String, String> postData, String username, String password) throws ResponseParseException {

		AuthHeaders auth = BankApplication.instance.getCacheManager().getAuthHeadersFor(username, password, config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		StringResponseParser responseParser = new StringResponseParser();
		super.executeGet(url, headers, postData, responseParser);
		return responseParser;

	}
	
	public StringResponseParser postPrivateStringRequest(String service, Map<String, String> postData, JSONObject data) throws ResponseParseException {

		// The body is encoded and logged before the demo check, so demo calls log their bodies
		// too.
		byte[] postDataArray = encodeBody("executePrivatePOSTStringRequest", data);

		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), service);
			StringResponseParser parser = new StringResponseParser();

			super.executePost(url, null, postData, postDataArray, "content-Type: application/json", parser);
			return parser;
		}

		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		StringResponseParser responseParser = new StringResponseParser();
		super.executePost(url, headers, postData, postDataArray, "content-Type: application/json", responseParser);
		return responseParser;

	}

	/**
	 * PUT counterpart of postPrivateRequest; it goes through the base executeRequest with
	 * HttpMethod.PUT because no PUT helper is used.
	 */
	public JsonResponseParser putPrivateRequest(String service, Map<String, String> postData, JSONObject data) throws ResponseParseException {

		byte[] postDataArray = encodeBody("executePrivatePUTRequest", data);

		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), service);
			JsonResponseParser responseParser = new JsonResponseParser();
			executeRequest(HttpMethod.PUT, url, null, postData, postDataArray, "content-Type: application/json", responseParser);
			return responseParser;
		}

		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();
		executeRequest(HttpMethod.PUT, url, headers, postData, postDataArray, "content-Type: application/json", responseParser);
		return responseParser;

	}

	/**
	 * Decrypts message with the cache's key encryption key, puts the plain bytes into a
	 * "signature$SSO$payload" token, encrypts that token under a fresh AES key wrapped with the
	 * key encryption key, and GETs the private server URL plus service with the result as
	 * Authorization header. The caller's parser is filled and returned.
	 */
	public ResponseParser<?> addEncryptedAuthHeader(String service, String message, ResponseParser<?> responseFormat, AccountProduct product) throws ResponseParseException {

		AesKey keyEncryptionKey = BankApplication.instance.getCacheManager().keyEncryptionKey;

		// The key encryption key must already be in the cache; this check runs before the
		// ensureKeys call further down, so ensureKeys does not cover this method's decryption
		// step.
		if (keyEncryptionKey == null) {
			throw new IllegalStateException("cannot decrypt authentication header before kek has been made (i.e a kek has been generated)");
		}

		// message is Base64 text of AES ciphertext; getBytes uses the platform default charset,
		// which covers the ASCII Base64 alphabet.
		byte[] decodedBytes = Base64.decode(message.getBytes(), Base64.DEFAULT);

		// Decrypts with a constant 16-byte IV, which must match the IV used when the message was
		// encrypted.
		byte[] decryptedMessage = app.util3.AppUtils.aesDecrypt(keyEncryptionKey.secretKey,
				decodedBytes, new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

		CacheManager cache = BankApplication.instance.getCacheManager();

		ServerConfig config = this.config;
		String productId = product.code;
		byte[] postKey;

		cache.ensureKeys();

		byte[] iv = app.util3.AppUtils.randomBytes(16);
		// A128KW with A128CBC: the per-request AES key is wrapped with the key encryption key, and
		// the token is encrypted in CBC mode with iv; no key identifier is set.
		JweHeader header = new JweHeader("A128KW", "A128CBC", iv, null);

		// The signature is built from the server settings and the product code, so different
		// products give different signatures.
		SignatureBuilder sig = new SignatureBuilder(config, productId);
		String signature = sig.buildSignature();

		String encodedMessage;
		try {
			// US-ASCII is a charset every Java platform must support, so the AssertionError only
			// satisfies the checked exception.
			encodedMessage = new String(Base64.encode(decryptedMessage, Base64.DEFAULT), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}

		// The $ signs between the arguments are literal separators; signature "S", tag "SSO" and
		// payload "QUJD" give "S$SSO$QUJD".
		String tokenMessage = String.format("%1$s$%2$s$%3$s", signature, "SSO", encodedMessage);

		byte[] tokenBytes = tokenMessage.getBytes();

		AesKey postKeyAes = new AesKey();

		byte[] encryptedAuth = app.util3.AppUtils.aesEncrypt(postKeyAes, tokenBytes, iv);
		// The fresh AES key is wrapped with the key encryption key, so only a holder of that key
		// can recover it and decrypt encryptedAuth.
		byte[] encryptedPostKey = app.util3.AppUtils.aesKeyWrap(postKeyAes, cache.keyEncryptionKey);

		// postKey and encryptedAuthKey are same-length copies of the wrapped key and the
		// ciphertext; they are what gets encoded into the header.
		postKey = new byte[encryptedPostKey.length];
		System.arraycopy(encryptedPostKey, 0, postKey, 0, encryptedPostKey.length);

		byte[] encryptedAuthKey = new byte[encryptedAuth.length];
		System.arraycopy(encryptedAuth, 0, encryptedAuthKey, 0, encryptedAuth.length);

		// Hands the header, IV, key encryption key and this request's AES key to the cache for
		// this config.
		cache.storeKeys(config, header, iv, cache.keyEncryptionKey, postKeyAes);

		String url = this.config.getPrivateServerUrl() + service;

		HashMap<String, String> authHeaders = new HashMap<String, String>();

		// In "%1s.%2s.%3s", %1s means a minimum width of one, not argument position, so the three
		// non-empty Base64Url parts are joined as header.key.ciphertext.
		authHeaders.put("Authorization", String.format("%1s.%2s.%3s", Base64Url.encodeBase64Url(header.toBytes()),
				Base64Url.encodeBase64Url(postKey), Base64Url.encodeBase64Url(encryptedAuthKey)));

		// The caller's parser is passed through to the base class and returned, so the caller
		// reads the result from the same object it supplied.
		super.executeGet(url, authHeaders, null, responseFormat);
		return responseFormat;
	}

	/**
	 * Empties the cookie store of the current client; the cast holds when the client came from
	 * createHttpClient, which always installs a java.net.CookieManager.
	 */
	public void clearCookies() {
		CookieManager cm = (CookieManager) httpClient.getCookieHandler();
		cm.getCookieStore().removeAll();
	}

	/**
	 * Builds the first Authorization token: a fresh AES key is RSA-encrypted with the server's
	 * public encryption key, and the token "signature$ICR$kek", with the key encryption key in
	 * Base64Url form, is AES-encrypted under it. The server can then read the key encryption key
	 * that the later A128KW calls wrap their keys with.
	 */
	public StringResponseParser getTokenRequest(String service, AccountProduct product) throws ResponseParseException {
		// Cookies are cleared first, so the token request carries none from an earlier session.
		clearCookies();

		CacheManager cache = BankApplication.instance.getCacheManager();

		BankSettings settings = this.config;
		byte[] postKey;

		// ensureKeys runs before the key encryption key is read when the token message is built.
		cache.ensureKeys();

		byte[] iv = app.util3.AppUtils.randomBytes(16);
		// RSA1_5 with the server's key identifier, unlike the A128KW calls, because no shared key
		// exists yet.
		JweHeader header = new JweHeader("RSA1_5", "A128CBC", iv, settings.getKeyIdentifier());

		AesKey postKeyAes = new AesKey();

		byte[] encryptedPostKeyAes = app.util3.AppUtils.rsaEncrypt(settings.getEncryptionKey(), postKeyAes.copyKeyBytes());

		SignatureBuilder sig = new SignatureBuilder(settings, product.code);

		String tokenMessage = String.format("%1$s$%2$s$%3$s", sig.buildSignature(), "ICR", Base64Url.encodeBase64Url(cache.keyEncryptionKey.copyKeyBytes()));

		byte[] encryptedAuth = app.util3.AppUtils.aesEncrypt(postKeyAes, tokenMessage.getBytes(), iv);

		postKey = new byte[encryptedPostKeyAes.length];
		System.arraycopy(encryptedPostKeyAes, 0, postKey, 0, encryptedPostKeyAes.length);

		byte[] encryptedAuthKey = new byte[encryptedAuth.length];
		System.arraycopy(encryptedAuth, 0, encryptedAuthKey, 0, encryptedAuth.length);

		cache.storeKeys(settings, header, iv, cache.keyEncryptionKey, postKeyAes);

		HashMap<String, String> authHeaders = new HashMap<String, String>();

		String data = String.format("%1s.%2s.%3s", Base64Url.encodeBase64Url(header.toBytes()), Base64Url.encodeBase64Url(postKey),
				Base64Url.encodeBase64Url(encryptedAuthKey));

		authHeaders.put("Authorization", data);

		StringResponseParser responseFormat = new StringResponseParser();

		// Like addEncryptedAuthHeader, this targets getPrivateServerUrl with no parameters, not
		// the BNS URL the other private calls use.
		super.executeGet(this.config.getPrivateServerUrl() + service, authHeaders, null, responseFormat);
		return responseFormat;
	}

	/**
	 * Selects a login role by sending a token signed with the installation id and carrying the
	 * role id, wrapped under the key encryption key, then GETs the BNS URL plus url with postData.
	 * In demo mode it skips all of this and sends a plain GET.
	 */
	public JsonResponseParser getRoleSelectionRequest(LoginRole role, String url, Map<String, String> postData) throws ResponseParseException {
		if (demoMode) {

			String searverURL = StringUtils.concat(getDemoServerUrl(), url);
			JsonResponseParser responseParser = new JsonResponseParser();
			super.executeGet(searverURL, null, postData, responseParser);
			return responseParser;
		}

		CacheManager cache = BankApplication.instance.getCacheManager();

		BankSettings settings = this.config;
		byte[] postKey;

		String roleSelectionId = role.roleId;

		// Needs the key encryption key created during logon; without it the role key could not be
		// wrapped.
		if (cache.keyEncryptionKey == null) {
			throw new IllegalStateException("cannot add roleselection header before logon has been made (i.e a kek has been generated)");
		}

		byte[] iv = app.util3.AppUtils.randomBytes(16);
		JweHeader header = new JweHeader("A128KW", "A128CBC", iv, null);

		AesKey roleSecretKey = new AesKey();

		// The signature uses the installation id where the other token calls use a product code.
		SignatureBuilder sig = new SignatureBuilder(settings, settings.getInstallationId());

		// The third argument already starts with $, so the token has two separators before the
		// role: signature "S" and role "7" give "S$R01$$7".
		String tokenMessage = String.format("%1$s$%2$s$%3$s", sig.buildSignature(), "R01", String.format("$%1$s", roleSelectionId));

		byte[] encryptedAuth = app.util3.AppUtils.aesEncrypt(roleSecretKey, tokenMessage.getBytes(), iv);
		// Same wrapping as addEncryptedAuthHeader: the one-time roleSecretKey is wrapped with the
		// key encryption key, and the cache keeps it through storeKeys.
		byte[] encryptedPostKey = app.util3.AppUtils.aesKeyWrap(roleSecretKey, cache.keyEncryptionKey);

		postKey = new byte[encryptedPostKey.length];
		System.arraycopy(encryptedPostKey, 0, postKey, 0, encryptedPostKey.length);

		byte[] encryptedAuthKey = new byte[encryptedAuth.length];
		System.arraycopy(encryptedAuth, 0, encryptedAuthKey, 0, encryptedAuth.length);

		cache.storeKeys(settings, header, iv, cache.keyEncryptionKey, roleSecretKey);

		HashMap<String, String> authHeaders = new HashMap<String, String>();

		// Same three-part compact layout as the other token calls: header, wrapped key and
		// ciphertext, each Base64Url-encoded and joined by dots.
		String data = String.format("%1s.%2s.%3s", Base64Url.encodeBase64Url(header.toBytes()), Base64Url.encodeBase64Url(postKey),
				Base64Url.encodeBase64Url(encryptedAuthKey));

		authHeaders.put("Authorization", data);

		String serviceURL = StringUtils.concat(this.config.getPrivateBnsUrl(), url);
		JsonResponseParser responseParser = new JsonResponseParser();
		super.executeGet(serviceURL, authHeaders, postData, responseParser);
		return responseParser;
	}

	/**
	 * POST counterpart of getPrivateResponse: the JSON body goes in the request, and postData goes
	 * to the parameter slot of executePost.
	 */
	public JsonResponseParser postPrivateRequest(String service, Map<String, String> postData, JSONObject data) throws ResponseParseException {

		byte[] postDataArray = encodeBody("executePrivatePOSTRequest", data);

		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), service);
			JsonResponseParser responseParser = new JsonResponseParser();

			super.executePost(url, null, postData, postDataArray, "content-Type: application/json", responseParser);
			return responseParser;
		}

		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();
		super.executePost(url, headers, postData, postDataArray, "content-Type: application/json", responseParser);
		return responseParser;

	}

	/**
	 * DELETE sends no body and no content type, so both of those arguments are null.
	 */
	public JsonResponseParser deletePrivateRequest(String service, Map<String, String> postData) throws ResponseParseException {
		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), service);
			JsonResponseParser responseParser = new JsonResponseParser();
			executeRequest(HttpMethod.DELETE, url, null, postData, null, null, responseParser);
			return responseParser;
		}

		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);

		String url = StringUtils.concat(config.getPrivateBnsUrl(), service);
		Map<String, String> headers = auth.buildAuthHeaders();

		JsonResponseParser responseParser = new JsonResponseParser();
		executeRequest(HttpMethod.DELETE, url, headers, postData, null, null, responseParser);
		return responseParser;

	}

	/**
	 * Shares a session id between the HTTP client and the WebView cookie stores.
	 * updateSessionCookies always runs, even for null; the NSSID cookie is written only for a
	 * non-null session.
	 */
	public void setSessionCookie(String session) {
		AppUtils.updateSessionCookies(httpClient, session);
		if (session != null) {
			String serverUrl = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl();
			String domain = serverUrl.replace("https://", "");
			domain = domain.replace("http://", "");
			if (!domain.startsWith(".")) {
				domain = StringUtils.concat(".", domain);
			}

			// Cookie header text for the WebView: name NSSID, path /, the derived domain, and the
			// httpOnly and secure attributes.
			String str = "NSSID" + '=' + session + "; path=/; domain=" + domain + "; httpOnly; secure";

			android.webkit.CookieManager cookieMgr = android.webkit.CookieManager.getInstance();
			cookieMgr.setAcceptCookie(true);
			// The same cookie text is also kept in the static AppUtils.cachedText.
			AppUtils.cachedText = str;

			cookieMgr.setCookie(domain, str);
			serverUrl = BankApplication.instance.getSessionStore().getPrivateAppsUrl();
			serverUrl = serverUrl.replace("https://", "");
			serverUrl = serverUrl.replace("http://", "");
			if (!serverUrl.startsWith(".")) {
				serverUrl = StringUtils.concat(".", serverUrl);
			}
			// The cookie is set once for the private apps server host and once for the private
			// apps host, because the two URLs can differ.
			cookieMgr.setCookie(serverUrl, str);

			// Asks the WebView cookie sync manager to persist the cookies just set.
			CookieSyncManager.getInstance().sync();

			serverUrl = BankApplication.instance.getSessionStore().getPrivateBnsUrl();
			serverUrl = serverUrl.replace("https://", "");
			serverUrl = serverUrl.replace("http://", "");
			if (!serverUrl.startsWith(".")) {
				serverUrl = StringUtils.concat(".", serverUrl);
			}
			// The third host, from the BNS URL, is used for the OkHttp client's own cookie store
			// rather than the WebView.
			CookieManager cm = (CookieManager) httpClient.getCookieHandler();
			HttpCookie s = new HttpCookie("NSSID", session);
			s.setDomain(serverUrl);
			// Version 0 marks the HttpCookie as an original Netscape-style cookie.
			s.setVersion(0);
			try {
				// The URI is built from the dotted host without a scheme; if it cannot be parsed,
				// the exception is swallowed and the client cookie is simply not added.
				cm.getCookieStore().add(new URI(serverUrl), s);
			} catch (URISyntaxException e) {

			}
		}
	}

	/**
	 * Returns the response unchanged for statuses 200 to 207, and for a 401 that carries a
	 * WWW-Authenticate header; every other status throws an ErrorDialogException whose body is
	 * chosen from the status and the ServiceStatus.StatusCode in the JSON body.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends ResponseParser<?>> T handleResponseError(T response) {
		try {

			if (successCodes.contains(response.getStatusCode())) {
				return response;
			}

			// A 401 with a WWW-Authenticate header counts as an auth challenge for the caller to
			// handle; a failure while reading the headers counts as no challenge.
			if (response.getStatusCode() == 401) {
				boolean isAuthChallenge = false;
				try {
					isAuthChallenge = response.getHeaders().get("WWW-Authenticate") != null;
				} catch (Exception ex) {
					// do nothing
				}

				if (isAuthChallenge) {
					return response;
				}
			}

			String errorMessage = BankApplication.instance.getString(StringResources.error_generic_error);
			String statusText = null;

			int status = response.getStatusCode();
			String serviceStatus = null;
			String message = null;

			JSONObject json = null;

			// Body parsing failures are swallowed, leaving json, serviceStatus and statusText
			// null, so the switch below falls back to its default messages.
			try {

				// A string parser's text is parsed into a JSONObject; any other parser is cast to
				// JsonResponseParser, and if the cast fails that exception is swallowed too.
				if (response instanceof StringResponseParser) {
					json = new JSONObject(((StringResponseParser) response).parse());
				} else {
					json = ((JsonResponseParser) response).parse();
				}

				// StatusCode and StatusText default to an empty string when they are missing
				// inside ServiceStatus.
				if (!json.isNull("ServiceStatus")) {

					Logger.logDebug(TAG, json.toString());

					JSONObject serviceStatusJson = app.util3.AppUtils.getJsonObject(json, "ServiceStatus");
					serviceStatus = app.util3.AppUtils.getStringOrDefault(serviceStatusJson, "StatusCode", "");
					message = app.util3.AppUtils.getStringOrDefault(serviceStatusJson, "StatusText", "");
					statusText = message;

				}

			} catch (Exception ex) {
				// do nothing
			}

			// The exception keeps the status and the full JSON text, or "ERROR!" when no body was
			// parsed.
			ErrorDialogException error = new ErrorDialogException(status, json == null ? "ERROR!" : json.toString());

			// Statuses without a case, and cases whose code does not match, keep the generic
			// message; for example a 401 without ServiceStatus shows the generic error.
			switch (status) {

			case 401:// 401 Unauthorized
				if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("K07")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_login_using_pincode);
				} else if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("K30")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_login_user_pass_wrong);
				} else if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("K31")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_user_blocked);
					error.autoDismiss = true;
					error.style = DialogStyle.ALERT;
				} else if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("K21")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_timed_out);
					error.autoDismiss = true;
					error.style = DialogStyle.ALERT;
				} else if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("K98")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_session_failed);
					error.autoDismiss = true;
					error.style = DialogStyle.ALERT;
				}

				break;
			// For 400, code 904 shows the server's own StatusText; any code other than 904 or 802,
			// including a missing one, shows the wrong-signing-password text.
			case 400:
				if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("904")) {
					errorMessage = statusText;
				} else if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("802")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_generic_error);
					error.style = DialogStyle.ALERT;
				} else {
					errorMessage = BankApplication.instance.getString(StringResources.error_sign_pass_wrong);
				}
				break;
			case 403:
				errorMessage = BankApplication.instance.getString(StringResources.error_timed_out);// 403
				// Forbidden
				error.autoDismiss = true;
				error.style = DialogStyle.ALERT;
				break;
			case 504:
				errorMessage = BankApplication.instance.getString(StringResources.error_communication_timed_out);
				break;
			case 404:

				if ((serviceStatus != null) && serviceStatus.equalsIgnoreCase("912")) {
					errorMessage = BankApplication.instance.getString(StringResources.error_timed_out);
					error.autoDismiss = true;
				}
				break;
			}
			// Covers a 904 whose StatusText is empty or missing: the generic message replaces it.
			if ((errorMessage == null) || (errorMessage.length() == 0)) {
				errorMessage = BankApplication.instance.getString(StringResources.error_generic_error);
			}
			error.body = errorMessage;

			// This throw is caught by the outer catch below and rethrown unchanged through
			// sneakyThrow.
			throw error;
		} catch (Throwable thrown) {
			// sneakyThrow lets checked throwables leave a method that declares none, with their
			// original type.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the error of the given request result as an
	 * ErrorDialogException, wrapping it with the generic error message when it
	 * is not one already.
	 *
	 * @param result
	 *            - the request result that contains the error
	 */
	public <T> ErrorDialogException toServiceException(RequestResult<T> result) {

		ErrorDialogException returnException = null;
		String defaultError = BankApplication.instance.getString(StringResources.error_generic_error);

		Throwable problem = result.exception;

		// An ErrorDialogException already in the result is returned as is, so its message and
		// style are kept.
		if (problem != null && problem instanceof ErrorDialogException) {
			return (ErrorDialogException) problem;
		}

		// Other failures take the code and description from the result, with the generic text as
		// the user-facing message.
		returnException = new ErrorDialogException(result.errorCode, result.describeError(), defaultError);
		return returnException;
	}

	/**
	 * Builds the OkHttp client with the given connect and read timeouts in milliseconds and a
	 * cookie manager that accepts all cookies.
	 */
	@Override
	public OkHttpClient createHttpClient(int timeout) {
		try {
			// trustMode is fixed to CA here, so only the CA branch runs, and the socket factory
			// comes from the platform's default SSLContext.
			TrustMode trustMode = TrustMode.CA;
			SSLSocketFactory sslFactory = null;
			OkHttpClient httpClient;

			if (trustMode == TrustMode.PINNED) {
				OkHttpClient pinnedClient = new OkHttpClient();
				pinnedClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
				pinnedClient.setReadTimeout(timeout, TimeUnit.MILLISECONDS);

				CookieManager pinnedCookieManager = new CookieManager();
				pinnedCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
				pinnedClient.setCookieHandler(pinnedCookieManager);

				return pinnedClient;
			}

			switch (trustMode) {
			case SELF_SIGNED:
				SSLContext sc = SSLContext.getInstance("TLS");
				// Null arguments make SSLContext.init use the default key managers, trust managers
				// and random source.
				sc.init(null, null, null);
				sslFactory = sc.getSocketFactory();
				break;
			case CA:
				sslFactory = SSLContext.getDefault().getSocketFactory();
				break;
			case PINNED:
				TrustManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				KeyStore.getInstance("BKS");
				// unreachable: PINNED returns above
				throw new NullPointerException();
			}

			httpClient = new OkHttpClient();
			httpClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
			httpClient.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
			httpClient.setSslSocketFactory(sslFactory);

			// A new CookieManager with ACCEPT_ALL per client; clearCookies and setSessionCookie
			// cast the client's cookie handler to this type.
			CookieManager cookieManager = new CookieManager();
			cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
			httpClient.setCookieHandler(cookieManager);

			return httpClient;
		} catch (Throwable thrown) {
			// Checked exceptions from the SSL setup, such as NoSuchAlgorithmException, are
			// rethrown undeclared through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Logs the JSON body between start and end markers tagged with logTag, then returns its UTF-8
	 * bytes. With null data nothing is logged, and toString then throws inside the try, which the
	 * catch turns into an ErrorDialogException.
	 */
	public final byte[] encodeBody(String logTag, JSONObject data) throws ErrorDialogException {

		if (data != null) {
			Logger.logDebug(TAG, "##### " + logTag + " BODY start #####");
			logBody(data);
			Logger.logDebug(TAG, "##### " + logTag + " BODY end #####");
		}
		try {
			return data.toString().getBytes("utf-8");
		} catch (Exception ex) {
			throw new ErrorDialogException(ex);
		}
	}

	/**
	 * Largest number of characters written in one debug log call by logBody.
	 */
	private final int MAX_BODY_LENGTH = 4000;

	/**
	 * Logs the body's text in slices of at most MAX_BODY_LENGTH characters, each labelled with its
	 * index.
	 */
	public final void logBody(JSONObject data) {

		String bodyStr = data.toString();
		// Bodies longer than MAX_BODY_LENGTH are logged in several chunks
		if (bodyStr.length() > MAX_BODY_LENGTH) {
			// parts is the index of the last chunk, not the count: 9000 characters give
			// (8999)/4000 = 2, so the chunks cover 0–3999, 4000–7999 and 8000–8999, labelled 0, 1
			// and 2 "of 2".
			int parts = (bodyStr.length() - 1) / MAX_BODY_LENGTH;
			int i = 0;
			while (i <= parts) {
				// The last chunk runs to the end of the text; for exactly 8000 characters, chunk 1
				// is substring(4000) because 2 × 4000 >= 8000.
				if ((i + 1) * MAX_BODY_LENGTH >= bodyStr.length()) {
					Logger.logDebug(TAG, "Body chunk " + i + " of " + parts + ":" + bodyStr.substring(i * MAX_BODY_LENGTH));
				} else {
					Logger.logDebug(TAG, "Body chunk " + i + " of " + parts + ":" + bodyStr.substring(i * MAX_BODY_LENGTH, (i + 1) * MAX_BODY_LENGTH));
				}
				i += 1;
			}
		} else {
			Logger.logDebug(TAG, "Body chunk :" + bodyStr);
		}
	}

	/**
	 * Converts the given bytes to text and returns its first characters in
	 * reverse order. Also updates the internal mixing values.
	 *
	 * @param postData
	 *            the bytes to convert
	 * @param length
	 *            the number of characters to return
	 * @return the reversed text
	 */
	public String decodeResponse(byte[] postData, int length) {
		// The first byte is masked to 0–255 and shifted as an int, so 0x80 gives 128 << 24, which
		// overflows to -2147483648 before it is stored as a double. Empty input fails here with an
		// index exception.
		lastSeed = ((char) (postData[0] & 0xff)) << 24;

		String responseText = "";
		try {
			// The bytes are Base64-encoded without line breaks, and the text is taken from that
			// encoding: {1, 2, 3} becomes "AQID".
			byte[] transposedData = Base64.encode(postData, Base64.NO_WRAP);
			responseText = new String(transposedData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		mixedKey = prefixPart + suffixPart;
		// substring needs length to be at most the Base64 text's length; with "AQID" and length 3
		// it takes "AQI", which is returned reversed as "IQA".
		StringBuilder sb = new StringBuilder(responseText.substring(0, length));
		// eValue is computed from the old piValue, and piValue then from the new eValue, so the
		// order of these two lines decides both results.
		eValue = randomFactor * piValue;
		String reversed = sb.reverse().toString();
		piValue = randomFactor * eValue;
		suffixPart = mixedKey;
		Double.toString(lastSeed);

		return reversed;
	}

	@Override
	public ErrorDialogException wrapException(Exception e) {
		ErrorDialogException serviceException = null;

		if (e instanceof ErrorDialogException) {
			return (ErrorDialogException) e;
		}

		String defaultError = BankApplication.instance.getString(StringResources.error_generic_error);
		serviceException = new ErrorDialogException(e);

		if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
			serviceException.body = BankApplication.instance.getString(StringResources.error_communication_timed_out);
		} else {
			serviceException.body = defaultError;
		}

		return serviceException;
	}

	/**
	 * Uploads a file to the BNS base URL plus path with the session auth headers; in demo mode it
	 * uses the demo URL and no auth headers. Either way, the caller's headers go in the base
	 * call's third slot and the caller's parser is returned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ResponseParser<?>> T uploadFile(String path, Map<String, String> headers, File file, String contentType, T format) throws ResponseParseException {

		if (demoMode) {
			String url = StringUtils.concat(getDemoServerUrl(), path);
			super.uploadFile(url, null, headers, file, contentType, format);
			return format;
		}

		String url = this.config.getPrivateBnsUrl();
		AuthHeaders auth = BankApplication.instance.getCacheManager().getSessionAuthHeaders(config);
		url = url + path;
		// The auth headers are copied into a new map, so the map from buildAuthHeaders is not
		// handed to the base class.
		Map<String, String> headersForFile = new HashMap<>();
		headersForFile.putAll(auth.buildAuthHeaders());
		super.uploadFile(url, headersForFile, headers, file, contentType, format);

		return format;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged;
		// callers write throw sneakyThrow(...) only so the compiler sees the statement end the
		// method.
		throw (T) thrown;
	}

}
