/*
 * Opens an HttpURLConnection for a URL string and installs a TrustAllHostnameVerifier on HTTPS
 * connections. Any failure returns null, which HttpSender.send treats as a failed send.
 */
package app.net;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DefaultHttpSender extends HttpSender {

	@Override
	public HttpURLConnection openConnection(String url) {

		try {
			// open URL connection
			URL urlURL = new URL(url);
			HttpURLConnection connection;
			if (url.indexOf("https://") >= 0) {
				connection = (HttpsURLConnection) urlURL.openConnection();

				((HttpsURLConnection) connection)
						.setHostnameVerifier(new TrustAllHostnameVerifier(this));
				return connection;

			}

			return (HttpURLConnection) urlURL.openConnection();
		} catch (Exception e) {
			// failed to get URL connection
			return null;
		}

	}

}
