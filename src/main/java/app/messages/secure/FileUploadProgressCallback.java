/*
 * Parser used for a file upload that forwards each progress report to its FileUploadTask, which
 * shows it in the attachment UI.
 */
package app.messages.secure;

import net.sydalor.parsers.JsonResponseParser;

public class FileUploadProgressCallback extends JsonResponseParser {
    public final FileUploadTask task;

    public FileUploadProgressCallback(FileUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress) {
        // Rounds the float to the nearest whole number, so 42.6 becomes 43, and wraps it as
        // element 0 of an Integer array, the shape onProgressUpdate casts to.
        FileUploadTask.publishUploadProgress(task, new Integer[]{Math.round(progress)});
    }
}
