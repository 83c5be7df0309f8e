/*
 * Draws a rotatable wheel image and turns touches into drags, flings and taps that spin it.
 * Touches farther from the center than loginButtonDiameter are intercepted; onTouchEvent then
 * turns currentAngle by the change in finger angle, and handleTouchRelease either flings with the
 * release velocity or, for a tap, picks the segment under the finger and spins it into place.
 * Spins are animated by a FrameHandler that re-posts a SPIN_FRAME message about every 16 ms,
 * easing currentAngle from startAngle over deltaAngle until finishSpin, which may report the
 * selected segment to the listener. onDraw paints the enabled or disabled bitmap rotated by
 * currentAngle, cross-fades them while fadeIn or fadeOut is set, and adds a highlight for the
 * selected segment.
 */
package com.lorbelio.business.mobile.widget.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.ui.main.listeners.WheelClickListener;
import app.ui.wheel.menu.MenuItem2;
import app.ui.wheel.menu.MenuItems;
import app.ui.wheel.menu.SnapToAccountRunnable;
import app.ui.wheel.menu.SnapToCommunicationRunnable;
import app.ui.wheel.menu.WheelAnimationListener;
import app.ui.wheel.menu.WheelCallback;
import app.user.UserManager;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;

public class WheelLayout extends RelativeLayout {

    /**
     * Eases spin progress so the wheel slows toward the end of each animated spin.
     */
    public DecelerateInterpolator interpolator;
    /**
     * Shared by every bitmap draw; its alpha changes during cross-fades and is reset to 255 by
     * finishSpin, setAngle and stopSpin.
     */
    public Paint paint;
    public Bitmap enabledBitmap;
    public Bitmap disabledBitmap;
    public Bitmap activeButtonBitmap;

    /**
     * Finger angle at ACTION_DOWN, used to measure how far a drag has turned since it started.
     */
    public float downAngle = 0f;
    /**
     * Angle of the selected segment; onDraw counter-rotates the highlight by it inside the wheel's
     * own rotation.
     */
    public float segmentAngle = 0f;
    /**
     * Finger angle at the previous touch event; each move turns the wheel by the difference from
     * it.
     */
    public float lastAngle = 0f;
    /**
     * Rotation in degrees applied to the whole wheel in onDraw.
     */
    public float currentAngle = 0f;
    /**
     * A touch at or within this distance of the center is not intercepted, so it reaches the child
     * views.
     */
    public float loginButtonDiameter = 0f;
    /**
     * While true, onInterceptTouchEvent claims every event.
     */
    public boolean touchLocked = false;
    /**
     * Together with fadeOut, selects the cross-fade branch in onDraw, which uses animationProgress
     * as the alpha of the incoming bitmap.
     */
    public boolean fadeIn = false;
    public boolean fadeOut = false;

    /**
     * True while selectedSegment is highlighted; finishSpin reports the segment only when this is
     * set.
     */
    public boolean segmentSelected = false;
    public boolean loggedIn = false;

    public MenuItem2 selectedSegment = null;

    /**
     * True while spin frames run; onTouchEvent then passes events straight to the superclass, and
     * an intercepted ACTION_DOWN freezes the spin in place.
     */
    public boolean spinning = false;

    /**
     * animationProgress is (now - startTime) / duration, both in milliseconds.
     */
    public long startTime;
    public float duration;
    public float startAngle = 0f;
    public float deltaAngle = 0f;
    /**
     * -1 means a free fling with no final angle to snap to.
     */
    public float targetAngle = 0f;
    /**
     * Rotation pivot and the reference point for angleOf and distanceFromCenter.
     */
    public float centerX;
    public float centerY;
    /**
     * Uptime at which the next SPIN_FRAME message is delivered; each frame moves it 16 ms further
     * on.
     */
    public long nextFrameTime;
    public WheelCallback listener;

    /**
     * Clamp on the release velocity, which spinBy uses as a number of degrees, so a single fling
     * turns the wheel at most 650 degrees.
     */
    private static final int RELEASE_LIMIT = 650;
    /**
     * A release whose dominant velocity is at or below 30 pixels per second does not fling.
     */
    private static final float FLING_LIMIT = 30;

