// Stand-in for the monitoring agent's Instrumentation (host SDK, not served): only the members this app calls.
package instrumentation.agent;

import java.io.IOException;
import java.net.URLConnection;

/** The running agent, once started: it keeps its configuration and records nothing. */
public final class Instrumentation {

	/** The started agent, or null. */
	public static Instrumentation instance;

	public final AgentConfiguration configuration;
	public final Delegate delegate = new Delegate();
	public final ErrorReporter errorReporter = new ErrorReporter();

	private Instrumentation(final AgentConfiguration configuration) {
		this.configuration = configuration;
	}

	public static synchronized void start(final AgentConfiguration configuration) {
		instance = new Instrumentation(configuration);
	}

	/** Told about each request; records nothing. */
	public static final class Delegate {

		public void onRequestAboutToBeSent(final URLConnection connection) {
		}

		public void onRequestSent(final URLConnection connection) {
		}

		public void onRequestHarvestable(final URLConnection connection) {
		}

		public void onNetworkError(final URLConnection connection, final IOException exception) {
		}
	}

	/** Told about errors; reports nothing. */
	public static final class ErrorReporter {

		public void report(final String message, final Throwable throwable) {
		}
	}
}
