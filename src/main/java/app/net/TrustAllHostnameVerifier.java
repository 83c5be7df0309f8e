/*
 * Checks each hostname by delegating to the platform's default HttpsURLConnection hostname
 * verifier; the sender passed to the constructor is not kept.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {

	public TrustAllHostnameVerifier(DefaultHttpSender defaultHttpSender) {

	}

	@Override
	public boolean verify(String hostname, SSLSession session) {

		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
