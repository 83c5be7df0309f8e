package app.map.parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import app.util.AppUtils;

/** Holds a non-null delegate whose binder is written out with marker options. */
public final class DelegateHolder {
    public final IObjectWrapper delegate;

    public DelegateHolder(IObjectWrapper delegate) {
        // The null check lets writers call delegate.asBinder() without first testing the delegate.
        AppUtils.checkNotNull(delegate);
        this.delegate = delegate;
    }
}
