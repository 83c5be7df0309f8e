package com.lorbelio.business.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.widget.shadow.ImageShadowListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * Shows an image file, loaded in the background, with a spinner until it has loaded.
 */
public class ImageLoadingLayout extends FrameLayout {

    public final FrameLayout imageContainer;
    public final ImageView imageView;
    public final ProgressBar progressView;
    public File file;

    public ImageLoadingLayout(Context context) {
        this(context, null);
    }

    public ImageLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageContainer = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageContainer.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static FrameLayout getImageContainer(ImageLoadingLayout layout) {
        return layout.imageContainer;
    }

    public static ProgressBar getProgressView(ImageLoadingLayout layout) {
        return layout.progressView;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The image loader reads the path of a file URI as it stands, so it is not percent-encoded.
     */
    public String getUri() {
        return "file://" + file.getAbsolutePath();
    }

    /**
     * Loads the file into the image; the spinner shows until it has loaded.
     */
    public void load() {
        imageContainer.setBackgroundDrawable(null);
        progressView.setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(getUri(), imageView, new ImageShadowListener(this));
    }

    /**
     * Drops the cached copies of the file, so that the next load reads it again.
     */
    public void invalidate(File file) {
        String uri = "file://" + file.getAbsolutePath();
        ImageLoader loader = ImageLoader.getInstance();
        MemoryCacheUtils.removeFromCache(uri, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, loader.getDiskCache());
    }
}
