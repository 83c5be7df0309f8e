/*
 * EditText with three touch modes chosen by two public flags. In custom keyboard mode, touches
 * only update the pressed look and request focus, and the system soft keyboard is hidden on focus
 * and after each touch. In alt input block mode, the view handles press, tap and click itself with
 * delayed runnables instead of calling the superclass. Otherwise touches go to the superclass. The
 * three runnables share pressPending with onTouchEvent, and cancelPendingPress and
 * onDetachedFromWindow remove whatever is still posted.
 */
package com.obnefen.shared.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.shared.ui.LongClickBlocker;
import app.shared.ui.edit.SelectionCallback;

public class EditTextStandard extends EditText
{

	/**
	 * Read only when customKeyboardEnabled is false; when true, the superclass onTouchEvent is
	 * never called.
	 */
	public boolean altInputBlockEnabled = false;
	/**
	 * Takes precedence over altInputBlockEnabled in onTouchEvent, and also decides whether focus
	 * and clicks show or hide the system keyboard.
	 */
	public boolean customKeyboardEnabled = false;
	/**
	 * True from ACTION_DOWN until tapTask runs or the press is cancelled, so a quick tap released
	 * before the tap timeout still counts as a click.
	 */
	public boolean pressPending = false;
	public int touchSlop; // Distance the 'finger' must move to trigger scroll.
	/**
	 * The three tasks are created lazily and reused, so removeCallbacks finds the same instance
	 * that was posted.
	 */
	public PressResetRunnable pressResetTask;
	public TapRunnable tapTask;
	public ClickRunnable clickTask;

