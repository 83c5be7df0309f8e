/*
 * Draws a wheel image that the user rotates about its centre by dragging or flinging. A tap turns
 * the wheel to the tapped item's own angle, and the item is then reported to a WheelClickListener.
 * onInterceptTouchEvent claims only presses farther than buttonDiameter from the centre, and
 * onTouchEvent then drives onDrag, onPressUp and onCancelTouch; a tap resolves to an item through
 * WheelItemRegistry. A spin is a chain of msgAnimationStep messages on animationHandler, and
 * animationStep advances currentAngle and schedules the next frame 16 ms later until finishSpin.
 * The cached login state chooses the enabled or disabled bitmap and drives cross-fades between
 * them.
 */
package dk.lorbelio.erhverv.mobilbank.widget.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.units.LocaleManager;

public class WheelLayout extends RelativeLayout {

    private static final String logTag = WheelLayout.class.getSimpleName();

    protected static final int INVALID_POINTER_ID = -1;

    /**
     * Message code for animation frames on animationHandler; removeMessages with this code cancels
     * a queued frame before a new spin starts or when the animation stops.
     */
    protected static final int msgAnimationStep = 239875;

    /**
     * Tolerance in degrees for treating the interpolated angle as having reached the end of the
     * spin.
     */
    protected static final float EPSILON = 0.1f;

    protected static final int OFF = 0;

    protected static final int ON = 1;

    /**
     * Holds 3, the value of MotionEvent.ACTION_CANCEL, so the switch in onTouchEvent sends cancel
     * events to onCancelTouch.
     */
    protected static final int CANCEL = 3;

    /**
     * Set to ON only for a press that began outside the central radius; onInterceptTouchEvent and
     * onPressUp read it to decide whether the gesture belongs to the wheel.
     */
    protected int pressState;

    protected int activePointerId;

    protected boolean interceptDisabled;

    /**
     * A spin runs from startAngle across angleDelta degrees. targetAngle is the exact angle
     * finishSpin snaps to, or -1 after a fling, in which case the wheel stays wherever the spin
     * ended.
     */
    protected float startAngle;
    protected float angleDelta;

    protected float targetAngle;

    protected float centerX;
    protected float centerY;

    protected float downX;
    protected float downY;

    protected ClickRunnable clickRunnable;
    protected ReleaseRunnable releaseRunnable;
    protected TapRunnable tapRunnable;

    /**
     * tapPending means the press can still count as a tap; releasePending means a tap was released
     * and the release runnable is queued. A drag past angleThreshold clears both.
     */
    protected boolean tapPending;
    protected boolean releasePending;

    /**
     * downAngle is the finger's angle at the press, lastAngle the finger's angle at the latest
     * move, currentAngle the wheel rotation drawn in onDraw, and itemAngle the rotation of the
     * highlighted item, used to draw the active overlay.
     */
    protected float downAngle;
    protected float lastAngle;
    protected float currentAngle;
    protected float itemAngle;

    /**
     * Degrees the finger may travel around the centre before a press stops counting as a tap.
     */
    protected int angleThreshold;

    /**
     * Compared directly with the distance from the centre in onPressDown, so presses within this
     * many pixels of the centre are left to the children.
     */
    protected float buttonDiameter;

    /**
     * animatingOn and animatingOff select the login cross-fade in onDraw. animating makes
     * onTouchEvent skip its handling and is what animationStep checks before advancing.
     */
    protected boolean animatingOn;
    protected boolean animatingOff;
    protected boolean hasSelection;
    protected boolean loggedIn;

    protected boolean animating;

    protected Bitmap enabledBitmap;
    protected Bitmap disabledBitmap;
    protected Bitmap activeBitmap;

    protected Rect bounds;

    protected Paint paint;

    protected WheelItem selectedItem;

    protected final AnimationHandler animationHandler;

    protected long animationStartTime;
    /**
     * Milliseconds, kept as a float so the progress division in animationStep is done in floating
     * point.
     */
    protected float animationDuration;

    /**
     * Absolute uptime of the next frame message. It advances by 16 ms per step, so frames follow a
     * fixed schedule instead of drifting with handler delay.
     */
    protected long nextFrameTime;

