/*
 * Wraps a checked RemoteException as an unchecked exception, keeping it as the cause.
 */
package app.map.parcel;

import android.os.RemoteException;

public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException e) {
        super(e);
    }
}
