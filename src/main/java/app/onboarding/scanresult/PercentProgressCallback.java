/*
 * JSON response parser that also converts upload progress fractions into rounded integer
 * percentages and publishes them on its request.
 */
package app.onboarding.scanresult;

import net.sydalor.parsers.JsonResponseParser;

public class PercentProgressCallback extends JsonResponseParser
{
    public final FileUploadRequest handler;

    public PercentProgressCallback(FileUploadRequest handler)
    {
        this.handler = handler;
    }

    @Override
    public void onProgress(float percent)
    {
        // Rounds to the nearest whole percent, e.g. 37.6 becomes 38.
        FileUploadRequest.publishUpdate(this.handler, new Integer[] {Math.round(percent)});
    }
}
