/*
 * Sends one HTTP request per send call and reports only whether a response code came back. The
 * constructor looks up setConnectTimeout and setReadTimeout by reflection once. send opens the
 * connection through the overridable openConnection and applies 5-second timeouts and the
 * non-blank header properties. It forces the request with getResponseCode and afterwards tries to
 * close the response stream.
 */
package app.net;

import app.util.AppUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Http sender for Android
 */
public class HttpSender {

	public Method connectTimeoutMethod = null;
	public Method readTimeoutMethod = null;

	public HttpSender() {

		try {
			// If the lookup fails, the method stays null and send simply skips that timeout.
			connectTimeoutMethod = Class.forName("java.net.HttpURLConnection")
					.getMethod("setConnectTimeout", new Class[] { int.class });
		} catch (Exception e) {
			connectTimeoutMethod = null;
		}
		try {
			readTimeoutMethod = Class.forName("java.net.HttpURLConnection").getMethod(
					"setReadTimeout", new Class[] { int.class });
		} catch (Exception e) {
			readTimeoutMethod = null;
		}
	}

	public HttpURLConnection openConnection(String url) {
		// implemented by subclasses
		throw null;
	}

	public boolean send(String url, Hashtable properties) {

		boolean retVal = false;
		HttpURLConnection connection = null;

		if (url == null)
			return false;

		try {
			connection = openConnection(url);
			// A null connection returns false and skips the reporting hooks and the close step.
			if (connection != null) {
				// timeout settings
				if (connectTimeoutMethod != null)
					connectTimeoutMethod
							.invoke(connection, new Integer(5000));
				if (readTimeoutMethod != null)
					readTimeoutMethod.invoke(connection, new Integer(5000));
				if (properties != null) {
					Enumeration keys = properties.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						String value = (String) properties.get(key);
						// Null, empty or whitespace-only values are skipped; for example, a key
						// mapped to "  " sends no header. A non-String key or value makes the cast
						// throw, and the send fails.
						if (value != null && value.trim().length() != 0)
							connection.setRequestProperty(key, value);
					}
				}

				AppUtils.reportRequestAboutToBeSent(connection);

				try {

					// This call performs the request, and its code is not checked, so an error
					// status such as 500 still counts as success.
					connection.getResponseCode();

					AppUtils.reportRequestSent(connection);

				} catch (IOException e) {

					AppUtils.reportNetworkError(connection, e);

					// Rethrown after reporting so the outer catch leaves the result false.
					throw e;

				}

				AppUtils.reportRequestHarvestable(connection);
				retVal = true;
			}

		} catch (Exception e) {
			// failed send
		}

		// has to be closed
		if (connection != null) {
			try {
				// Close errors are swallowed so they cannot change the computed result.
				AppUtils.getInstrumentedInputStream(connection).close();
			} catch (Exception e) {
			}
		}
		return retVal;

	}
}
