package app.map.parcel;

import lib.vendor.sdk.core.wrapper.MapDelegate;
import app.util.AppUtils;

/** Holds a non-null delegate whose binder is written out with marker options. */
public final class DelegateHolder {
    public final MapDelegate delegate;

    public DelegateHolder(MapDelegate delegate) {
        // The null check lets writers call delegate.asBinder() without first testing the delegate.
        AppUtils.checkNotNull(delegate);
        this.delegate = delegate;
    }
}
