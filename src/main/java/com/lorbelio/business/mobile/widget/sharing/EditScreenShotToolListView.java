/*
 * Builds a vertical column of 48 dp image buttons, one per ShapeType value in declaration order.
 * Each button is tagged with its type and shares a single click listener. Selection is shown
 * through the selector background: setSelectedToolType marks the buttons whose tag matches, and
 * clearSelection unmarks every button. A listener passed to setOnToolSelectedListener is kept in a
 * public field.
 */
package com.lorbelio.business.mobile.widget.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.screenshot.ToolClickListener;
import app.draw.shape.ShapeType;
import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;

public class EditScreenShotToolListView extends LinearLayout {
    public EditScreenShotToolListView(Context context) {
        super(context);
        init(context);
    }

    public EditScreenShotToolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditScreenShotToolListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Field initializers run after the LinearLayout constructor returns and before init, so this
     * listener already exists when init attaches it to each button.
     */
    public View.OnClickListener clickListener = new ToolClickListener(this);

    public final void init(Context context) {
        setOrientation(VERTICAL);
        ShapeType[] tools = ShapeType.values();
        for (int i = 0; i < tools.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(48)));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // toolRes on the enum supplies the icon, and the tag lets selection code map a button
            // back to its ShapeType.
            imageView.setImageResource(tools[i].toolRes);
            imageView.setBackgroundResource(R.drawable.selector_screen_shot_tool_button);
            imageView.setTag(tools[i]);
            imageView.setOnClickListener(clickListener);
            addView(imageView);
        }
    }

    public void setOnToolSelectedListener(ToolSelectedListener listener) {
        this.listener = listener;
    }

    public ToolSelectedListener listener;

    public void setSelectedToolType(ShapeType toolType) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Tags hold the enum constants themselves, so identity comparison matches. Buttons
            // already selected stay selected here; clearSelection is what unmarks them.
            if (view.getTag() == toolType) {
                view.setSelected(true);
            }
        }
    }
    public void clearSelection(){
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
           // Unselecting each child returns its selector background to the normal state.
           view.setSelected(false);
        }
    }
    /**
     * Declares no methods, so it serves only as the type accepted by setOnToolSelectedListener.
     */
    public interface ToolSelectedListener {
    }
}
