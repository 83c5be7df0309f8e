/*
 * Carries the single AppDynamics flag read from the after-logon reply.
 */
package app.logon;

public class AppDynamicsWrapper {
    public final boolean enabled;

    public AppDynamicsWrapper(final boolean appDynamicsEnabled) {
        this.enabled = appDynamicsEnabled;
    }
}
