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

	public static void log(final String message) {
		Log.i(TAG, message);
	}

	/** Agent levels: 1 normal, 2 debug, 3 verbose. */
	public static void log(final int level, final String format, final Object... args) {
		Log.println(level >= 3 ? Log.VERBOSE : level == 2 ? Log.DEBUG : Log.INFO, TAG, String.format(format, args));
	}

	public static boolean isDebugEnabled() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}
}
