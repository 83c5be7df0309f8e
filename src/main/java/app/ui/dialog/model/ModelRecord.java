/*
 * Immutable record that pairs a SearchMode with its label and description; it is Serializable,
 * which also needs SearchMode to be serializable for the record to serialize.
 */
package app.ui.dialog.model;

import app.search.dialog.SearchMode;

import java.io.Serializable;

/**
 * A data model record
 */
public class ModelRecord implements Serializable {
    public final SearchMode model;
    public final String label;
    public final String description;

    public ModelRecord(SearchMode model, String label, String description) {
        this.model = model;
        this.label = label;
        this.description = description;
    }
}
