/*
 * Describes one wheel menu entry: its angle, its target class, whether that class carries
 * RuntimeMarker, and a normalized window that runs one step either side of the angle.
 */
package app.ui.wheel.menu;

import app.core.marker.RuntimeMarker;
import app.util.AppUtils;

public class MenuItem2
{
    public final boolean hasAnnotation;

    public final float angle;
    public final float minAngle;
    public final float maxAngle;

    public final Class<?> activityClass;


    public MenuItem2(float angle, Class<?> menuClass, float angleStep)
    {
        this.hasAnnotation = menuClass.getAnnotation(RuntimeMarker.class) != null;
        this.angle = angle;
        this.minAngle = AppUtils.normalizeAngle(angle - angleStep);
        this.maxAngle = AppUtils.normalizeAngle(angle + angleStep);
        this.activityClass = menuClass;
    }
}
