// Stand-in for the monitoring agent's stream wrapper (host SDK, not served): only the members this app calls.
package instrumentation.agent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/** Hands out a connection's stream unchanged; the stand-in agent measures nothing. */
public final class ConnectionStreamWrapper {

	public ConnectionStreamWrapper(final Instrumentation.Delegate delegate, final URLConnection connection) {
	}

	public InputStream getInputStream(final URLConnection connection) throws IOException {
		return connection.getInputStream();
	}
}
