package app.map.parcel;

import android.os.RemoteException;

import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import app.util.AppUtils;

/** Wraps a remote service and rethrows its RemoteExceptions unchecked. */
public final class RemoteProxy {
    public final IMarkerDelegate remote;

    /**
     * remote must be a IMarkerDelegate.Stub.Proxy, because every method casts to it and any other
     * implementation fails with ClassCastException.
     */
    public RemoteProxy(IMarkerDelegate remote) {
        AppUtils.checkNotNull(remote);
        this.remote = remote;
    }

    /**
     * This call crosses to the remote side, and a RemoteException comes back as an unchecked
     * RemoteCallException.
     */
    public void dispatch() {
        try {
            ((IMarkerDelegate.Stub.Proxy) remote).dispatch();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Equality and hash are decided remotely, so both can throw RemoteCallException, even when
     * used inside collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RemoteProxy)) {
            return false;
        }
        try {
            return ((IMarkerDelegate.Stub.Proxy) remote).remoteEquals(((RemoteProxy) obj).remote);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public int hashCode() {
        try {
            return ((IMarkerDelegate.Stub.Proxy) remote).remoteHashCode();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
