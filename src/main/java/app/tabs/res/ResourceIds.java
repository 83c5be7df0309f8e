/*
 * Holds one named int id that is assigned in the static block rather than inlined.
 */
package app.tabs.res;

public final class ResourceIds {

    public static final int background_tab;

    static {
        background_tab = 2131099804;
    }
}
