/*
 * Starts the instrumentation agent with a configuration built from the application context, an app
 * key string, a collector URL chosen by server environment and a logging level tied to the debug
 * flag. getInstance lazily creates one shared instance, and started records that
 * Instrumentation.start has returned.
 */
package app.monitor;

import android.content.Context;

import app.base.BankApplication;
import app.currency.dialog.SdkVersion;
import app.resources.StringResources;

import instrumentation.agent.AgentConfiguration;
import instrumentation.agent.CollectorChannelFactory;
import instrumentation.agent.Instrumentation;

public class AppMonitor {

    public static AppMonitor instance;

    /**
     * Becomes true only at the end of start; nothing here resets it.
     */
    public boolean started = false;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AppMonitor getInstance() {
        if (instance == null) {
            instance = new AppMonitor();
        }
        return instance;
    }

    public boolean isStarted() {
        return started;
    }

    public void start(Context applicationContext) {
        AgentConfiguration.Builder builder = new AgentConfiguration.Builder(null);
        builder.c = applicationContext;
        builder.a = applicationContext.getString(StringResources.appdynamics_app_key);

        // Collector URL depends on the configured server environment
        int environment = BankApplication.instance.getSessionStore().environment.ordinal();
        // Chosen by environment ordinal: 0 uses the syst_obnefen URL, 1 syst, 3 demo, and any
        // other ordinal (2 included) the production URL.
        builder.d = environment != 0
                ? environment != 1
                        ? environment != 3
                                ? BankApplication.instance.getString(StringResources.prod_appdynamics_url)
                                : BankApplication.instance.getString(StringResources.demo_publicapps_url)
                        : BankApplication.instance.getString(StringResources.syst_appdynamics_url)
                : BankApplication.instance.getString(StringResources.syst_obnefen_appdynamics_url);

        int loggingLevel;
        // Example: a debug build gives level 3, any other build gives 1.
        if (SdkVersion.isDebug()) {
            loggingLevel = 3;
        } else {
            loggingLevel = 1;
        }
        // Only levels 1 to 3 pass; any other value throws before the agent starts.
        if (loggingLevel != 1 && loggingLevel != 2 && loggingLevel != 3) {
            throw new IllegalArgumentException("Invalid Logging Level: " + loggingLevel);
        }
        builder.f = loggingLevel;

        // A missing channel factory throws here, before the agent starts, leaving started false.
        CollectorChannelFactory channelFactory = builder.h;
        if (channelFactory == null) {
            throw new NullPointerException("collectorChannelFactory must not be null");
        }
        Instrumentation.start(new AgentConfiguration(builder.a, builder.c, builder.d, builder.e, builder.f, channelFactory, builder.b, builder.i,
                builder.j, builder.g));

        // Set only after Instrumentation.start returns; if anything above throws, started stays
        // false.
        started = true;
    }
}
