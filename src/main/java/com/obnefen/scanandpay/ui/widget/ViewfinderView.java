/*
 * Draws a scanner viewfinder over a camera preview: mask-colored bands around the framing
 * rectangle and a frame bitmap around it. Nothing is drawn until setViewFinderFramingRectInGui
 * supplies the rectangle. In debug mode, which needs setDebug(true) and setCameraManager, onDraw
 * also maps each stored decode result's rect from screen to camera coordinates and outlines it in
 * red, optionally painting the decoded pixels. setDecodeResultForDebug stores the results and
 * triggers the redraw.
 */
package com.obnefen.scanandpay.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.scan.res.ColorIds;
import app.scan.res.DrawableIds;
import app.scan.camera.CameraConfigManager;
import app.scan.core.camera.CameraManager;
import scan.decode.LinkedScanResult;
import app.scan.res.decode.DecoderType;
import scan.decode.ScanResult;

import java.util.ArrayList;

public final class ViewfinderView extends FrameLayout {
    public final int maskColor;
    public CameraManager cameraManager;
    public final Paint maskPaint;

    public Bitmap cachedFrame;

    public Rect framingRect;

    public final Paint redPaint;
    public final Paint magentaPaint;
    public final Paint framePaint;
    public final Paint debugPaint;
    public boolean debug = false;

    public ArrayList<ScanResult> decodeResults = new ArrayList<ScanResult>(5);

    public ViewfinderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // FrameLayout skips onDraw by default; clearing this flag lets the mask and frame paint.
        setWillNotDraw(false);

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskColor = getResources().getColor(ColorIds.viewfinder_mask);

        this.redPaint = new Paint();
        redPaint.setAntiAlias(false);
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(5);

        this.magentaPaint = new Paint();
        magentaPaint.setAntiAlias(false);
        magentaPaint.setColor(Color.MAGENTA);
        magentaPaint.setStyle(Paint.Style.STROKE);
        magentaPaint.setStrokeWidth(5);

        this.framePaint = new Paint();

