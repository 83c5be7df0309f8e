/*
 * Image loading callbacks for an ImageLoadingLayout: when an image finishes loading, the image
 * container gets the shadow drawable as its background and the progress view is hidden. The start,
 * failure and cancellation callbacks do nothing, so after a failure or cancellation the progress
 * view keeps its visibility and no shadow is set.
 */
package app.widget.shadow;

import android.graphics.Bitmap;
import android.view.View;

import app.resources.DrawableResources;

import com.lorbelio.business.widget.imageview.ImageLoadingLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageShadowListener implements ImageLoadingListener
{
    public final ImageLoadingLayout layout;

    public ImageShadowListener(ImageLoadingLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The container and progress view are reached through static accessors on the layout, and
        // the shadow drawable comes from the layout's own resources.
        ImageLoadingLayout.getImageContainer(layout).setBackgroundDrawable(layout.getResources().getDrawable(DrawableResources.widget_shadow));
        ImageLoadingLayout.getProgressView(layout).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }
}
