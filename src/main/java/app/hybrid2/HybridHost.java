package app.hybrid2;

import app.navigation.FlowType;

/**
 * Interface for all activities that use HybridBrowserFragment.
 *
 */
public interface HybridHost {
    /**
     * Hybrid fragments read their session through this when they create their view.
     */
    HybridHelper getSession();

    public void setSecurityResult(FlowType flowType);
}
