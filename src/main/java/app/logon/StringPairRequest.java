/*
 * An AuthRequest typed to TokenData that passes the callback to its superclass and keeps two
 * string values in public fields.
 */
package app.logon;

import app.auth.TokenData;
import app.common.base.AuthRequest;
import app.common.base.ResultCallback;

public class StringPairRequest extends AuthRequest<TokenData> {
    public final String value1;
    public final String value2;

    public StringPairRequest(final NetworkManager manager, final ResultCallback callback,
                             final String value1, final String value2) {
        super(callback);
        this.value1 = value1;
        this.value2 = value2;
    }
}
