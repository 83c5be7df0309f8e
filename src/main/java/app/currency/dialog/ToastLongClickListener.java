/*
 * Shows a short toast with the given text on a long press, placed next to the pressed view. It
 * returns true only when the text is non-empty, so an empty label leaves the long press unconsumed
 * for other handlers.
 */
package app.currency.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastLongClickListener implements View.OnLongClickListener {

    public final CharSequence text;

    public ToastLongClickListener(CharSequence text) {
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;

        final CharSequence text = this.text;
        if (!TextUtils.isEmpty(text)) {
            final int[] screenPos = new int[2];
            final Rect displayFrame = new Rect();
            v.getLocationOnScreen(screenPos);
            v.getWindowVisibleDisplayFrame(displayFrame);

            final Context context = v.getContext();
            final int width = v.getWidth();
            final int height = v.getHeight();
            // The x offset is measured from the screen centre because the gravity is horizontally
            // centred; on a 1080 px wide screen, a view at x 900 and 100 px wide gives midx 950
            // and an offset of 950 - 540 = 410.
            final int midx = screenPos[0] + width / 2;
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // 48 dp in pixels; at density 2.0 this is 96 px, and views whose top is above it get
            // the toast placed below them.
            final int statusBarHeight = (int)(48 * context.getResources().getDisplayMetrics().density);

            final Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // At the top, the y offset is the view's top within the visible frame plus its height,
            // so the toast sits just under the view; at the bottom, the offset is the distance
            // from the view's top to the frame's bottom, so the toast ends at the view's top edge.
            if ( screenPos[1] < statusBarHeight ) {
                // Show along the top
                cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, midx - screenWidth / 2,
                        screenPos[1] - displayFrame.top + height);
            } else {
                // Show along the bottom center
                cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        midx - screenWidth / 2,
                        displayFrame.bottom - screenPos[1]);
            }
            cheatSheet.show();
            result = true;
        }
        return result;
    }
}
