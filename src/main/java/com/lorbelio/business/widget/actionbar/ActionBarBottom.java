package com.lorbelio.business.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ViewIds;

/**
 * A bottom action bar with three buttons: left, center and right.
 */
public class ActionBarBottom extends RelativeLayout {


    /**
     * This view creates no children itself. Every setter below looks its button up by id among the
     * children already present, so a setter only has an effect once content carrying those ids has
     * been added.
     */
    public ActionBarBottom(Context context) {
        super(context);
    }

    public ActionBarBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the on-click listener for the center button
     *
     * @param centerButtonClickListener The on-click listener
     */
    public void setCenterButtonClickListener(OnClickListener centerButtonClickListener) {
        // The cast requires the view with this id to be a TextView or a subclass such as Button.
        // Any other view type with the same id throws ClassCastException.
        TextView centerButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_center);
        // When no child has this id, the call is silently ignored instead of failing. The same
        // rule holds for every setter in this class.
        if (centerButton != null) {
            centerButton.setOnClickListener(centerButtonClickListener);
        }
    }

    /**
     * Sets the text in the center button
     *
     * @param text The text to show
     */
    public void setCenterButtonText(String text) {
        TextView centerButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_center);
        if (centerButton != null) {
            centerButton.setText(text);
        }
    }

    /**
     * Changes the visibility of the center button
     *
     * @param visibility Visibility - see {@link android.view.View#setVisibility(int)}
     */
    public void setCenterButtonVisibility(int visibility) {
        // Expects one of View.VISIBLE, View.INVISIBLE or View.GONE. GONE also releases the
        // button's space in the RelativeLayout.
        TextView centerButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_center);
        if (centerButton != null) {
            centerButton.setVisibility(visibility);
        }
    }

    /**
     * Sets the enabled state of the middle button.
     *
     * @param enabled True if enabled
     */
    public void setEnableCenterButton(boolean enabled) {
        TextView centerButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_center);
        if (centerButton != null) {
            // While disabled, the TextView does not deliver clicks to its listener, but the
            // listener stays attached.
            centerButton.setEnabled(enabled);
        }
    }

    /**
     * Sets the enabled state of the left button.
     *
     * @param enabled True if enabled
     */
    public void setEnableLeftButton(boolean enabled) {
        TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
        if (leftButton != null) {
            leftButton.setEnabled(enabled);
        }
    }

    /**
     * Sets the enabled state of the right button.
     *
     * @param enabled True if enabled
     */
    public void setEnableRightButton(boolean enabled) {
        TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
    }

    /**
     * Sets the on-click listener for the left button
     *
     * @param leftButtonClickListener The on-click listener
     */
    public void setLeftButtonClickListener(OnClickListener leftButtonClickListener) {
        TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
        if (leftButton != null) {
            leftButton.setOnClickListener(leftButtonClickListener);
        }
    }

    /**
     * Sets the text in the left button
     *
     * @param text The text to show
     */
    public void setLeftButtonText(String text) {
        TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    /**
     * Changes the visibility of the left button
     *
     * @param visibility Visibility - see {@link android.view.View#setVisibility(int)}
     */
    public void setLeftButtonVisibility(int visibility) {
        TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }

    /**
     * Sets the on-click listener for the right button
     *
     * @param rightButtonClickListener The on-click listener
     */
    public void setRightButtonClickListener(OnClickListener rightButtonClickListener) {
        TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
        if (rightButton != null) {
            rightButton.setOnClickListener(rightButtonClickListener);
        }
    }

    /**
     * Sets the text in the right button
     *
     * @param text The text to show
     */
    public void setRightButtonText(String text) {
        TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    /**
     * Changes the visibility of the right button
     *
     * @param visibility Visibility - see {@link android.view.View#setVisibility(int)}
     */
    public void setRightButtonVisibility(int visibility) {
        TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }
}
