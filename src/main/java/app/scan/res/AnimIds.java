/*
 * Exposes the bounce animation resource id from R as a static field.
 */
package app.scan.res;

public final class AnimIds {
    public static final int bounce;
    static {
            bounce = R.anim.bounce;
    }
}
