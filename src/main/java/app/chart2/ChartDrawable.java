/*
 * Marker interface with no methods, used to group this package's chart classes.
 */
package app.chart2;

public interface ChartDrawable {

}
