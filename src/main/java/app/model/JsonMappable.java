package app.model;

import org.json.JSONObject;

/**
 * A model that builds an instance of itself from its JSON form.
 */
public interface JsonMappable<T> {

    T fromJson(JSONObject json);
}
