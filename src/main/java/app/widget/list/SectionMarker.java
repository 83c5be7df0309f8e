/*
 * Marker interface with no members; it only tags types.
 */
package app.widget.list;

public interface SectionMarker {
	
}
