/*
 * Checked I/O exception type that carries only a detail message.
 */
package app.io.error;

import java.io.IOException;

public final class CacheIoException extends IOException {

    public CacheIoException(final String detailMessage) {
        super(detailMessage);
    }
}