    /**
     * Fraction of the spin that has elapsed, 0 at the start; during login fades onDraw also uses
     * it to scale the overlay bitmap's alpha.
     */
    float animationProgress;

    protected int maxFlingVelocity;
    protected VelocityTracker velocityTracker;

    protected int touchSlop;

    protected WheelClickListener wheelClickListener;

    protected DecelerateInterpolator interpolator;

    protected float spinFactor = 1.5f;

    protected float spinDistance = 50f;

    /**
     * All three constructors reset the same state and end in init, so a new default must be set in
     * each of them.
     */
    public WheelLayout(Context context) {
        super(context);

        downAngle = 0.0f;
        itemAngle = 0.0f;
        lastAngle = 0.0f;
        currentAngle = 0.0f;

        buttonDiameter = 0.0f;

        pressState = OFF;

        interceptDisabled = false;

        animatingOn = false;
        animatingOff = false;

        hasSelection = false;
        loggedIn = false;

        selectedItem = null;

        animating = false;

        this.animationHandler = new AnimationHandler(this);

        this.startAngle = 0.0f;
        this.angleDelta = 0.0f;
        this.targetAngle = 0.0f;
        this.spinFactor = 1.5f;
        this.spinDistance = 50f;

        this.animationProgress = 0.0f;

        this.tapRunnable = null;

        this.downX = 0.0f;
        this.downY = 0.0f;

        this.tapPending = false;
        this.releasePending = false;

        this.activePointerId = INVALID_POINTER_ID;

        init(context, null);
    }

    public WheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        downAngle = 0.0f;
        itemAngle = 0.0f;
        lastAngle = 0.0f;
        currentAngle = 0.0f;

        buttonDiameter = 0.0f;

        pressState = OFF;

        interceptDisabled = false;

        animatingOn = false;
        animatingOff = false;

        hasSelection = false;
        loggedIn = false;

        selectedItem = null;

        animating = false;

        this.animationHandler = new AnimationHandler(this);

        this.startAngle = 0.0f;
        this.angleDelta = 0.0f;
        this.targetAngle = 0.0f;
        this.spinFactor = 1.5f;
        this.spinDistance = 50f;

        this.animationProgress = 0.0f;

        this.tapRunnable = null;

        this.downX = 0.0f;
        this.downY = 0.0f;

        this.tapPending = false;
        this.releasePending = false;

        this.activePointerId = INVALID_POINTER_ID;

