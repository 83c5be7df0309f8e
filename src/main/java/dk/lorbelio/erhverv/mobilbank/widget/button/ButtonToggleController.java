/*
 * Turns its child views into a segmented toggle. Each child gets a left, middle or right
 * background by position, and the child whose id equals selectedId is marked selected while the
 * others are cleared. Setup runs from onMeasure until the child at selectedIndex has been found
 * and bound; after that, selectButton and setSelectedButton only refresh the selected state. Focus
 * is blocked for the layout and all descendants by init and by overrides that report no focusables
 * and accept focus requests without moving focus.
 */
package dk.lorbelio.erhverv.mobilbank.widget.button;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;

import java.util.ArrayList;

public class ButtonToggleController extends LinearLayout {
	private static final String TAG = ButtonToggleController.class.getSimpleName();

    /**
     * Becomes true only in bindChildren, once a child exists at selectedIndex; until then every
     * measure pass redoes backgrounds and binding.
     */
    private boolean initialized = false;
	
	private int leftBackground = DrawableIds.selector_toogle_small_left_background;
	private int middleBackground = DrawableIds.selector_toogle_small_middle_background;
	private int rightBackground = DrawableIds.selector_toogle_small_right_background;
	
	int selectedIndex = 0;
	int selectedId = 0;
	
	OnClickListener clickListener;

	public ButtonToggleController(Context context) {
		super(context);
		init(context);
	}
	
	public ButtonToggleController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ButtonToggleController(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Don't give focus to sub elements
        setFocusable(false);
        setFocusableInTouchMode(false);
        setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);

    }

    private void updateBackgrounds()
    {
        final int childCount = this.getChildCount();
        for( int i = 0; i < childCount; ++i ) {
            final View child = getChildAt(i);

            // Position decides the shape: three children get left, middle, right; two get left and
            // right; a single child gets the left background because index 0 is tested first.
            if (i == 0) {
                child.setBackgroundResource(leftBackground);
            } else if (i == childCount - 1) {
                child.setBackgroundResource(rightBackground);
            } else {
                child.setBackgroundResource(middleBackground);
            }
        }

        invalidate();
    }

    final void updateSelection()
    {
        final int childCount = this.getChildCount();
        for( int i = 0; i < childCount; ++i ) {
            final View child = getChildAt(i);

            // Compared by view id, so children sharing an id are all selected or all cleared
            // together.
            if( selectedId == child.getId() ) {
                child.setSelected(true);
            }
            else {
                child.setSelected(false);
            }
        }

        invalidate();
    }

    private OnClickListener buttonClickListener = new ToggleClickListener(this);

    private void bindChildren() {
        final int childCount = this.getChildCount();
        for( int i = 0; i < childCount; ++i ) {
            final View child = getChildAt(i);
            child.setOnClickListener(buttonClickListener);
            // The tag holds the child's position as an Integer, alongside the shared click
            // listener.
            child.setTag(i);

            if( i == selectedIndex ) {
                // Records the id of the child at selectedIndex so later updateSelection calls
                // match on id.
                selectedId = child.getId();
                child.setSelected(true);
                initialized = true;
            }
            else {
                child.setSelected(false);
            }
        }
    }

    public void selectButton(int id, int positionInList) {
        // selectedIndex only matters while binding has not yet completed; afterwards, selection
        // follows selectedId alone.
        selectedIndex = positionInList;
        selectedId = id;
        updateSelection();
    }

    public void setSelectedButton(int id) {
        selectedId = id;
        updateSelection();
    }

	public void setBackgrounds(int left, int middle, int right) {
		leftBackground = left;
		middleBackground = middle;
		rightBackground = right;
		updateBackgrounds();
	}
	
	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		return true;
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Stored rather than passed to super, so the layout itself never registers a click
		// listener.
		this.clickListener = listener;
	}
	@Override
	public View focusSearch(int direction) {
		return null;
	}
	
	@Override
	public ArrayList getFocusables(int direction) {
		return new ArrayList();
	}
	
	@Override
	public View getFocusedChild() {
		return null;
	}
	
	@Override
	public void requestChildFocus(View child, View focused) {
		return;
	}
	
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set up the children until the preselected button has been found
        if (!initialized) {
            updateBackgrounds();
            bindChildren();
        }

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