        this.debugPaint = new Paint();
    }

    public boolean debugShowDecodedImage;

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.framingRect == null) {
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        this.maskPaint.setColor(this.maskColor);
        // The four bands cover everything outside framingRect, and the +1 on right and bottom
        // leaves the rectangle's edge pixels unmasked. For example, a 720-wide canvas with rect
        // (100,200,500,600) gets a top band over y 0–200, a left band over x 0–100, a right band
        // over x 501–720, both side bands over y 200–601, and a bottom band from y 601 down.
        canvas.drawRect(0, 0, width, this.framingRect.top, this.maskPaint);
        canvas.drawRect(0, this.framingRect.top, this.framingRect.left, this.framingRect.bottom + 1, this.maskPaint);
        canvas.drawRect(this.framingRect.right + 1, this.framingRect.top, width, this.framingRect.bottom + 1, this.maskPaint);
        canvas.drawRect(0, this.framingRect.bottom + 1, width, height, this.maskPaint);

        if (this.cachedFrame == null) {
            final Rect frame = this.framingRect;
            Drawable d = getResources().getDrawable(DrawableIds.frame);

            if (d instanceof BitmapDrawable) {
                cachedFrame = ((BitmapDrawable) d).getBitmap();
            }

            // The cached bitmap is 4 pixels larger than the rect in each dimension and is drawn at
            // left-2, top-2, so a 400x400 rect gets a 404x404 frame. The frame is built only once,
            // so a later size change of framingRect does not resize it.
            int w = frame.width() + 4;
            int h = frame.height() + 4;
            Bitmap cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas = new Canvas(cache);
            d.setBounds(0, 0, cacheCanvas.getWidth(), cacheCanvas.getHeight());
            d.draw(cacheCanvas);
            this.cachedFrame = cache;
        }
        if (this.cachedFrame != null) {
            canvas.drawBitmap(this.cachedFrame, this.framingRect.left - 2, this.framingRect.top - 2, framePaint);
        }

        if (this.debug && this.cameraManager != null) {
            for (ScanResult result : this.decodeResults) {
                // This preview-based rect gives the pixel dimensions that drawDebugImage uses to
                // wrap result.pixels.
                this.scaledResultRect = result.target.getDecodeRect(this.cameraManager.getPreviewRect());
                CameraManager manager = this.cameraManager;
                // target aliases scaledFrame and is rewritten in place for each result. If the
                // decode rect or either resolution is missing, the previous coordinates are
                // outlined again.
                Rect target = this.scaledFrame;
                Rect rect = result.target.getDecodeRect(manager.framingRect);
                if (rect != null) {
                    Rect shifted = new Rect(rect);
                    CameraConfigManager configManager = manager.configManager;
                    Point screenResolution = configManager.screenResolution;
                    Point cameraResolution = configManager.previewResolution;
                    if (screenResolution != null && cameraResolution != null) {
                        int screenHeight = screenResolution.y;
                        int cameraWidth = cameraResolution.x;
                        int cameraHeight = cameraResolution.y;
                        // screen height scaled to the camera's aspect ratio, centered horizontally
                        int scaledWidth = screenHeight * cameraWidth / cameraHeight;
                        // For a 1280x800 screen and a 1920x1080 camera, scaledWidth is
                        // 800*1920/1080 = 1422, so the offset is (1422-1280)/2 = 71.
                        int offset = (scaledWidth - screenResolution.x) / 2;
                        shifted.left += offset;
                        shifted.right += offset;
                        // Horizontal values scale by cameraWidth/scaledWidth and vertical values
                        // by cameraHeight/screenHeight, multiplying before the integer division.
                        // In the example, a left of 100 becomes 171 and then 171*1920/1422 = 230,
                        // and a top of 100 becomes 100*1080/800 = 135.
                        target.left = shifted.left * cameraWidth / scaledWidth;
                        target.right = shifted.right * cameraWidth / scaledWidth;
                        target.top = shifted.top * cameraHeight / screenHeight;
                        target.bottom = shifted.bottom * cameraHeight / screenHeight;
                    }
                }
                this.scaledFrame = target;
                drawFramingRect(canvas, this.scaledFrame);

                if (this.debugShowDecodedImage) {
                    drawDebugImage(canvas, result, scaledResultRect, this.scaledFrame);
                }
            }
        }
    }

    /**
     * Rewrites result.pixels in place, repeating each gray level in red, green and blue, so values
     * are expected in 0–255. For Bitmap.createBitmap the array must hold at least
     * r.width()*r.height() entries. The bitmap is then stretched into v.
     */
    public void drawDebugImage(Canvas canvas, ScanResult result, Rect r, Rect v) {
        int[] pixels = result.pixels;
        if (pixels == null) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = Color.rgb(c, c, c);
        }

        Bitmap bm = Bitmap.createBitmap(pixels, r.width(), r.height(), Bitmap.Config.RGB_565);
        Rect src = new Rect(0, 0, r.width(), r.height());
        Rect dest = new Rect(v);
        canvas.drawBitmap(bm, src, dest, this.debugPaint);
    }

    public Rect scaledResultRect;

    public Rect scaledFrame = new Rect();

    public void drawFramingRect(Canvas canvas, Rect f) {
        canvas.drawRect(f, this.redPaint);
    }

    public void setCameraManager(final CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setViewFinderFramingRectInGui(final Rect rect) {
        this.framingRect = rect;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Replaces any earlier results, and null just clears them. A LINKED result is flattened into
     * its sub-results so each one gets its own outline, and invalidate schedules the redraw.
     */
    public void setDecodeResultForDebug(ScanResult result) {
        decodeResults.clear();
        if (result != null) {
            if (result.type == DecoderType.LINKED) {
                decodeResults.addAll(((LinkedScanResult) result).results);
            } else {
                decodeResults.add(result);
            }
        }
        invalidate();
    }

    public void setDebugShowDecodedImage(boolean debugShowDecodedImage) {
        this.debugShowDecodedImage = debugShowDecodedImage;
    }

}