	@Override
	public boolean performClick()
	{
		// With the custom keyboard on, a click does not show the system keyboard.
		if (!customKeyboardEnabled)
		{
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		}
		return super.performClick();
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
		{
			// Gaining focus with the custom keyboard on hides any system keyboard instead of
			// showing it.
			if (customKeyboardEnabled)
			{
				hideSoftKeyboard();
			}
			else
			{
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);				
			}
		}
	}

	public EditTextStandard(Context context)
	{
		super(context);
		initStyle(context);
	}

	public EditTextStandard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initStyle(context);
	}

	public EditTextStandard(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initStyle(context);
	}
	public final void initStyle(Context context)
	{
		// In the layout editor this block is skipped, so touchSlop stays 0 there.
		if (!isInEditMode())
		{
			ViewConfiguration vc = ViewConfiguration.get(context);
			touchSlop = vc.getScaledTouchSlop();
			if (getTypeface() != null && getTypeface().isBold())
			{
				setTypeface(app.util3.AppUtils.boldTypeface, Typeface.NORMAL);
			}
			else
			{
				setTypeface(app.util3.AppUtils.lightTypeface);
			}
		}
	}

	/**
	 * This method disables the ability to select text of an EditText field.
	 * NOTE: The text will still be displayed in the normal color, you should
	 * set this from your xml layout.
	 */
	public void disableTextSelection()
	{

		// The selection callback and long-click blocker are installed only on API 11 and later,
		// while setLongClickable(false) applies on every level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setCustomSelectionActionModeCallback(new SelectionCallback(this));
			setOnLongClickListener(new LongClickBlocker(this));
		}

		setLongClickable(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setTextIsSelectable(false);
		}
		
		
	}

	public void setEnableAltInputBlock(boolean enable)
	{
		altInputBlockEnabled = enable;
	}

	
	public void setEnableCustomKeyboard(boolean enable)
	{
		customKeyboardEnabled = enable;
	}

	/**
	 * Hides the soft keyboard when the custom keyboard is enabled.
	 */
	public final void hideSoftKeyboard()
	{
		// Does nothing unless the custom keyboard is on.
		if (customKeyboardEnabled)
		{
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Custom keyboard mode consumes DOWN, MOVE, CANCEL, OUTSIDE and UP. UP also requests
		// focus, which hides the system keyboard through onFocusChanged.
		if (customKeyboardEnabled)
		{
			int action = event.getAction();

			// Cancelled on every event, so holding a finger down never fires a long press.
			cancelLongPress();

			boolean dealtWith;

			switch (action)
			{
				default:
					// Any other action, such as a second pointer, is reported as unhandled.
					dealtWith = false;
					break;
				case MotionEvent.ACTION_DOWN:
					dealtWith = true;
					setPressed(true);
					break;
				case MotionEvent.ACTION_MOVE:
					// There is no bounds check, since we really want to have
					// the 'drawable state'
					// and not the finger 'state', guarantee it ends correct.
					dealtWith = true;
					setPressed(true);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					dealtWith = true;
					setPressed(false);
					break;
				case MotionEvent.ACTION_UP:
					dealtWith = true;
					setPressed(false);
					requestFocus();
					break;

			}
			refreshDrawableState();
			// Hides any system keyboard that focus may have opened during this event.
			hideSoftKeyboard();

			return dealtWith;
		}
		if (altInputBlockEnabled)
		{
			if (!isEnabled())
			{
				// A disabled view that is clickable still consumes the touch
				// events, it just doesn't respond to them.
				if (event.getAction() == MotionEvent.ACTION_UP && isPressed())
				{
					setPressed(false);
				}
				return isClickable() || isLongClickable();
			}

			// A view that is neither clickable nor long-clickable returns false, leaving the event
			// to its parents.
			if (isClickable() || isLongClickable())
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// The pressed look appears only when tapTask runs after the tap timeout.
						// Until then pressPending marks the touch as a possible tap.
						pressPending = true;
						if (tapTask == null)
						{
							tapTask = new TapRunnable();
						}
						postDelayed(tapTask, ViewConfiguration.getTapTimeout());
						break;

					case MotionEvent.ACTION_MOVE:
						int x = (int) event.getX();
						int y = (int) event.getY();
						// The view's size is widened by touchSlop on each side. For example, with
						// a width of 100 and a slop of 8, x from -8 to 107 is still inside.
						boolean inView = (x >= -touchSlop && y >= -touchSlop && x < ((getRight() - getLeft()) + touchSlop) && y < ((getBottom() - getTop()) + touchSlop));

						if (!inView)
						{
							// Leaving the area drops both the pending tap and the pressed look, so
							// the later ACTION_UP does nothing.
							cancelPendingPress();
							if (isPressed())
							{
								setPressed(false);
							}
						}
						break;

					case MotionEvent.ACTION_UP:
						if (isPressed() || pressPending)
						{
							boolean focusTaken = false;
							// If this touch gives the view focus, no click is performed. Only a
							// touch on a view that is already focused, or cannot take focus,
							// clicks.
							if (isFocusable() && isFocusableInTouchMode() && !isFocused())
							{
								focusTaken = requestFocus();
							}
							if (!focusTaken)
							{
								if (clickTask == null)
								{
									clickTask = new ClickRunnable();
								}

								// The click runs on a later message; if posting fails, it runs at
								// once.
								if (!post(clickTask))
								{
									performClick();
								}
							}
							// A tap released before the tap timeout shows the pressed look now and
							// clears it after the pressed-state duration. Otherwise the reset is
							// posted right away.
							if (pressPending)
							{
								setPressed(true);
							}
							if (pressResetTask == null)
							{
								pressResetTask = new PressResetRunnable();
							}

							if (pressPending)
							{
								postDelayed(pressResetTask, ViewConfiguration.getPressedStateDuration());
							}
							else
							{
								// If the post failed, unpress right now
								if (!post(pressResetTask))
								{
									setPressed(false);
								}
							}
							// Removes tapTask, which would otherwise set the pressed look again
							// after release.
							cancelPendingPress();
						}
						break;

					case MotionEvent.ACTION_CANCEL:
						setPressed(false);
						cancelPendingPress();
						break;
				}
				return true;
			}
			return false;
		}
		else
		{
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Removes posted tasks so none runs after detach. The pressed look is reset only if a
		// reset task was ever created.
		if (pressResetTask != null)
		{
			setPressed(false);
			removeCallbacks(pressResetTask);
		}
		cancelPendingPress();
		if (clickTask != null)
		{
			removeCallbacks(clickTask);
		}
		super.onDetachedFromWindow();
	}

	public final void cancelPendingPress()
	{
		// pressPending is cleared only when tapTask exists. It is created in the same ACTION_DOWN
		// step that first sets pressPending.
		if (tapTask != null)
		{
			pressPending = false;
			removeCallbacks(tapTask);

		}
	}

	private final class TapRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// Tap timeout reached: the touch becomes a visible press and is no longer pending.
			pressPending = false;
			setPressed(true);
		}
	}

	private final class PressResetRunnable implements Runnable
	{
		@Override
		public void run()
		{
			setPressed(false);
		}
	}

	private final class ClickRunnable implements Runnable
	{
		@Override
		public void run()
		{
			EditTextStandard.this.performClick();
		}
	}
}
