/*
 * Inflates one segment of a horizontal progress row that has a blue fill, a green fill, optional
 * left and right dividers, a label, prefix and suffix hints, and a value with a checkmark. Every
 * constructor runs initViews. initViews binds the children and hides or blanks them all, so a new
 * segment shows nothing until callers turn parts on. Both fill animations read the segment's
 * weight from LinearLayout.LayoutParams, so the segment must sit in a LinearLayout. Each fill
 * animation reports completion through AnimationCallback.onFinished.
 */
package com.obnefen.scanandpay.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.scan.res.AnimIds;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.util3.AppUtils;

public class BarSegment extends RelativeLayout {
    /**
     * Duration handed, with the segment weight, to AppUtils.animateBar for both fills; set it
     * through setFullScreenAnimationTime before starting an animation.
     */
    public long fullScreenAnimationTime = 1750L;

    public View blueBar;
    public View greenBar;
    public TextView label;
    public View leftDivider;
    public View rightDivider;
    public View checkmark;
    public TextView prefix;
    public TextView suffix;
    public TextView value;
    /**
     * Only animateBlueBar checks this flag; animateGreenBar ignores it.
     */
    public boolean animated = true;

    public void setAnimated(boolean b) {
        this.animated = b;
    }

    public static interface AnimationCallback {
        void onFinished();
    }

    public BarSegment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public BarSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BarSegment(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the layout's children to the segment itself. Every lookup
        // below must find its view, or the resets that follow throw NullPointerException.
        View rootView = layoutInflater.inflate(LayoutIds.view_barsegment, this);

        this.blueBar = rootView.findViewById(ViewIds.blue_bar);
        this.greenBar = rootView.findViewById(ViewIds.green_bar);
        this.leftDivider = rootView.findViewById(ViewIds.left_vertical_bar);
        this.rightDivider = rootView.findViewById(ViewIds.right_vertical_bar);
        this.label = (TextView) rootView.findViewById(ViewIds.label);
        this.checkmark = rootView.findViewById(ViewIds.checkmark);
        this.prefix = (TextView) rootView.findViewById(ViewIds.hint_prefix);
        this.suffix = (TextView) rootView.findViewById(ViewIds.hint_suffix);
        this.value = (TextView) rootView.findViewById(ViewIds.value);

        // Both bars, both dividers and the checkmark start gone, and all text starts empty, so
        // only explicit setter calls reveal parts.
        this.blueBar.setVisibility(View.GONE);
        this.greenBar.setVisibility(View.GONE);
        this.leftDivider.setVisibility(View.GONE);
        this.rightDivider.setVisibility(View.GONE);
        this.label.setText("");
        this.checkmark.setVisibility(View.GONE);
        this.prefix.setText("");
        this.suffix.setText("");
        this.value.setText("");
    }

    public void setFullScreenAnimationTime(long f) {
        this.fullScreenAnimationTime = f;
    }

    public void animateBlueBar(final AnimationCallback callback) {
        if (animated) {
            blueBar.setVisibility(View.VISIBLE);
            // This cast throws ClassCastException unless the parent is a LinearLayout; the weight
            // read here is passed on to AppUtils.animateBar.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            float weight = params.weight;
            AppUtils.animateBar(blueBar, weight, fullScreenAnimationTime, callback);
        } else {
            // With animation off, the blue bar stays hidden, but a non-null callback still fires
            // synchronously.
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public boolean isGreenBarVisible() {
        return greenBar.getVisibility() == View.VISIBLE;
    }

    public void setLeftDividerVisibility(boolean visible) {
        leftDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightDividerVisibility(boolean visible) {
        rightDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public void setPrefix(String prefix) {
        this.prefix.setText(prefix);
        // Null or empty text hides the prefix view; any other text fades it in, so a later empty
        // call hides it again.
        if (TextUtils.isEmpty(prefix)) {
            this.prefix.setVisibility(View.GONE);
        } else {
            AppUtils.fadeIn(this.prefix);
        }
    }

    public void setSuffix(String suffix) {
        this.suffix.setText(suffix);
        // Same show and hide rule as setPrefix, applied to the suffix view.
        if (TextUtils.isEmpty(suffix)) {
            this.suffix.setVisibility(View.GONE);
        } else {
            AppUtils.fadeIn(this.suffix);
        }
    }

    public void showValueRight(String value) {
        showValue(value, Gravity.RIGHT);
    }

    public void showValue(String value, int gravity) {
        this.value.setText(value);
        this.value.setGravity(gravity);
        // The checkmark is made visible first so that the bounce animation started on it below can
        // be seen.
        checkmark.setVisibility(View.VISIBLE);
        AppUtils.fadeIn(this.value);
        Animation animation = AnimationUtils.loadAnimation(checkmark.getContext(), AnimIds.bounce);
        checkmark.startAnimation(animation);
    }

    public void animateGreenBar(final AnimationCallback callback) {
        // Shows and animates the green bar whatever the animated flag says, and needs the same
        // LinearLayout parent as animateBlueBar.
        greenBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        float weight = params.weight;
        AppUtils.animateBar(greenBar, weight, fullScreenAnimationTime, callback);
    }
}
