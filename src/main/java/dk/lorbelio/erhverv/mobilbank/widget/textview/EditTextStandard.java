/*
 * An EditText that applies the app fonts and shows the soft keyboard on focus and on click. It can
 * also swap the default touch handling for a small press-and-click state machine. That machine is
 * driven by three lazily created runnables, which are posted and cancelled through the view's
 * message queue. blockSelection turns off long press and text selection. onDetachedFromWindow
 * removes any pending callbacks.
 */
package dk.lorbelio.erhverv.mobilbank.widget.textview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dk.lorbelio.erhverv.mobilbank.units.AndroidVersion;
import dk.lorbelio.erhverv.mobilbank.units.Fonts;

public class EditTextStandard extends EditText {
	/**
	 * When true, onTouchEvent uses the custom handling below instead of EditText's own.
	 */
	private boolean altInputBlock = false;
	/**
	 * The scaled touch slop, used as the margin around the bounds before a move cancels the press.
	 */
	private int touchSlop;
	/**
	 * Set on ACTION_DOWN. It is cleared whenever the tap timeout is cancelled.
	 */
	boolean pressPending = false;
	private TapTimeoutRunnable tapTimeoutRunnable;
	private ResetPressedRunnable resetPressedRunnable;
	private PerformClickRunnable performClickRunnable;
	
	public EditTextStandard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public EditTextStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public EditTextStandard(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		// Fonts are skipped in the layout editor. A bold typeface from XML maps to the bold font,
		// and anything else maps to the regular font.
		if(!isInEditMode()) {
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

			if(this.getTypeface() != null && this.getTypeface().isBold()) {
				this.setTypeface(Fonts.bold, Typeface.NORMAL);
			} else {
				this.setTypeface(Fonts.regular);
			}
		}
	}

	/**
	 * Coordinates are relative to the view. The margin widens every edge: with a width of 200 and
	 * a margin of 8, x is accepted from -8 up to, but not including, 208.
	 */
	private boolean isWithinBounds(float x, float y, float security) {
		return x >= -security 
				&& y >= -security 
				&& x < getRight()-getLeft() + security
				&& y < getBottom()-getTop() + security;
	}

	private void cancelPerformClick() {
		if (performClickRunnable != null) {
			EditTextStandard.this.removeCallbacks(performClickRunnable);
		}
	}

	private void cancelPressedState() {
		// Acts only while a press is pending and a reset runnable has already been created.
		if (pressPending) {
			if (resetPressedRunnable != null) {
				setPressed(false);
				EditTextStandard.this.removeCallbacks(resetPressedRunnable);
			}
		}
	}

	private void cancelTapTimeout() {
		if (tapTimeoutRunnable != null) {
			pressPending = false;
			EditTextStandard.this.removeCallbacks(tapTimeoutRunnable);
		}
	}

	public void blockSelection() {
		// The selection action-mode callback and setTextIsSelectable are applied only on API 11
		// and later. The long-click listener and the non-long-clickable flag are applied on every
		// version.
		if(AndroidVersion.isAtLeast(11)) {
			this.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this));
		}

		this.setOnLongClickListener(new LongClickListener(this));
		this.setLongClickable(false);

		if (AndroidVersion.isAtLeast(11)) {
			this.setTextIsSelectable(false);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears pressed state and every pending runnable before detaching, so none of them run
		// against a detached view.
		cancelPressedState();
		if (resetPressedRunnable != null) {
			setPressed(false);
			removeCallbacks(resetPressedRunnable);
		}
		cancelTapTimeout();
		cancelPerformClick();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		if (focused) {
			// Showing the keyboard implicitly on each gain of focus means focus set from code also
			// brings up the keyboard.
			InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			keyboard.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		
		// When disabled, a clickable view still consumes the event but only clears pressed state
		// on ACTION_UP. When enabled and clickable, every action is consumed.
		if (altInputBlock) {
			if (!isEnabled()) {
				if (event.getAction() == MotionEvent.ACTION_UP && isPressed()) {
					setPressed(false);
				}

				if (isClickable() || isLongClickable()) {
					handled = true;
				} else {
					// We need to leave the event unhandled.
				}
			} else {
			    if (isClickable() || isLongClickable()) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Marks a press as pending and schedules the tap-timeout runnable after
						// the system tap timeout.
						pressPending = true;
					    
					    if (tapTimeoutRunnable == null) tapTimeoutRunnable = new TapTimeoutRunnable(this); 
						postDelayed(tapTimeoutRunnable, ViewConfiguration.getTapTimeout());
						break;

					case MotionEvent.ACTION_UP:
					  if (isPressed() || pressPending) {
							// A tap that takes focus is not also turned into a click. The click is
							// posted only when the field was already focused or the focus request
							// fails. It runs directly if posting fails.
							if (isFocusable() && isFocusableInTouchMode() && !isFocused()) {
								handled = requestFocus();
							}

							if (!handled) {
								if (performClickRunnable == null) performClickRunnable = new PerformClickRunnable(this);
								if (!post(performClickRunnable)) {
									performClick();
								}
							}

							// A quick tap that is still pending is shown as pressed for the
							// pressed-state duration before the reset runs. Otherwise the reset is
							// posted at once, or run inline if posting fails.
							if (pressPending) {
								setPressed(true);
							}
							
							if (resetPressedRunnable == null) resetPressedRunnable = new ResetPressedRunnable(this);
							if (pressPending) {
								postDelayed(resetPressedRunnable, ViewConfiguration.getPressedStateDuration());
							} else if (!post(resetPressedRunnable)) {
								resetPressedRunnable.run();
							}
							
							cancelTapTimeout();
					  }
					  break;
					
					case MotionEvent.ACTION_CANCEL:
					  setPressed(false);
					  cancelTapTimeout();
					  break;
					
					case MotionEvent.ACTION_MOVE:
						int x = (int) event.getX();
						int y = (int) event.getY();

						// Leaving the bounds by more than touchSlop cancels the pending tap and
						// clears the pressed look.
						if (!isWithinBounds(x, y, touchSlop)) {
							cancelTapTimeout();

							if (isPressed()) {
								setPressed(false);
							}
						}
						break;
					}

					handled = true;
				} else {
					// We need to leave the event unhandled.
				}
			}
		} else {
		    handled = super.onTouchEvent(event);
		}
			
		return handled;
	}
	
	@Override
	public boolean performClick() {
		/**
		 * This override is here to ensure the keyboard
		 * is opened when clicking on the field.
		 */
		InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		
		return super.performClick();
	}
	
	/**
	 * Takes effect on the next touch event. It does not cancel runnables that are already posted.
	 */
	public void setEnableAltInputBlock(boolean enabled) {
		this.altInputBlock = enabled;
	}
}
