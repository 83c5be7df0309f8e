// Stand-in for the monitoring agent's log (host SDK, not served): only the members this app calls.
package instrumentation.agent.logging;

import android.util.Log;

/** The agent's own log lines, written to the platform log. */
public final class InstrumentationLog {

	private static final String TAG = "Instrumentation";

	private InstrumentationLog() {
	}

	public static void debug(final String message) {
		Log.d(TAG, message);
	}

	public static void error(final String message, final Throwable throwable) {
		Log.e(TAG, message, throwable);
	}
}
