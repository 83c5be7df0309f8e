package app.widget.list.listener;

/**
 * Marker interface with no functionality.
 */
public interface EventMarker {
	
}
