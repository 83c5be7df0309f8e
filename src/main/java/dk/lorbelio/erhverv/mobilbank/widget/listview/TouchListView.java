/*
 * A ListView whose rows can be dragged to a new place or pushed off one side to be removed. On a
 * down touch within handleWidth of a row's right edge, onInterceptTouchEvent copies the row into a
 * shadowed bitmap, shows it in a floating WindowManager overlay, and records the origin, the
 * target position and the scroll bounds. While dragView is set, onTouchEvent moves the overlay,
 * reports target changes to the drag listener, hides the origin row and auto-scrolls near the
 * edges. On up or cancel it removes the overlay, reports a removal or a drop, and makes the rows
 * visible again.
 */
package dk.lorbelio.erhverv.mobilbank.widget.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import dk.lorbelio.erhverv.mobilbank.AppResourceIds;
import dk.lorbelio.erhverv.mobilbank.units.DimensionUtils;

public class TouchListView extends ListView {

  private ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	private Bitmap dragBitmap;
  private int dragPosition;
	private int dragInsetX;
  int originPosition;
	private final int touchSlop;
	/**
	 * Distance from the touch point to the top of the grabbed row, so the overlay keeps the finger
	 * at the same spot within the row.
	 */
	private int touchOffsetY;
	/**
	 * Screen y minus list y at drag start; adding it turns list coordinates into the window
	 * coordinates the overlay uses.
	 */
	private int rawOffsetY;
	/**
	 * Auto-scroll starts when the finger goes above upperScrollBound or below lowerScrollBound.
	 */
	private int upperScrollBound;
	private int lowerScrollBound;
	private int halfItemHeight;
	private int itemHeight;
	private int doubleItemHeight;
	private int itemWidth;
	private int listHeight;
	private DragListener dragListener;
	private DropListener dropListener;
	RemoveListener removeListener;
	private int removeMode = -1;
	/**
	 * Scratch rectangle shared by getPositionAt and the release handling, so no Rect is allocated
	 * per event.
	 */
	Rect hitRect = new Rect();
	private int handleWidth;
	private int dragHandleId = -1;
	private int dragBackgroundColor = 0;
	private GestureDetector gestureDetector;
	private boolean sortingEnabled = false;

