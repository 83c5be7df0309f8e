/*
 * Names which kinds of location a search call asks the API client for.
 */
package app.branches;

public enum DisplayMode {
	NONE,
	SHOW_BRANCHES,
	SHOW_ATMS,
	SHOW_BOTH,
}
