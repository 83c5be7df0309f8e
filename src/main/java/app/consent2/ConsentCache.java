/*
 * Holds the in-flight consent fetch and save requests and a static instance slot, on top of the
 * shared ActionCenterBase behaviour.
 */
package app.consent2;

import app.common.ActionCenterBase;

import java.io.Serializable;

import net.rentarex.AsyncRequest;

public class ConsentCache extends ActionCenterBase implements Serializable {

    private static final String TAG = ConsentData.class.getName();
    public AsyncRequest<ConsentResponse> fetchTask;
    public AsyncRequest<ConsentResponse> saveTask;
    public static ConsentCache instance;
}