	public TouchListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    /*
     * Reads the drag handle id, the background color of the moved item and the type of removal:
     * 0 - none, 1 - right side, 2 - left side
     */
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, AppResourceIds.TouchListView, 0, 0);
      dragHandleId = a.getResourceId(2, -1);
      dragBackgroundColor = a.getColor(3, 0);
      removeMode = a.getInt(4, -1);
      a.recycle();
    }
		// Width of drag handle in density independent pixels
		handleWidth = DimensionUtils.dpToPx(45.0F);
		
    // Shadow colours and the 5-pixel height are fixed here; the gradient shaders and rectangles
    // are rebuilt at each drag start from the row size.
    topShadowPaint = new Paint();
    bottomShadowPaint = new Paint();
    shadowColor = Color.parseColor("#9A474747");
    transparentColor = Color.parseColor("#00000000");
    shadowHeight = 5;
	}

		
	public void setDragListener(DragListener l) {
		dragListener = l;
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}
	
	/**
	 * Enable sorting of items.
	 */
	public void setSortingEnabled(boolean sortingEnabled) {
		this.sortingEnabled = sortingEnabled;
	}

	/**
	 * The fixed offsets net to -32. Hits at or above the origin move down one, e.g. origin 3 and a
	 * hit on 2 give 3, while a hit on 5 stays 5. A miss gives 0 above the list and -1 otherwise,
	 * which onTouchEvent ignores.
	 */
	private int getPositionForY(int y) {
		int adjusted_y = y - touchOffsetY - 64 + 32;
		int pos = getPositionAt(0, adjusted_y);
		if (pos >= 0) {
			if (pos <= originPosition) {
				pos++;
			}
		} else if (adjusted_y < 0) {
			pos = 0;
		}
		return pos;
	}

	/**
	 * Scans the attached children from last to first and returns the adapter position of the first
	 * whose hit rectangle holds the point, or -1; only visible rows can match.
	 */
	private int getPositionAt(int x, int y) {
		Rect r = hitRect;
		int childCount = getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			getChildAt(i).getHitRect(r);
			if (r.contains(x, y)) {
				return i + getFirstVisiblePosition();
			}
		}
		return -1;
	}

	/**
	 * Hides the origin row with INVISIBLE so it keeps its space, and shows every other attached
	 * child; the loop ends at the first null child.
	 */
	private void updateChildVisibility() {
		int firstVisiblePosition = getFirstVisiblePosition();
		int dragIndex = dragPosition - firstVisiblePosition;
		if (dragPosition > originPosition) {
			dragIndex++;
		}
		int originIndex = originPosition - firstVisiblePosition;
		View originChild = getChildAt(originIndex);
		for (int childIndex = 0;; ++childIndex) {
			View item = getChildAt(childIndex);
			if (item == null) {
				return;
			}
			int visibility = item.equals(originChild) ? View.INVISIBLE
					: View.VISIBLE;
			item.setVisibility(visibility);
		}
	}

	/**
	 * Calls stopDrag first so only one overlay exists. Example: touch y 130 on a row whose top is
	 * 100 gives touchOffsetY 30; with rawOffsetY 200 the overlay top is 300 on screen.
	 */
	private void startDrag(Bitmap bm, int y) {
		stopDrag();
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP;
		dragLayoutParams.x = 0;
		dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so the following touch events keep going to this list.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;
		ImageView v = new ImageView(getContext());
		v.setBackgroundColor(dragBackgroundColor);
    v.setImageBitmap(bm);
		dragBitmap = bm;
		windowManager = (WindowManager) getContext().getSystemService(
				"window");
		windowManager.addView(v, dragLayoutParams);
		dragView = v;
	}

	/**
	 * Shows each attached child. At the end of the children it can rebind the adapter, keeping the
	 * first visible position and its top offset, then lays out again and goes on until a child is
	 * still missing.
	 */
	private void resetChildren(boolean notifyAdapter) {
		int count = 0;
		while (true) {
			View child = getChildAt(count);
			if (child == null) {
				if (notifyAdapter) {
					int position = getFirstVisiblePosition();
					int y = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(position, y);
				}
				// Force children to be recreated where needed
				layoutChildren();
				child = getChildAt(count);
				if (child == null) {
					break;
				}
			}
			child.setVisibility(View.VISIBLE);
			count++;
		}
	}

	/**
	 * Stop dragging item.
	 */
	final void stopDrag() {
		// Does nothing when no drag is active. The image is cleared before the bitmap is recycled,
		// so the view no longer holds the recycled bitmap.
		if (dragView != null) {
			WindowManager windowManager = (WindowManager) getContext()
					.getSystemService("window");
			windowManager.removeView(dragView);
			dragView.setVisibility(View.GONE);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
	}

	/**
	 * Initial bounds can be tighter than the thirds. With height 900, a grab at y 100 and slop 16,
	 * upper is 84; once the finger reaches 300 it becomes 300.
	 */
	private void updateScrollBounds(int y) {
		if (y >= listHeight / 3) {
			upperScrollBound = listHeight / 3;
		}
		if (y <= listHeight * 2 / 3) {
			lowerScrollBound = listHeight * 2 / 3;
		}
	}

	private void updateDragPosition(int x, int y) {
		float alpha_percent = 1;
		int width = dragView.getWidth();
		// Fade out the dragged item towards the remove side
		if (removeMode == 1) {
			if (x > width / 2) {
				alpha_percent = ((float) (width - x)) / ((float) (width / 2));
			}
			dragLayoutParams.alpha = alpha_percent;
		} else if (removeMode == 2) {
			if (x < width / 2) {
				alpha_percent = ((float) x) / ((float) (width / 2));
			}
			dragLayoutParams.alpha = alpha_percent;

		}
		dragLayoutParams.x = 0;
		dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
		windowManager.updateViewLayout(dragView, dragLayoutParams);
	}
	
	
	@Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // With sorting off the list never intercepts and scrolls normally.
    if (!sortingEnabled) {
      return false;
    }
   
    // Initiate gesture detector
    if (gestureDetector == null && removeListener != null && removeMode == 0) {
      gestureDetector = new GestureDetector(getContext(), new DragGestureListener(this));
    }
    if (dragListener != null || dropListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int itemnum = pointToPosition(x, y);
				if (itemnum == AdapterView.INVALID_POSITION) {
					break;
				}
				// Turns the adapter position into an index among the attached children.
				ViewGroup item = (ViewGroup) getChildAt(itemnum
						- getFirstVisiblePosition());
				touchOffsetY = y - item.getTop();
				rawOffsetY = (int) ev.getRawY() - y;
				// Driven by drag handle image view's x position
				if (x > item.getWidth() - handleWidth) {
					item.setDrawingCacheEnabled(true);
					// Create a copy of the drawing cache
					Bitmap bitmap = Bitmap
							.createBitmap(item.getDrawingCache());
					item.setDrawingCacheEnabled(false);
					
					// Cache item width and height
					itemWidth = item.getWidth();
					dragInsetX = Math.round(((float) ((float) itemWidth * 1.01f)
							- (float) itemWidth) / 2.0f);
					// Drag view is slighty bigger to make shadow more visibe
					itemHeight = item.getHeight();
					halfItemHeight = itemHeight / 2;
					doubleItemHeight = itemHeight * 2;
					// Draw shadow for item when it is moved
					topShadowRect = new Rect(0, 0, itemWidth, shadowHeight);
					bottomShadowRect = new Rect(0, itemHeight + shadowHeight,
							itemWidth, itemHeight + shadowHeight + shadowHeight);
					Bitmap pair = Bitmap.createBitmap(itemWidth, itemHeight
							+ shadowHeight + shadowHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(pair);
					// Draw top shadow
					topShadowPaint.setShader(new LinearGradient(0, 0, 0,
							shadowHeight, transparentColor, shadowColor,
							Shader.TileMode.MIRROR));
					canvas.drawRect(topShadowRect, topShadowPaint);
					// Draw bottom shadow
					bottomShadowPaint.setShader(new LinearGradient(0,
							(itemHeight + shadowHeight), 0, (itemHeight
									+ shadowHeight + shadowHeight), shadowColor,
							transparentColor, Shader.TileMode.MIRROR));
					canvas.drawRect(bottomShadowRect, bottomShadowPaint);
					// The row is stretched 2% vertically and drawn with alpha 220 of 255, so the
					// floating copy is slightly see-through.
					canvas.scale(1, 1.02f);
					Paint p = new Paint();
					p.setAntiAlias(true);
					p.setDither(true);
					p.setFilterBitmap(true);
					p.setAlpha(220);
					canvas.drawBitmap(bitmap, 0, shadowHeight, p);
					// startDrag needs touchOffsetY and rawOffsetY, which are set above.
					startDrag(pair, y);
					originPosition = dragPosition = itemnum;
					listHeight = getHeight();
					int touchSlop = this.touchSlop;
					upperScrollBound = Math
							.min(y - touchSlop, listHeight / 3);
					lowerScrollBound = Math.max(y + touchSlop, listHeight * 2 / 3);
					// dragView is now set, which is what onTouchEvent checks to treat the gesture
					// as a drag.
					return false;
				}
				dragView = null;
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
    
    if (gestureDetector != null) {
      gestureDetector.onTouchEvent(ev);
    }
		
    if ((dragListener != null || dropListener != null) && dragView != null) {
			int action = ev.getAction();
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Rect r = hitRect;
				// The overlay size is read into hitRect before stopDrag clears dragView.
				dragView.getDrawingRect(r);
				stopDrag();
				// Removal needs release past three quarters of the width for mode 1 or before one
				// quarter for mode 2, e.g. x > 300 or x < 100 at width 400.
				if (removeMode == 1
						&& ev.getX() > r.left + (r.width() * 3 / 4)) {
					if (removeListener != null) {
						removeListener.onRemove(originPosition);
					}
					// Removal rebinds the adapter, while a drop only restores visibility.
					resetChildren(true);
				} else if (removeMode == 2
						&& ev.getX() < r.left + (r.width() / 4)) {
					if (removeListener != null) {
						removeListener.onRemove(originPosition);
					}
					resetChildren(true);
				} else {
          // A drop is reported only when the target lies inside the adapter's range.
          if (dropListener != null && dragPosition >= 0
              && dragPosition < getCount()) {
            dropListener.onDrop(originPosition, dragPosition);
          }
          resetChildren(false);
        }
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				updateDragPosition(x, y);
				int position = getPositionForY(y);
				if (position >= 0) {
					// A down always reports; a move reports only when the target changes.
					if (action == MotionEvent.ACTION_DOWN
							|| position != dragPosition) {
						if (dragListener != null) {
							dragListener.onDrag(dragPosition, position);
						}
						dragPosition = position;
						updateChildVisibility();
					}
					updateScrollBounds(y);
					int scroll_rate = 0;
					// With height 900 and lower bound 600, y 700 scrolls by 4 and y 800, past the
					// 750 midpoint, by 16; the upper side uses negative rates.
					if (y > lowerScrollBound) {
						// Scroll faster closer to the edge
						scroll_rate = y > (listHeight + lowerScrollBound) / 2 ? 16
								: 4;
					} else if (y < upperScrollBound) {
						// Scroll faster closer to the edge
						scroll_rate = y < upperScrollBound / 2 ? -16 : -4;
					}
					if (scroll_rate != 0) {
						// Scrolls by moving the row at the vertical centre, or one just below if
						// the centre hits a gap, scroll_rate pixels up or down via
						// setSelectionFromTop.
						int vcenter = listHeight / 2;
						position = pointToPosition(0, vcenter);
						if (position == AdapterView.INVALID_POSITION) {
							position = pointToPosition(0, vcenter
									+ getDividerHeight() + 64);
						}
						View child = getChildAt(position
								- getFirstVisiblePosition());
						if (child != null) {
							setSelectionFromTop(position,
									child.getTop() - scroll_rate);
						}
					}
				}
				break;
			}
			// Consumes every event while a drag is active.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	protected Rect topShadowRect;
	protected Rect bottomShadowRect;
	protected Paint topShadowPaint;
	protected Paint bottomShadowPaint;
	protected int shadowColor;
	protected int transparentColor;
	protected int shadowHeight;


}
