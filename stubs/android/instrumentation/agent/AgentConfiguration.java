// Stand-in for the monitoring agent's configuration (host SDK, not served): only the members this app calls.
package instrumentation.agent;

import android.content.Context;

/** The settings the agent is started with, kept as given. */
public final class AgentConfiguration {

	public final String appKey;
	public final Context context;
	public final String collectorUrl;
	public final int loggingLevel;
	public final CollectorChannelFactory channelFactory;
	/** Further settings the app leaves at their defaults. */
	public final Object[] others;

	public AgentConfiguration(final String appKey, final Context context, final String collectorUrl, final Object e,
			final int loggingLevel, final CollectorChannelFactory channelFactory, final Object b, final Object i,
			final Object j, final Object g) {
		this.appKey = appKey;
		this.context = context;
		this.collectorUrl = collectorUrl;
		this.loggingLevel = loggingLevel;
		this.channelFactory = channelFactory;
		this.others = new Object[] { e, b, i, j, g };
	}

	/** Collects the settings field by field. */
	public static final class Builder {

		/** Application key. */
		public String a;
		/** Application context. */
		public Context c;
		/** Collector URL. */
		public String d;
		/** Logging level, 1 to 3. */
		public int f = 1;
		/** Collector channel factory. */
		public CollectorChannelFactory h = new CollectorChannelFactory();
		/** Settings the app leaves unset. */
		public Object b;
		public Object e;
		public Object g;
		public Object i;
		public Object j;

		/** The argument is unused; the app passes null. */
		public Builder(final Object unused) {
		}
	}
}
