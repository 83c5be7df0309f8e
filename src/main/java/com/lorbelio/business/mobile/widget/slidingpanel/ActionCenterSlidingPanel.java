/*
 * Lays out two children over the same padded area: the first at the top padding, the second (the
 * panel) shifted down by slideOffset. At 0 only the drag view's height shows above the bottom
 * padding; at 1 the panel's top meets the top padding. Touches that start on the drag view are
 * intercepted, and onTouchEvent turns them into drags or taps that change slideOffset; releases
 * and slideTo then animate it to 0 or 1. setSlideOffset moves the panel in place, while onLayout
 * places it from the same getPanelTop, so the two agree. Only the expanded flag survives saving
 * state.
 */
package com.lorbelio.business.mobile.widget.slidingpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ui.panel.state.SavedStateCreator;

/**
 * Holds the main content (first child) and a panel (second child) that slides up over it. Shown
 * and collapsed, only the panel's drag view shows at the bottom; expanded, the panel covers the
 * content. Dragging or tapping the drag view moves the panel; a hidden panel shows nothing.
 */
public class ActionCenterSlidingPanel extends ViewGroup {

    /** Told when the panel settles expanded or collapsed. */
    public interface PanelStateListener {
        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public boolean expanded;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads back the one int that writeToParcel appends after the base state, so the two must
         * keep the same order.
         */
        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            expanded = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(expanded ? 1 : 0);
        }
    }

    /**
     * Milliseconds for a full slide from 0 to 1. slideTo scales it by the distance, so a slide
     * from 0.5 to 1 takes 150.
     */
    public static final int ANIMATION_DURATION = 300;

    /** 0 is collapsed, 1 is expanded. */
    public float slideOffset = 0f;
    /**
     * False after hidePanel: the panel is GONE, so measure and layout skip it and isOverDragView
     * refuses every touch.
     */
    public boolean panelShown = true;
    /**
     * Set once a move passes touchSlop and kept until release. A press that never moves that far
     * counts as a tap.
     */
    public boolean dragging = false;
    public ValueAnimator slideAnimator;
    public View dragView;
    public PanelStateListener panelStateListener;
    public final int touchSlop;
    /**
     * Touch Y and offset at ACTION_DOWN; moves are measured from these, and a tap toggles based on
     * downOffset.
     */
    public float downY;
    public float downOffset;

    public ActionCenterSlidingPanel(Context context) {
        this(context, null);
    }

    public ActionCenterSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void setDragView(View view) {
        dragView = view;
    }

    public void setPanelSlideListener(PanelStateListener listener) {
        panelStateListener = listener;
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    public void showPanel() {
        panelShown = true;
        if (getPanel() != null) {
            getPanel().setVisibility(VISIBLE);
        }
        requestLayout();
    }

    public void hidePanel() {
        // Only visibility changes and slideOffset is kept, so showing the panel again puts it back
        // where it was.
        panelShown = false;
        if (getPanel() != null) {
            getPanel().setVisibility(GONE);
        }
        requestLayout();
    }

    /** True when the panel is shown and has settled expanded. */
    public boolean isPanelExpanded() {
        return panelShown && isPanelOpen();
    }

    /** True when the panel has settled expanded, shown or not. */
    public boolean isPanelOpen() {
        // The exact comparison holds because setSlideOffset clamps to 1f and an animator that runs
        // to its end finishes on its end value.
        return !isActiveOrSliding() && slideOffset == 1f;
    }

    /** True while any part of the panel's list is above its collapsed place. */
    public boolean isListOpen() {
        return slideOffset > 0f;
    }

    /** True while the panel is dragged or still moving. */
    public boolean isActiveOrSliding() {
        return dragging || (slideAnimator != null && slideAnimator.isRunning());
    }

    /** Slides the panel down to its collapsed place. */
    public void collapsePanel() {
        slideTo(0f);
    }

    /** Puts the list in its collapsed place at once, stopping any slide. */
    public void collapseList() {
        // Cancelling fires the animator's end listener, which may report the offset where it
        // stopped; the notifySettled after the jump to 0 reports closed.
        dragging = false;
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        setSlideOffset(0f);
        notifySettled();
    }

    /** Lays the panel out again, so it fits content that has changed. */
    public void refreshPanel() {
        if (getPanel() != null) {
            getPanel().requestLayout();
        }
        requestLayout();
    }

    public void slideTo(float target) {
        // The cancelled animator is still slideAnimator when its end listener runs, so it is
        // cleared and its stop offset reported before the new one is made.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideAnimator = ValueAnimator.ofFloat(slideOffset, target);
        // From 0.4 to 1 this gives 300 × 0.6 = 180 ms; sliding to the current offset gives 0 ms.
        slideAnimator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - slideOffset)));
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // End events of an animator that is no longer slideAnimator are skipped.
                if (animation == slideAnimator) {
                    slideAnimator = null;
                    notifySettled();
                }
            }
        });
        slideAnimator.start();
    }

    public void notifySettled() {
        if (panelStateListener == null) {
            return;
        }
        // An offset between 0 and 1, such as after a cancelled slide, reports nothing.
        if (slideOffset == 1f) {
            panelStateListener.onPanelOpened(getPanel());
        } else if (slideOffset == 0f) {
            panelStateListener.onPanelClosed(getPanel());
        }
    }

    public void setSlideOffset(float offset) {
        // A drag past either end stops at 0 or 1; offsetTopAndBottom moves the panel by the
        // difference without a layout pass.
        slideOffset = Math.max(0f, Math.min(1f, offset));
        View panel = getPanel();
        if (panel != null) {
            panel.offsetTopAndBottom(getPanelTop() - panel.getTop());
            invalidate();
        }
    }

    public int getCollapsedTop() {
        int header = dragView != null ? dragView.getMeasuredHeight() : 0;
        // For example, a 1000 px view with no bottom padding and a 120 px drag view gives 880.
        return getMeasuredHeight() - getPaddingBottom() - header;
    }

    public int getPanelTop() {
        int collapsedTop = getCollapsedTop();
        // With collapsedTop 880, top padding 0 and offset 0.25, the top is 880 − 220 = 660.
        return collapsedTop - (int) ((collapsedTop - getPaddingTop()) * slideOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the full size given in any spec mode, and gives every visible child the padded
        // area exactly, so the panel is as tall as the content.
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only index 1 is placed as the panel; any other child sits at the top padding like
            // the content.
            int top = i == 1 ? getPanelTop() : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public boolean isOverDragView(float x, float y) {
        if (dragView == null || !panelShown) {
            return false;
        }
        int[] own = new int[2];
        int[] drag = new int[2];
        getLocationOnScreen(own);
        dragView.getLocationOnScreen(drag);
        // Compares in screen coordinates because the drag view may sit anywhere inside the panel,
        // while event x and y are relative to this view.
        float screenX = own[0] + x;
        float screenY = own[1] + y;
        return screenX >= drag[0] && screenX < drag[0] + dragView.getWidth()
                && screenY >= drag[1] && screenY < drag[1] + dragView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts only a down on the drag view, so gestures elsewhere stay with the children.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && isOverDragView(event.getX(), event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOverDragView(event.getX(), event.getY())) {
                    // Returning false on the down means no further events of this gesture come
                    // here.
                    return false;
                }
                // Grabbing a moving panel stops it where it is, so the drag starts from the
                // current offset.
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                    slideAnimator = null;
                }
                downY = event.getY();
                downOffset = slideOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving up raises the offset: 220 px up over a range of 880 adds 0.25 to
                // downOffset. A range of 0 or less moves nothing.
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    int range = getCollapsedTop() - getPaddingTop();
                    if (range > 0) {
                        setSlideOffset(downOffset + (downY - event.getY()) / range);
                    }
                }
                return true;
            // A cancel without a drag leaves the panel where it is.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release settles at the nearer end; 0.5 or more expands.
                    slideTo(slideOffset >= 0.5f ? 1f : 0f);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on the drag view toggles the panel.
                    slideTo(downOffset >= 0.5f ? 0f : 1f);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only a fully expanded panel is saved as expanded, so one caught mid-slide restores
        // collapsed.
        state.expanded = slideOffset == 1f;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Sets the offset directly, with no animation or listener call; the layout requested next
        // places the panel from getPanelTop.
        slideOffset = saved.expanded ? 1f : 0f;
        requestLayout();
    }
}
