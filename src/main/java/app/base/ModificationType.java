package app.base;

public enum ModificationType {

	// Something (anything!) has changed
	DATA_MODIFIED;

}
