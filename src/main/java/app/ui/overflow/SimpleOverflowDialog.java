/*
 * List dialog placed just below a caller view and aligned to its left or right edge. onCreateView
 * takes the caller's screen bounds and sets the container's margins from them and the gravity.
 * inflateContent then builds the list from the inherited adapter and click listener and stores it
 * in the static pinnedList.
 */
package app.ui.overflow;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.util3.AppUtils;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public class SimpleOverflowDialog extends BaseListDialog {
    static {
        // Result is not kept; evaluated once at class load.
    }

    public int getContentWidth() {
        return 450;
    }

    public int getContentLayoutRes() {
        if (getArguments() != null && getArguments().containsKey("DIALOG_CONTENT_RES_ID")) {
            return getArguments().getInt("DIALOG_CONTENT_RES_ID");
        }
        return Layouts.dialog_overflow_simple;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] callerPos;
        ViewGroup rootLayout = (ViewGroup) inflater.inflate(Layouts.dialog_overflow_base, null);
        rootLayout.setOnClickListener(new SimpleDismissListener(this));
        this.contentContainer = (RelativeLayout) rootLayout.findViewById(ViewIds.dialog_root);
        // callerPos holds left, top, right and bottom in screen coordinates. Without the argument
        // they come from the activity's android.R.id.home view, which must exist.
        if (getArguments() != null && getArguments().containsKey("DIALOG_CALLER_POSITION")) {
            callerPos = getArguments().getIntArray("DIALOG_CALLER_POSITION");
        } else {
            View caller = getActivity().findViewById(android.R.id.home);
            int[] pos = new int[2];
            caller.getLocationOnScreen(pos);
            callerPos = new int[4];
            callerPos[0] = pos[0];
            callerPos[1] = pos[1];
            callerPos[2] = pos[0] + caller.getWidth();
            callerPos[3] = pos[1] + caller.getHeight();
        }
        Rect decorViewVisibleRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(decorViewVisibleRect);
        View arrow = rootLayout.findViewById(ViewIds.arrow);
        arrow.setVisibility(View.VISIBLE);
        // 3 is Gravity.LEFT and 5 is Gravity.RIGHT; any value other than 5 takes the left branch.
        int gravity = 3;
        if (getArguments() != null && getArguments().containsKey("DIALOG_GRAVITY")) {
            gravity = getArguments().getInt("DIALOG_GRAVITY");
        }
        if (gravity == 5) {
            // Rule 7 (ALIGN_RIGHT) lines the arrow up with the wrapper's right edge.
            RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
            arrowParams.addRule(7, ViewIds.dialog_wrapper);
            arrow.setLayoutParams(arrowParams);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(getContentWidth()), -2);
            // Puts the popup's right edge 3 dp left of the caller's right edge. If dpToPx gave
            // 1350 for the width and 9 for 3 dp, a caller right edge of 1440 yields a margin of
            // 81.
            layoutParams.leftMargin = (callerPos[2] - AppUtils.dpToPx(getContentWidth())) - AppUtils.dpToPx(3.0f);
            // Subtracting the visible frame's top offsets the caller's screen bottom into the
            // window: a bottom of 210 under a frame top of 63 gives 147.
            layoutParams.topMargin = callerPos[3] - (decorViewVisibleRect.top * 1);
            this.contentContainer.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(getContentWidth()), -2);
            // Left gravity starts the popup 3 dp right of the caller's left edge.
            layoutParams2.leftMargin = callerPos[0] + AppUtils.dpToPx(3.0f);
            layoutParams2.topMargin = callerPos[3] - (decorViewVisibleRect.top * 1);
            this.contentContainer.setLayoutParams(layoutParams2);
        }
        ViewGroup dialog_container = (ViewGroup) this.contentContainer.findViewById(ViewIds.dialog_container);
        int margin = AppUtils.dpToPx(3.0f);
        ViewGroup.LayoutParams rootParams = dialog_container.getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins apply only to FrameLayout or
        // RelativeLayout params.
        rootParams.width = -1;
        rootParams.height = -2;
        if (rootParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) rootParams).setMargins(margin, margin, margin, margin);
        } else if (rootParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) rootParams).setMargins(margin, margin, margin, margin);
        }
        dialog_container.setLayoutParams(rootParams);
        // Inflated last, once the layout params are final; the adapter and click listener must
        // already be set.
        inflateContent(dialog_container, inflater);
        return rootLayout;
    }

    public void inflateContent(ViewGroup dialog_container, LayoutInflater inflater) {
        // findViewById also matches the view itself, so this resolves to the container passed in
        // when it carries that id.
        ViewGroup dialog_container2 = (ViewGroup) dialog_container.findViewById(ViewIds.dialog_container);
        View content = inflater.inflate(getContentLayoutRes(), null);
        content.setBackgroundResource(DrawableResources.dbdialog_as_activity_content_bg);
        pinnedList = (PinnedSeparatorListView) content.findViewById(ViewIds.dialog_listview);
        pinnedList.setOnScrollListener(this.adapter);
        pinnedList.setOnItemClickListener(this.itemClickListener);
        // The footer needs a content layout in the arguments, the footer flag and a non-empty
        // adapter; it is added before setAdapter.
        boolean useFooter = getArguments() != null && getArguments().containsKey("DIALOG_CONTENT_RES_ID") && getArguments().getBoolean("DIALOG_SHOW_FOOTER");
        if (useFooter && this.adapter != null && this.adapter.getCount() > 0) {
            View view = inflater.inflate(Layouts.row_footer_shadow, null);
            pinnedList.addFooterView(view, null, false);
        }
        pinnedList.setAdapter(this.adapter);
        dialog_container2.addView(content);
        // A saved position turns on single choice (1) and checks and scrolls to that row;
        // otherwise row 0 is requested checked.
        if (getSelectedPosition() != -1) {
            pinnedList.setChoiceMode(1);
            pinnedList.setItemChecked(getSelectedPosition(), true);
            pinnedList.setSelection(getSelectedPosition());
            return;
        }
        pinnedList.setItemChecked(0, true);
        pinnedList.setSelection(0);
    }
}
