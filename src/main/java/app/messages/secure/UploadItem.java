/*
 * A file chosen for upload, tracked by its path, size and status. Each instance starts as NEW with
 * a fresh random UUID, and equality depends only on the path.
 */
package app.messages.secure;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.UUID;

/**
 * This class represents uploaded item
 */

public class UploadItem implements Serializable {

    public String path;
    public BigDecimal size;
    public String fileName;

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public UploadStatus uploadStatus;

    public String getUuid() {
        return uuid;
    }

    public String uuid;

    public UploadItem(String path, BigDecimal size) {
        this.path = path;
        this.size = size;
        this.uploadStatus = UploadStatus.NEW;
        // Gives each item its own identifier even when two items share a path.
        this.uuid = UUID.randomUUID().toString();
    }

    public BigDecimal getSizeInMb() {
        BigDecimal mb = new BigDecimal(1024 * 1024);
        // The divisor 1048576 is a power of two, so the quotient always terminates and needs no
        // rounding context; a size of 524288 bytes gives 0.5.
        return size.divide(mb);
    }

    public enum UploadStatus {
        NEW,
        UPLOADED,
        FAILED,
        IN_PROGRESS
    }

    @Override
    public boolean equals(Object item) {
        if (!(item instanceof UploadItem)) {
            return false;
        }

        // Two items with equal paths are equal even if their size, status or uuid differ; the
        // receiver's path must not be null.
        if (this.path.equals(((UploadItem) item).path)) {
            return true;
        }
        return false;
    }
}