    /* Highlight the segment we touch, after this threshold movement we assume we drag */

    public int rotationThreshold;


    /* Touch state - 0 is resting, TOUCH_DOWN means a touch started outside the login button
     */
    private static final int TOUCH_DOWN = 1;
    /**
     * Becomes TOUCH_DOWN after a down outside the login button and returns to 0 on release or
     * cancel; while nonzero, moves are intercepted.
     */
    public int touchState = 0;
    public int activePointerId = -1;

    /* velocity tracker */
    public VelocityTracker velocityTracker;
    /**
     * Upper bound passed to computeCurrentVelocity when a fling is measured.
     */
    public int maxFlingVelocity;

    /**
     * Created with the no-argument Handler constructor, so frames are delivered on the looper of
     * the thread that built the view.
     */
    public final FrameHandler handler = new FrameHandler();
    /**
     * Message code for one animation frame; removing messages with this code cancels a running
     * spin.
     */
    private static final int SPIN_FRAME = 239875;

    /**
     * Destination rectangle for every bitmap; null until onSizeChanged runs, or onLayout in edit
     * mode.
     */
    public Rect bounds;

    public ClickRunnable clickRunnable;
    public PressedResetRunnable pressedResetRunnable;
    public LongPressRunnable longPressRunnable = null;
    /**
     * Touch position read by findSelectedSegment; touchDownX becomes -1 when a drag or cancel
     * abandons the tap.
     */
    public float touchDownX = 0f;
    public float touchDownY = 0f;

    /**
     * True from the down until LongPressRunnable fires or the press is cancelled; a release while
     * still pending counts as a quick tap.
     */
    public boolean longPressPending = false;
    public boolean pressed = false;

    /**
     * Fraction of spin time elapsed; during a fade it is also the alpha of the bitmap fading in.
     */
    public float animationProgress = 0f;


    private static final String TAG = WheelLayout.class.getName();

