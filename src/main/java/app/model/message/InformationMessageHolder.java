/*
 * Extends ActionCenterBase with a static instance slot, null at first, and a request field.
 */
package app.model.message;

import app.common.ActionCenterBase;

public class InformationMessageHolder extends ActionCenterBase {
    public static InformationMessageHolder instance = null;
    public InformationMessageUrlRequest request;
}