        init(context, attrs);
    }

    public WheelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        downAngle = 0.0f;
        itemAngle = 0.0f;
        lastAngle = 0.0f;
        currentAngle = 0.0f;

        buttonDiameter = 0.0f;

        pressState = OFF;

        interceptDisabled = false;

        animatingOn = false;
        animatingOff = false;

        hasSelection = false;
        loggedIn = false;

        selectedItem = null;

        animating = false;

        this.animationHandler = new AnimationHandler(this);

        this.startAngle = 0.0f;
        this.angleDelta = 0.0f;
        this.targetAngle = 0.0f;
        this.spinFactor = 1.5f;
        this.spinDistance = 50f;

        this.animationProgress = 0.0f;

        this.tapRunnable = null;

        this.downX = 0.0f;
        this.downY = 0.0f;

        this.tapPending = false;
        this.releasePending = false;

        this.activePointerId = INVALID_POINTER_ID;

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);

        this.interpolator = new DecelerateInterpolator();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // In layout preview the wheel drawables come straight from DrawableIds and the radius is a
        // fixed 80 px. At runtime LocaleManager picks the wheel images, and the radius is 60 dp
        // converted to pixels, for example 120 px at density 2.0.
        if (isInEditMode()) {
            enabledBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.wheel_enabled);
            disabledBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.wheel_disabled);
            activeBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.wheel_active_button);
            buttonDiameter = 80;
        } else {
            enabledBitmap = BitmapFactory.decodeResource(getResources(), LocaleManager.getInstance().getWheelEnabledDrawableId());
            disabledBitmap = BitmapFactory.decodeResource(getResources(), LocaleManager.getInstance().getWheelDisabledDrawableId());
            activeBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.wheel_active_button);

            buttonDiameter = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60,
                    getResources().getDisplayMetrics()
            );
        }

        // A finger that travels more than 10 degrees ends tap detection; see isBeyondThreshold.
        this.angleThreshold = 10;

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Only a press outside the central radius starts a wheel gesture; pressState ON then makes
     * onInterceptTouchEvent return true, so the wheel takes the gesture from its children. A press
     * inside the radius sets OFF and leaves the gesture to the children.
     */
    private void onPressDown(MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();

        float distance = distanceFromCenter(eventX, eventY);

        if (distance > buttonDiameter) {
            activePointerId = event.getPointerId(0);
            pressState = ON;
            downAngle = lastAngle = angleOf(eventX, eventY);

            // A press during a spin stops the wheel where it is; resetAngle also clears any
            // selection.
            if (animating) {
                resetAngle(currentAngle);
            }
            downX = eventX;
            downY = eventY;
            tapPending = true;

            if (tapRunnable == null) {
                tapRunnable = new TapRunnable(this);
            }

            // Scheduled after the system tap timeout; cancelTapPending removes it when the press
            // becomes a drag, is released or is cancelled.
            postDelayed(tapRunnable, ViewConfiguration.getTapTimeout());
        } else {
            pressState = OFF;
        }

        invalidate();
    }

    private boolean isBeyondThreshold(float startAngle, float endAngle) {
        float thetaDiff = AngleUtil.angleDifference(startAngle, endAngle);

        return (Math.abs(thetaDiff) > angleThreshold);
    }

    /**
     * Returns the touch direction in degrees, from 0 to 360, with 0 straight below the centre and
     * values rising clockwise on screen. For example, a point directly above gives atan2 = -90,
     * then -90 - 90 = -180, then +360 = 180; a point directly to the left gives 180 - 90 = 90.
     */
    private float angleOf(float x, float y) {
        float opp = y - centerY;
        float adj = x - centerX;
        float angle = (float) (Math.atan2(opp, adj) * (180.0 / Math.PI));

        angle -= 90;

        while (angle < 0) {
            angle += 360;
        }
        while (angle > 360) {
            angle -= 360;
        }

        return angle;
    }

    /**
     * Rotates the wheel by the finger's angle change since the last move, so the wheel follows the
     * finger. For example, lastAngle 100 and a new angle of 110 give deltaAngle -10, so
     * currentAngle rises by 10 before AngleUtil normalises it.
     */
    private void onDrag(MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();

        float angle = angleOf(eventX, eventY);
        float deltaAngle = lastAngle - angle;

        currentAngle = AngleUtil.normalizeAngle(currentAngle - deltaAngle);

        lastAngle = angle;

        // Once the finger is more than angleThreshold from its down angle, the press is a drag:
        // the selection is dropped, and pending tap and release callbacks are removed.
        if (isBeyondThreshold(downAngle, angle)) {
            if (releaseRunnable == null) {
                releaseRunnable = new ReleaseRunnable(this);
            }

            selectedItem = null;
            hasSelection = false;


            downX = -1;

            cancelReleasePending();
            cancelTapPending();
        }

        invalidate();
    }

    private float distanceFromCenter(float x, float y) {
        final float dy = y - centerY;
        return (float) Math.hypot(x - centerX, dy);
    }

    /**
     * Ends a press in one of two ways. For a tap, it resolves the item under the press, posts
     * ClickRunnable (or calls performClick directly if posting fails) and queues the release.
     * Otherwise, for an active press, it reads the velocity tracker and spins the wheel if the
     * release was a fling.
     */
    private void onPressUp(final MotionEvent event) {
        if (tapPending || releasePending) {
            if (tapPending) {
                releasePending = true;

                // resolveItem runs only on the first release. releasePending then stays set until
                // cancelReleasePending or onCancelTouch clears it.
                resolveItem();
            }

            if (clickRunnable == null) {
                clickRunnable = new ClickRunnable(this);
            }

            if (!post(clickRunnable)) {
                performClick();
            }

            if (releaseRunnable == null) {
                releaseRunnable = new ReleaseRunnable(this);
            }

            // A fresh tap waits the system pressed-state duration before the release runs. A
            // repeat release posts it at once, or runs it inline if posting fails.
            if (tapPending) {
                postDelayed(releaseRunnable, ViewConfiguration.getPressedStateDuration());
            } else {
                if (!post(releaseRunnable)) {
                    releaseRunnable.run();
                }
            }

            cancelTapPending();
        } else if (pressState == ON) {

            // If the press is on, check for a fling gesture and spin the wheel accordingly
            final VelocityTracker velocityTracker = this.velocityTracker;
            // Computes velocity in pixels per second, capped at the system's maximum fling speed.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

            final float vX = velocityTracker.getXVelocity();
            final float vY = velocityTracker.getYVelocity();
            final float absVX = Math.abs(vX);
            final float absVY = Math.abs(vY);

            final float eventX = event.getX();
            final float eventY = event.getY();

            // Fling
            if (absVX > absVY) {
                // The faster axis decides the spin. Its speed must exceed 30 px/s and is clamped
                // to ±650, and spinBy then uses that number directly as degrees of rotation; for
                // example, vX = 900 below the centre becomes spinBy(-650).
                if (absVX > 30f) {
                    final float absoluteLimit = 650f;

                    float velocity;
                    if (vX > absoluteLimit) {
                        velocity = absoluteLimit;
                    } else if (vX < -absoluteLimit) {
                        velocity = -absoluteLimit;
                    } else {
                        velocity = vX;
                    }

                    // The sign depends on which half the finger is in, so the wheel turns the way
                    // the rim under the finger moved: a rightward swipe above the centre gives a
                    // positive, clockwise spin, and below the centre a negative one.
                    if (eventY > centerY) {
                        spinBy(-velocity);
                    } else {
                        spinBy(velocity);
                    }
                }

            }
            // Fling
            else {
                // When both axes have the same speed, neither branch runs and the wheel does not
                // spin.
                if (absVX < absVY) {
                    if (absVY > 30f) {
                        final float absoluteLimit = 650f;

                        float velocity;
                        if (vY > absoluteLimit) {
                            velocity = absoluteLimit;
                        } else if (vY < -absoluteLimit) {
                            velocity = -absoluteLimit;
                        } else {
                            velocity = vY;
                        }

                        if (eventX > centerX) {
                            spinBy(velocity);
                        } else {
                            spinBy(-velocity);
                        }
                    }
                }
            }

            // The tracker is released here, and the touch handlers obtain a new one on the next
            // event.
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }

        pressState = OFF;

        invalidate();
    }

    /**
     * Abandons the press: clears the press and release flags and the pending tap, so no item is
     * resolved for this gesture.
     */
    private void onCancelTouch(final MotionEvent event) {
        pressState = OFF;
        releasePending = false;
        downX = -1;

        cancelTapPending();
    }

    /**
     * Finds the item under the press point, accepting only points closer to the centre than
     * centerX, half the view width. The lookup uses currentAngle - lastAngle after AngleUtil
     * normalises it; for example, currentAngle 30 and lastAngle 200 give -170 before normalising.
     * An item that requires login is selected only while SessionManager reports a login; otherwise
     * the selection is cleared.
     */
    final void resolveItem() {
        float distanceFromCenter = distanceFromCenter(downX, downY);

        if (distanceFromCenter < centerX) {
            float deltaAngle = currentAngle - lastAngle;

            deltaAngle = AngleUtil.normalizeAngle(deltaAngle);

            selectedItem = WheelItemRegistry.getInstance().findItemAt(deltaAngle);

            if (selectedItem != null) {
                if (selectedItem.isLoginRequired()) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        hasSelection = true;
                        itemAngle = selectedItem.getAngle();
                    } else {
                        hasSelection = false;

                        selectedItem = null;
                    }
                } else {
                    hasSelection = true;
                    itemAngle = selectedItem.getAngle();
                }
            } else {
                hasSelection = false;
            }
        } else {
            hasSelection = false;
        }
    }

    /**
     * Advances a running spin by one frame. Progress is elapsed time divided by duration, and the
     * decelerate interpolator maps it to a fraction of angleDelta. For example, a 900 ms spin with
     * 450 ms elapsed has progress 0.5; the default curve 1 - (1 - t)^2 turns that into 0.75, so 75
     * percent of angleDelta is covered.
     */
    final void animationStep() {
        if (animating) {
            final long curTime = SystemClock.uptimeMillis();

            animationProgress = (curTime - animationStartTime) / animationDuration;

            nextFrameTime += 16L;

            if (animationProgress <= 1) {
                float interpolated = interpolator.getInterpolation(this.animationProgress);

                currentAngle = AngleUtil.normalizeAngle((startAngle + (interpolated * angleDelta)));

                // Ends the spin as soon as the angle is within EPSILON (0.1 degree) of startAngle
                // + angleDelta; otherwise frames continue until progress passes 1.
                if (currentAngle < startAngle + angleDelta + EPSILON && currentAngle > startAngle + angleDelta - EPSILON) {
                    finishSpin();
                }

                final Message msg = this.animationHandler.obtainMessage(msgAnimationStep);
                // The next frame is scheduled at nextFrameTime, an absolute time that was moved
                // forward by 16 ms above.
                this.animationHandler.sendMessageAtTime(msg, this.nextFrameTime);

                invalidate();

            } else {
                finishSpin();
            }

        }
    }

    /**
     * Replaces the enabled and disabled bitmaps with the ones LocaleManager now selects and keeps
     * activeBitmap. The old bitmaps are recycled before the new ones are decoded, so both sets are
     * never held at once.
     */
    public void reloadImages() {

        if (disabledBitmap != null) {
            disabledBitmap.recycle();
            disabledBitmap = null;
        }

        if (enabledBitmap != null) {
            enabledBitmap.recycle();
            enabledBitmap = null;
        }

        System.gc();
        enabledBitmap = BitmapFactory.decodeResource(getResources(), LocaleManager.getInstance().getWheelEnabledDrawableId());
        disabledBitmap = BitmapFactory.decodeResource(getResources(), LocaleManager.getInstance().getWheelDisabledDrawableId());

        invalidate();
    }

    /**
     * Animates the wheel to an absolute angle the shorter way round. For example, currentAngle 350
     * and a target of 10 give delta -340, which becomes 360 - 340 = 20, a 20 degree clockwise
     * turn. The duration grows with distance: 800 ms plus 1 ms per degree, 820 ms in this case.
     */
    public void spinTo(float targetAngle) {
        this.animationHandler.removeMessages(msgAnimationStep);

        startAngle = AngleUtil.normalizeAngle(currentAngle);
        this.targetAngle = targetAngle;
        float delta = this.targetAngle - currentAngle;

        if (delta > 180) {
            angleDelta = -(360 - delta);
        } else if (delta < -180) {
            angleDelta = 360 + delta;
        } else {
            angleDelta = delta;
        }

        this.animationStartTime = SystemClock.uptimeMillis();
        this.nextFrameTime = this.animationStartTime + 16;
        this.animationDuration = 800.0f + (Math.abs(angleDelta));

        this.animating = true;

        Message msg = this.animationHandler.obtainMessage(msgAnimationStep);
        this.animationHandler.sendMessageAtTime(msg, this.nextFrameTime);
    }

    /**
     * Spins by a relative angle over a fixed 1150 ms. If targetAngle is not -1, finishSpin snaps
     * the wheel to it at the end.
     */
    public void animateTo(float angle, float targetAngle) {
        this.animationHandler.removeMessages(msgAnimationStep);

        startAngle = AngleUtil.normalizeAngle(currentAngle);
        this.targetAngle = targetAngle;
        this.angleDelta = angle;

        this.animationStartTime = SystemClock.uptimeMillis();
        this.nextFrameTime = this.animationStartTime + 16;
        this.animationDuration = 1150.0f;

        this.animating = true;

        this.animationHandler.removeMessages(msgAnimationStep);

        Message msg = this.animationHandler.obtainMessage(msgAnimationStep);
        this.animationHandler.sendMessageAtTime(msg, this.nextFrameTime);
    }

    /**
     * When the tracked finger lifts while others stay down, tracking moves to pointer 0, or to
     * pointer 1 if pointer 0 lifted. The velocity history is cleared so that later velocities are
     * measured without the lifted finger's movement.
     */
    protected void handlePointerUp(MotionEvent event) {
        // Index of the pointer that went up, taken from the pointer-index bits of the action.
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

            activePointerId = event.getPointerId(newPointerIndex);

            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    public void clearSelection() {
        hasSelection = false;
        selectedItem = null;

        invalidate();
    }

    /**
     * Passing -1 as the target keeps whatever angle the spin ends at, because finishSpin skips the
     * snap for -1.
     */
    public void spinBy(float angle) {
        animateTo(angle, -1);
    }

    /**
     * With a resolved item, spins to the item's angle, and finishSpin then notifies the listener.
     * Without one, clears any stale selection. The click is always reported as handled.
     */
    @Override
    public boolean performClick() {

        if (hasSelection && selectedItem != null) {
            spinTo(selectedItem.getAngle());
        } else {
            selectedItem = null;
            hasSelection = false;
        }

        return true;
    }

    /**
     * Stops any animation at once and jumps to the given angle; the parameter shadows the field of
     * the same name.
     */
    public void resetAngle(float startAngle) {
        animating = false;
        animatingOff = false;
        animatingOn = false;
        paint.setAlpha(255);
        this.animationHandler.removeMessages(msgAnimationStep);
        currentAngle = startAngle;

        hasSelection = false;

        selectedItem = null;

        invalidate();
    }

    /**
     * True only during the login fades; a spin sets only animating, so it does not count here.
     */
    public boolean isAnimating() {
        return animatingOff || animatingOn;
    }

    /**
     * Compares the cached loggedIn with SessionManager and starts a fade only when the state has
     * changed: logging in fades to the enabled image after 150 ms, and logging out fades to the
     * disabled image after 100 ms. Setting animating also makes onTouchEvent skip its handling
     * while the fade runs.
     */
    public void toggleLoginState() {
        if (!loggedIn) {

            loggedIn = SessionManager.getInstance().isLoggedIn();

            if (loggedIn) {
                animating = true;
                animatingOn = true;
                animatingOff = false;

                postDelayed(new LoginAnimationRunnable(this), 150);
            }
        } else {
            loggedIn = SessionManager.getInstance().isLoggedIn();

            if (!loggedIn) {
                animating = true;
                animatingOff = true;
                animatingOn = false;

                postDelayed(new LogoutAnimationRunnable(this), 100);
            }
        }

        selectedItem = null;
        hasSelection = false;

    }

    /**
     * Checks login again at notify time, because the session may have changed during the spin;
     * selectedItem must be non-null.
     */
    public void notifyItemSelected() {
        if (wheelClickListener != null) {
            if (!selectedItem.isLoginRequired() || selectedItem.isLoginRequired() && SessionManager.getInstance().isLoggedIn()) {
                wheelClickListener.onWheelItemClick(selectedItem);
            }
        }
    }

    /**
     * Acts only while a release is queued, and drops the selection along with it.
     */
    protected void cancelReleasePending() {
        if (releasePending && releaseRunnable != null) {
            hasSelection = false;
            selectedItem = null;

            releasePending = false;
            removeCallbacks(releaseRunnable);
            invalidate();
        }
    }

    /**
     * Does nothing until the first press has created tapRunnable.
     */
    protected void cancelTapPending() {
        if (tapRunnable != null) {
            removeCallbacks(tapRunnable);
            tapPending = false;
            invalidate();
        }
    }

    /**
     * Updates loggedIn before the entrance animation starts, so onDraw shows the image that
     * matches the current session.
     */
    public void playStartAnimation() {
        loggedIn = SessionManager.getInstance().isLoggedIn();

        final Animation animation = AnimationUtils.loadAnimation(getContext(), AnimRes.wheel_start_animation);
        animation.setAnimationListener(new StartAnimationListener(this));

        startAnimation(animation);
    }

    /**
     * Common end of every spin: clears all animation flags, restores full paint alpha after a
     * fade, snaps to targetAngle unless it is -1, and reports a selected item to the listener.
     */
    public void finishSpin() {
        animating = false;
        animatingOff = false;
        animatingOn = false;
        paint.setAlpha(255);

        this.animationProgress = 0;

        this.animationHandler.removeMessages(msgAnimationStep);

        if (targetAngle != -1) {
            currentAngle = targetAngle;
        }

        if (hasSelection && selectedItem != null) {
            notifyItemSelected();
        }

        invalidate();
    }

    /**
     * Unlike finishSpin, keeps the current angle and drops the selection without notifying anyone.
     */
    public void stopAnimation() {
        if (animating) {
            animating = false;
            animatingOff = false;
            animatingOn = false;
            paint.setAlpha(255);

            this.animationHandler.removeMessages(msgAnimationStep);

            hasSelection = false;
            selectedItem = null;

            invalidate();
        }
    }

    /**
     * Recycles all three bitmaps to free their pixel memory as soon as the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (activeBitmap != null) {
            activeBitmap.recycle();
            activeBitmap = null;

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
     * Everything is drawn rotated by currentAngle about the centre and scaled into bounds. During
     * a login fade the old image is drawn opaque, and the new one is drawn over it at alpha 255 ×
     * animationProgress; for example, progress 0.4 gives alpha 102.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        canvas.rotate(currentAngle, centerX, centerY);

        if (animatingOn) {
            paint.setAlpha(255);
            canvas.drawBitmap(disabledBitmap, null, bounds, paint);

            paint.setAlpha((int) (255 * animationProgress));
            canvas.drawBitmap(enabledBitmap, null, bounds, paint);
        } else if (animatingOff) {
            paint.setAlpha(255);
            canvas.drawBitmap(enabledBitmap, null, bounds, paint);

            paint.setAlpha((int) (255 * animationProgress));
            canvas.drawBitmap(disabledBitmap, null, bounds, paint);
        } else if (loggedIn) {
            canvas.drawBitmap(enabledBitmap, null, bounds, paint);
        } else {
            canvas.drawBitmap(disabledBitmap, null, bounds, paint);
        }

        // The highlight is rotated back by itemAngle inside the wheel's rotation, so its net
        // rotation is currentAngle - itemAngle. At the end of spinTo, where currentAngle equals
        // itemAngle, it sits at its unrotated position.
        if (hasSelection) {
            canvas.save();
            canvas.rotate(-itemAngle, centerX, centerY);

            canvas.drawBitmap(activeBitmap, null, bounds, paint);

            canvas.restore();
        }

        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Moves during an active press are intercepted without further handling
        boolean result = true;
        // ACTION_MASK removes the pointer-index bits, so multi-touch actions compare equal to the
        // plain constants.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (!interceptDisabled && (action != MotionEvent.ACTION_MOVE || pressState == OFF)) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (action) {
                // ACTION_DOWN reaches onPressDown only here; the down case in onTouchEvent just
                // returns true.
                case MotionEvent.ACTION_DOWN:
                    onPressDown(event);
                    break;

                case MotionEvent.ACTION_UP: {
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                    handlePointerUp(event);
                }
                break;
            }

            // Returning true for a down event outside the central radius takes the gesture from
            // the child views; a press inside the radius returns false, so the children receive
            // it.
            result = (pressState != OFF);
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // In layout preview the centre and bounds are also set here; at runtime onSizeChanged sets
        // them.
        if (isInEditMode()) {
            float cX = (r - l);
            float cY = (b - t);

            centerX = cX * 0.5f;
            centerY = cY * 0.5f;

            bounds = new Rect(0, 0, (int) (cX), (int) (cY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The centre and drawing bounds follow the view size: a 400 × 400 view gets centre (200,
        // 200), and the radius limit in resolveItem becomes 200.
        float cX = w;
        float cY = h;

        centerX = cX * 0.5f;
        centerY = cY * 0.5f;

        bounds = new Rect(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // While any animation runs, events skip the wheel's handling and go straight to the
        // superclass.
        if (!animating) {

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    onDrag(event);
                }
                break;

                case MotionEvent.ACTION_UP: {
                    onPressUp(event);
                }
                break;

                case CANCEL: {
                    onCancelTouch(event);
                }
                break;

                // A second finger lifting is handled the same way as a full release.
                case MotionEvent.ACTION_POINTER_UP: {
                    onPressUp(event);
                }
                break;
            }
        }

        // Every action except down, which is always claimed above, returns the superclass result.
        return super.onTouchEvent(event);
    }

    /**
     * Sets the central radius that onPressDown checks; with 0, every press except one exactly at
     * the centre turns the wheel.
     */
    public void setLoginButtonDiameter(float diameter) {
        this.buttonDiameter = diameter;
    }

    public void setOnWheelButtonClickListner(WheelClickListener listener) {
        wheelClickListener = listener;
    }
}