    public WheelLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public WheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }
    
    /**
     * Refreshes loggedIn before the entry animation starts, so the first frames draw the bitmap
     * that matches the current user state.
     */
    public void playLoginAnimation() {
        loggedIn = UserManager.getInstance().hasActiveUser();
        Animation wheelAnim = AnimationUtils
                .loadAnimation(getContext(), R.anim.wheel_start_animation);
        wheelAnim.setAnimationListener(new WheelAnimationListener(this));
        this.startAnimation(wheelAnim);
    }

    public void setOnWheelButtonClickListner(WheelCallback listener) {
        this.listener = listener;
    }

    /**
     * Acts only when the user state differs from the cached loggedIn: a login fades to the enabled
     * bitmap and a logout fades to the disabled one, each by posting a snap runnable after 150 ms
     * or 100 ms. spinning is set at once, so onTouchEvent ignores touches from this point until
     * the spin is ended.
     */
    public void toggleLoginState() {
        if (!loggedIn) {
            loggedIn = UserManager.getInstance().hasActiveUser();
            if(loggedIn) {
                spinning = true;
                fadeOut = false;
                fadeIn = true;
                postDelayed(new SnapToAccountRunnable(this), 150);
            }
        } else {
            loggedIn = UserManager.getInstance().hasActiveUser();
            if(!loggedIn) {
                spinning = true;
                fadeIn = false;
                fadeOut = true;
                postDelayed(new SnapToCommunicationRunnable(this), 100);
            }
        }
        
        // The selection is dropped whether or not the user state changed.
        selectedSegment = null;
        segmentSelected = false;
    }

    /**
     * In edit mode fixed drawables and an 80 px button diameter are used; otherwise the wheel
     * bitmaps come from AppUtils resource ids and the diameter is 60 dp converted to pixels, for
     * example 180 px at density 3.
     */
    public final void initView(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);

        interpolator = new DecelerateInterpolator();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        if (isInEditMode()) {
            enabledBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.wheel_enabled);
            disabledBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.wheel_disabled);
            activeButtonBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.wheel_active_button);
            loginButtonDiameter = 80f;
        } else {
            enabledBitmap = BitmapFactory.decodeResource(getResources(),
                    AppUtils.getWheelEnabledResId());
            disabledBitmap = BitmapFactory.decodeResource(
                    getResources(), AppUtils.getWheelDisabledResId());
            activeButtonBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.wheel_active_button);
            loginButtonDiameter = TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        }

        // A drag must turn more than 10 degrees from downAngle before the press and selection are
        // dropped.
        rotationThreshold = 10;

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        final int touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Recycles and re-decodes both wheel bitmaps, so the current AppUtils resource ids take
     * effect; activeButtonBitmap is kept as it is.
     */
    public void reloadBitmaps() {
        if (disabledBitmap != null) {
            disabledBitmap.recycle();
            disabledBitmap = null;
        }
        
        if (enabledBitmap != null) {
            enabledBitmap.recycle();
            enabledBitmap = null;
        }
        
        System.gc();
        enabledBitmap = BitmapFactory.decodeResource(getResources(),
                AppUtils.getWheelEnabledResId());
        disabledBitmap = BitmapFactory.decodeResource(getResources(),
                AppUtils.getWheelDisabledResId());
        invalidate();
    }

    public void setLoginButtonDiameter(float loginButtonDiameter) {
        this.loginButtonDiameter = loginButtonDiameter;
    }

    /**
     * Restores the bitmaps that onDetachedFromWindow released, so a re-attached view can draw
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (activeButtonBitmap == null) {
            activeButtonBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.wheel_active_button);
        }

        if (enabledBitmap == null || disabledBitmap == null) {
            reloadBitmaps();
        }
    }

    /**
     * Recycles all three bitmaps; onDraw needs them, so drawing depends on onAttachedToWindow
     * reloading them first.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if (activeButtonBitmap != null) {
            activeButtonBitmap.recycle();
            activeButtonBitmap = null;
        }
        
        if (disabledBitmap != null) {
            disabledBitmap.recycle();
            disabledBitmap = null;
        }
        
        if (enabledBitmap != null) {
            enabledBitmap.recycle();
            enabledBitmap = null;
        }
        
        System.gc();
    }

    /**
     * Starts a 1150 ms spin of delta degrees from the normalized current angle; finishSpin snaps
     * to targetAngle, or leaves the angle where the spin ended when it is -1. The first frame is
     * scheduled 16 ms ahead.
     */
    public void startSpin(float delta, float targetAngle) {
        handler.removeMessages(SPIN_FRAME);
        startAngle = AppUtils.normalizeAngle(currentAngle);
        this.targetAngle = targetAngle;
        deltaAngle = delta;
        startTime = nextFrameTime = SystemClock.uptimeMillis();
        nextFrameTime = startTime + 16; /* 60Hz*/
        duration = 1150;
        spinning = true;
        handler.removeMessages(SPIN_FRAME);
        handler.sendMessageAtTime(handler.obtainMessage(SPIN_FRAME), nextFrameTime);
    }

    /**
     * Spins along the shorter way round, and the duration grows with the distance. For example,
     * from 350 to 10 the raw delta of -340 folds to +20, so the wheel turns 20 degrees over 820
     * ms.
     */
    public void spinTo(float target) {
        handler.removeMessages(SPIN_FRAME);
        startAngle = AppUtils.normalizeAngle(currentAngle);
        this.targetAngle = target;

        deltaAngle = targetAngle - currentAngle;

        if (deltaAngle > 180) {
            deltaAngle = -(360 - deltaAngle);
        } else if (deltaAngle < -180) {
            deltaAngle = 360 + deltaAngle;
        }

        startTime = nextFrameTime = SystemClock.uptimeMillis();
        nextFrameTime = startTime + 16;
        duration = 800 + Math.abs(deltaAngle);
        spinning = true;
        handler.sendMessageAtTime(handler.obtainMessage(SPIN_FRAME), nextFrameTime);
    }

    /**
     * Fling entry point: spins by delta degrees with no target to snap to.
     */
    public void spinBy(float delta) {
        startSpin(delta, -1f);
    }

    /**
     * Ends a spin: clears the fades, restores full alpha, snaps to the target if one was given and
     * then reports any pending selection.
     */
    public void finishSpin() {
        spinning = false;
        fadeOut = false;
        fadeIn = false;
        paint.setAlpha(255);
        animationProgress = 0f;
        handler.removeMessages(SPIN_FRAME);

        // -1 marks a spin started by spinBy, which has no target.
        if (targetAngle != -1f) {
            currentAngle = targetAngle;
        }

        if (segmentSelected && selectedSegment != null) {
            notifySelection();
        }

        invalidate();
    }

    /*
     * Notifies the listeners on selection if the logged in state fits the segment requirements
     */
    public void notifySelection() {
        // selectedSegment must be non-null here, and listener must be a WheelClickListener because
        // it is cast to one.
        if (listener != null) {
            // Only perform click if the selected segment does not have a
            // message annotation associated with it,
            // or if it does - the user is logged in
            if (!selectedSegment.hasAnnotation || (selectedSegment.hasAnnotation && UserManager.getInstance().hasActiveUser())) {
                ((WheelClickListener) listener).onItemSelected(selectedSegment);
            }
        }
    }

    /**
     * Routes SPIN_FRAME messages to onSpinFrame and ignores every other code.
     */
    private class FrameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SPIN_FRAME) {
                WheelLayout.onSpinFrame(WheelLayout.this);
            }
        }
    }

    /**
     * Advances a spin by one frame, setting the angle to startAngle + deltaAngle × eased progress,
     * normalized. For example, at 575 ms of an 1150 ms spin the progress is 0.5;
     * DecelerateInterpolator gives 1 - (1 - 0.5)² = 0.75, so a 400 degree delta starting from 0
     * has reached 300.
     */
    public static void onSpinFrame(WheelLayout wheel) {
        if (wheel.spinning) {
            wheel.animationProgress = ((float) (SystemClock.uptimeMillis() - wheel.startTime)) / wheel.duration;
            // Frames follow the planned schedule rather than the current time, so one late frame
            // does not push back the ones after it.
            wheel.nextFrameTime = wheel.nextFrameTime + 16;

            if (wheel.animationProgress <= 1.0f) {
                float spinFactor = wheel.interpolator.getInterpolation(wheel.animationProgress);
                float angle = wheel.startAngle + wheel.deltaAngle * spinFactor;
                wheel.currentAngle = AppUtils.normalizeAngle(angle);

                // Ends the spin early once the angle is within 0.1 degree of startAngle +
                // deltaAngle.
                if (wheel.currentAngle < wheel.startAngle + wheel.deltaAngle + 0.1f
                        && wheel.currentAngle > wheel.startAngle + wheel.deltaAngle - 0.1f) {
                    wheel.finishSpin();
                }

                wheel.handler.sendMessageAtTime(wheel.handler
                        .obtainMessage(WheelLayout.SPIN_FRAME), wheel.nextFrameTime);
                wheel.invalidate();
            } else {
                wheel.finishSpin();
            }
        }
    }

    /**
     * Reports only whether a login cross-fade is running; the spinning flag is not consulted.
     */
    public boolean isSpinning() {
        return fadeOut || fadeIn;
    }

    /**
     * Jumps straight to angle, cancelling any spin or fade and clearing the selection; ACTION_DOWN
     * uses it to freeze a running spin where it is.
     */
    public void setAngle(float angle) {
        spinning = false;
        fadeOut = false;
        fadeIn = false;
        paint.setAlpha(255);
        handler.removeMessages(SPIN_FRAME);
        currentAngle = angle;
        segmentSelected = false;
        selectedSegment = null;
        invalidate();
    }

    public void clearSelection() {
        segmentSelected = false;
        selectedSegment = null;
        invalidate();
    }

    /*
     * Stops a running spin in place and clears the selection
     */
    public void stopSpin() {
        // Unlike finishSpin, this neither snaps to targetAngle nor notifies the listener.
        if (spinning) {
            spinning = false;
            fadeOut = false;
            fadeIn = false;
            paint.setAlpha(255);
            handler.removeMessages(SPIN_FRAME);
            segmentSelected = false;
            selectedSegment = null;
            invalidate();
        }
    }

    public final float distanceFromCenter(float x, float y) {
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    /**
     * Gives the angle of a point around the center in degrees, in 0..360, measured clockwise on
     * screen from straight down. A point directly right of center gives atan2 0, minus 90 is -90,
     * wrapped to 270; a point directly below gives 90 - 90 = 0.
     */
    public final float angleOf(float x, float y) {
        float deg = (float) (Math.atan2(y - centerY, x - centerX)
                * 180.0f / Math.PI) - 90;

        while (deg < 0)
            deg += 360;
        while (deg > 360)
            deg -= 360;

        return deg;
    }

    /**
     * The center and bounds follow the view's size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w * 0.5f;
        centerY = h * 0.5f;
        bounds = new Rect(0, 0, w, h);
    }
    
    /**
     * In edit mode the center and bounds are also taken from the layout.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        if (isInEditMode()) {
            float width = (r - l);
            float height = (b - t);
            centerX = width * 0.5f;
            centerY = height * 0.5f;
            bounds = new Rect(0, 0, (int) width, (int) height);
        }
    }

    /**
     * Everything is drawn rotated by currentAngle about the center. During a fade the outgoing
     * bitmap is drawn opaque and the incoming one on top with alpha animationProgress × 255; for
     * example, a progress of 0.4 gives an alpha of 102.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(currentAngle, centerX, centerY);

        if (fadeIn) {
            paint.setAlpha(255);
            canvas.drawBitmap(disabledBitmap, null, bounds, paint);

            paint.setAlpha((int) (animationProgress * 255));
            canvas.drawBitmap(enabledBitmap, null, bounds, paint);
        } else if(fadeOut) {
            paint.setAlpha(255);
            canvas.drawBitmap(enabledBitmap, null, bounds, paint);

            paint.setAlpha((int) (animationProgress * 255));
            canvas.drawBitmap(disabledBitmap, null, bounds, paint);
        } else {
            if (loggedIn) {
                canvas.drawBitmap(enabledBitmap, null, bounds, paint);
            } else {
                canvas.drawBitmap(disabledBitmap, null, bounds, paint);
            }
        }

        // The highlight is counter-rotated inside the wheel's rotation, so its net rotation is
        // currentAngle - segmentAngle.
        if (segmentSelected) {
            canvas.save();
            canvas.rotate(-segmentAngle, centerX, centerY);
            canvas.drawBitmap(activeButtonBitmap, null, bounds, paint);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Returns touchState != 0, so a down outside the button diameter is claimed at once, while a
     * down on the button leaves touchState at 0 and lets children handle the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;

        if (touchLocked || (actionMasked == MotionEvent.ACTION_MOVE && touchState != 0)) {
            return true;
        }

        // The tracker is created lazily here and recycled on ACTION_UP or after a fling is
        // measured.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                final float radius = distanceFromCenter(x, y);
                if (radius > loginButtonDiameter) {
                    activePointerId = event.getPointerId(0);
                    touchState = TOUCH_DOWN;
                    downAngle = lastAngle = angleOf(x, y);
                    // Touching the wheel freezes a running spin where it is.
                    if (spinning) {
                        setAngle(currentAngle);
                    }

                    touchDownX = x;
                    touchDownY = y;
                    longPressPending = true;

                    if (longPressRunnable == null) {
                        longPressRunnable = new LongPressRunnable();
                    }

                    // After the tap timeout, LongPressRunnable marks the wheel pressed and
                    // highlights the segment under the finger.
                    postDelayed(longPressRunnable, ViewConfiguration.getTapTimeout());
                } else {
                    touchState = 0;
                }
                invalidate();

                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return touchState != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a spin runs, events get only RelativeLayout's default handling and the wheel does
        // not react to them.
        if (spinning) {
            return super.onTouchEvent(event);
        }


        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Returning true ensures the rest of the gesture is delivered here.
                return true;

            case MotionEvent.ACTION_MOVE: {
                final float angle = angleOf(event.getX(), event.getY());

                // Turns the wheel by the finger's angular change since the last event; a finger
                // moving from 30 to 40 degrees gives currentAngle - (30 - 40), which adds 10.
                currentAngle = AppUtils.normalizeAngle(currentAngle - (lastAngle - angle));
                lastAngle = angle;

                // Total turn since the down, folded into -180..180 so that crossing 0 does not
                // read as a near-full turn: a down at 350 with the finger now at 5 gives -345,
                // which folds to 15.
                float da = AppUtils.normalizeAngle(downAngle);
                float a = AppUtils.normalizeAngle(angle);
                float rotationAngle = a - da;

                if (rotationAngle > 180) {
                    rotationAngle = -(360 - rotationAngle);
                } else if (rotationAngle < -180) {
                    rotationAngle = 360 + rotationAngle;
                }

                boolean distanceThresholdReached = Math.abs(rotationAngle * -1) > rotationThreshold;
                // Past the threshold the gesture counts as a drag: the selection, the press and
                // the pending long press are dropped, and touchDownX becomes -1.
                if (distanceThresholdReached) {
                    // hide the pressed selection when dragging around
                    if (pressedResetRunnable == null) {
                        // cancelPressedState only acts when this runnable exists, so it is created
                        // before the call.
                        pressedResetRunnable = new PressedResetRunnable();
                    }
                    
                    selectedSegment = null;
                    segmentSelected = false;
                    touchDownX = -1f;
                    cancelPressedState();
                    cancelLongPress();
                }
                invalidate();

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                handleTouchRelease(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the touch state, the press and the pending long press without
                // spinning.
                touchState = 0;
                pressed = false;
                touchDownX = -1f;
                cancelLongPress();
                
                break;
        }
        
        return super.onTouchEvent(event);
    }

    /**
     * When an upEvent occurs (PointerUp or MotionUp)
     * 
     * If long-press is pending or the wheel is pressed - select the touched segment and click it
     * 
     * Otherwise - fling the wheel with the release velocity in its dominant direction
     * 
     */
    public final void handleTouchRelease(MotionEvent event) {
        float xVelocity;
        float yVelocity;
        float absXVel;
        float absYVel;

        // Both flags are clear only after a drag past the threshold has cancelled the press, or
        // after a press reset; only this case is treated as a fling.
        if (!longPressPending && !pressed) {
            if (touchState == TOUCH_DOWN) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocities are in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                xVelocity = velocityTracker.getXVelocity();
                yVelocity = velocityTracker.getYVelocity();

                absXVel = Math.abs(xVelocity);
                absYVel = Math.abs(yVelocity);

                float x = event.getX();
                float y = event.getY();

                // The dominant axis decides the spin, and which half of the wheel the finger is on
                // decides its sign. For example, an xVelocity of 900 with the finger above the
                // center is clamped to 650 and spins by +650; below the center it spins by -650.
                if (absXVel > absYVel && absXVel > FLING_LIMIT) {
                    if (xVelocity > RELEASE_LIMIT) {
                        xVelocity = RELEASE_LIMIT;
                    } else if (xVelocity < -RELEASE_LIMIT) {
                        xVelocity = -RELEASE_LIMIT;
                    }

                    if (y > centerY) {
                        spinBy(-xVelocity);
                    } else {
                        spinBy(xVelocity);
                    }
                } else if (absXVel < absYVel && absYVel > FLING_LIMIT) {
                    if (yVelocity > RELEASE_LIMIT) {
                        yVelocity = RELEASE_LIMIT;
                    } else if (yVelocity < -RELEASE_LIMIT) {
                        yVelocity = -RELEASE_LIMIT;
                    }

                    // For vertical flicks, the right half uses yVelocity as it is and the left
                    // half negates it.
                    if (x > centerX) {
                        spinBy(yVelocity);
                    } else {
                        spinBy(-yVelocity);
                    }
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            // On a quick tap, before the long press has fired, the segment is looked up now; the
            // click then spins it into place, run directly if posting fails.
            if (longPressPending) {
                pressed = true;
                findSelectedSegment();
            }
            
            if (clickRunnable == null) {
                clickRunnable = new ClickRunnable();
            }
            
            if (!post(clickRunnable)) {
                performClick();
            }
            
            if (pressedResetRunnable == null) {
                pressedResetRunnable = new PressedResetRunnable();
            }

            // After a quick tap, pressed stays true for the system's pressed-state duration;
            // otherwise it clears on the next loop pass.
            if (longPressPending) {
                postDelayed(pressedResetRunnable, ViewConfiguration.getPressedStateDuration());
            } else if (!post(pressedResetRunnable)) {
                pressed = false;
            }
            
            cancelLongPress();
        }
        
        touchState = 0;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (segmentSelected && selectedSegment != null) {
            spinTo(selectedSegment.angle);
            return true;
        } else {
            selectedSegment = null;
            segmentSelected = false;
        }

        return true;
    }

    protected final class ClickRunnable implements Runnable {
        public void run() {
            performClick();
        }
    }

    protected final class PressedResetRunnable implements Runnable {
        public void run() {
            pressed = false;
        }
    }
    
    /**
     * Runs after the tap timeout while the finger is still down and has not dragged, turning the
     * touch into a press and highlighting the segment under it.
     */
    protected final class LongPressRunnable implements Runnable {
        public void run() {
            longPressPending = false;
            pressed = true;
            findSelectedSegment();
            invalidate();
        }
    }

    /**
     * Does nothing until a LongPressRunnable has been created by a down.
     */
    public void cancelLongPress() {
        if (longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
            longPressPending = false;
            invalidate();
        }
    }

    /**
     * Clears the selection only while a press is active.
     */
    public void cancelPressedState() {
        if (pressed && pressedResetRunnable != null) {
            segmentSelected = false;
            selectedSegment = null;
            pressed = false;
            removeCallbacks(pressedResetRunnable);
            invalidate();
        }
    }

    /**
     * Finds the MenuItems segment at the wheel-relative angle currentAngle - lastAngle, but only
     * for touches within centerX of the center. Annotated segments are selectable only while a
     * user is active; in every other case the selection is cleared.
     */
    public final void findSelectedSegment() {
        float radius;
        radius = distanceFromCenter(touchDownX, touchDownY);
        
        // centerX, half the width, serves as the wheel's radius; a touchDownX of -1 lies at least
        // centerX + 1 from the center, so no segment is found after a drag.
        if (radius < centerX) {
            boolean rangeCheck;
            float normalizedCurrentAngle = AppUtils.normalizeAngle(currentAngle - lastAngle);
            selectedSegment = null;
            
            for (MenuItem2 mi : MenuItems.instance.items) {
                rangeCheck = (normalizedCurrentAngle > mi.minAngle
                        && normalizedCurrentAngle < mi.maxAngle);
                
                // a segment may wrap around 0 degrees
                if (!rangeCheck) {
                    // For example, a segment with min 330 and max 30 matches 350 through the first
                    // test and 10 through the second.
                    rangeCheck = (mi.minAngle > mi.maxAngle
                            && (normalizedCurrentAngle > mi.minAngle || normalizedCurrentAngle < mi.maxAngle));
                }

                // The first matching segment in list order wins.
                if (rangeCheck) {
                    selectedSegment = mi;
                    break;
                }
            }

            if (selectedSegment != null) {
                if (!selectedSegment.hasAnnotation) {
                    segmentSelected = true;
                    segmentAngle = selectedSegment.angle;
                } else {
                    if (UserManager.getInstance().hasActiveUser()) {
                        segmentSelected = true;
                        segmentAngle = selectedSegment.angle;
                    } else {
                        segmentSelected = false;
                        selectedSegment = null;
                    }
                }
            } else {
                segmentSelected = false;
            }
        } else {
            segmentSelected = false;
        }
    }
    
    /**
     * When the lifted pointer is the tracked one, tracking moves to the other of the first two
     * pointers, and the velocity history is cleared so the fling is measured from one finger only.
     */
    public void handlePointerUp(MotionEvent event) {
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        
        final int pointerId = event.getPointerId(pointerIndex);
        
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }
}
