/*
 * Overflow dialog that shows a pinned-separator list anchored to a view. fromAnchorView stores the
 * anchor's window bounds in the arguments. The base onCreateView then calls inflateContent, which
 * reads the adapter and click listener, so both must be set before the view is created. The
 * positioning hooks right-align the popup and push it down by the anchor's height.
 */
package app.ui.overflow;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.util3.AppUtils;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public class ListOverflowDialog extends OverflowDialog {
   public PinnedSeparatorListView listView;
   public SectionAdapter adapter;
   public AdapterView.OnItemClickListener itemClickListener;

   /**
    * Uses the default list layout, no preselected row, no footer, and turns the arrow on. Example:
    * an anchor at window position (600, 40), 96 wide and 48 high, gives click center (648, 64) and
    * bounds 600, 40, 696, 88.
    */
   public static ListOverflowDialog fromAnchorView(View v) {
      int contentLayoutResId = Layouts.dialog_listview;
      ListOverflowDialog dialog = new ListOverflowDialog();
      Bundle extras = new Bundle();
      extras.putInt("DIALOG_CONTENT_RES_ID", contentLayoutResId);
      extras.putInt("DIALOG_SELECTED_POSITION", -1);
      extras.putBoolean("DIALOG_SHOW_FOOTER", false);
      int[] pos = new int[2];
      v.getLocationInWindow(pos);
      int clickCenterX = (int)((float)pos[0] + 0.5F * (float)v.getWidth());
      int clickCenterY = (int)((float)pos[1] + 0.5F * (float)v.getHeight());
      int contentLeft = pos[0];
      int contentTop = pos[1];
      int contentRight = pos[0] + v.getWidth();
      int contentBottom = pos[1] + v.getHeight();
      Bundle args = buildArgs(extras, clickCenterX, clickCenterY, contentLeft, contentTop, contentRight, contentBottom, true);
      dialog.setArguments(args);
      return dialog;
   }

   @Override
   public int getContentWidth() {
      // Fixed width of 295 dp in pixels; the base class uses it as the root width and passes it to
      // positionHorizontally.
      return AppUtils.dpToPx(295.0F);
   }

   @Override
   public void animateIn() {
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.rootLayout, "alpha", new float[]{0.0F, 1.0F});
      alphaAnimator.setDuration(300L).start();
   }

   public int getSelectedPosition() {
      return getArguments() != null?getArguments().getInt("DIALOG_SELECTED_POSITION", -1):-1;
   }

   @Override
   public void positionVertically(int clickY, int contentHeight) {
      // The top margin is the anchor's height (bottom minus top), floored at zero, so bounds 40
      // and 88 give 48. A Y pivot of zero makes scaling or rotation of the root pivot on its top
      // edge.
      int topMargin = getArguments().getInt("VIEW_BOTTOM", 0) - getArguments().getInt("VIEW_TOP", 0);
      if(topMargin < 0) {
         topMargin = 0;
      }

      this.rootLayout.setPivotY(0.0F);

      this.rootParams.topMargin = topMargin;
   }

   @Override
   public RelativeLayout.LayoutParams createArrowParams(int clickY, int contentHeight) {
      RelativeLayout.LayoutParams arrowParams = null;
      // The arrow view is found, shown and its params returned only when the arguments ask for an
      // arrow; otherwise null comes back.
      if(shouldShowArrow()) {
         this.arrowView = this.rootLayout.findViewById(ViewIds.arrow);
         this.arrowView.setVisibility(View.VISIBLE);
         arrowParams = (RelativeLayout.LayoutParams)this.arrowView.getLayoutParams();
      }

      return arrowParams;
   }

   @Override
   public void dismiss() {
      super.dismiss();
      // Fires the dismiss listener unless cancel set the flag, then drops the adapter, list and
      // click listener, so reusing this instance needs them set again.
      if(!this.cancelled && this.dismissListener != null) {
         this.dismissListener.onDismiss(this);
      }

      this.adapter = null;
      this.listView = null;
      this.itemClickListener = null;
   }

   @Override
   public void inflateContent(ViewGroup dialog_root, LayoutInflater inflater) {
      ViewGroup dialog_container = (ViewGroup)dialog_root.findViewById(ViewIds.dialog_container);
      int dialog_contentResId = Layouts.dialog_listview;
      if(this.getArguments() != null) {
         dialog_contentResId = this.getArguments().getInt("DIALOG_CONTENT_RES_ID", Layouts.dialog_listview);
      }

      View content = inflater.inflate(dialog_contentResId, null);
      content.setBackgroundResource(DrawableResources.dbdialog_as_activity_content_bg);
      this.listView = (PinnedSeparatorListView)content.findViewById(ViewIds.dialog_listview);
      this.listView.setOnScrollListener(this.adapter);
      this.listView.setOnItemClickListener(this.itemClickListener);
      boolean useFooter = this.getArguments() != null && this.getArguments().getBoolean("DIALOG_SHOW_FOOTER", false);
      // The footer needs both the footer flag and a non-empty adapter, and it is added before
      // setAdapter, as older ListView versions require.
      if(useFooter && this.adapter != null && this.adapter.getCount() > 0) {
         View view = inflater.inflate(Layouts.row_footer_shadow, null);
         this.listView.addFooterView(view, null, false);
      }

      this.listView.setAdapter(this.adapter);
      int sdk = Build.VERSION.SDK_INT;
      this.listView.setOverScrollMode(2);

      dialog_container.addView(content);
      // A saved position turns on single choice (1), checks that row and scrolls to it; otherwise
      // row 0 is requested checked and scrolled to.
      if(this.getSelectedPosition() != -1) {
         this.listView.setChoiceMode(1);
         this.listView.setItemChecked(this.getSelectedPosition(), true);
         this.listView.setSelection(this.getSelectedPosition());
      } else {
         this.listView.setItemChecked(0, true);
         this.listView.setSelection(0);
      }

   }

   @Override
   public void positionHorizontally(int clickX, int screenWidth, int contentWidth) {
      // Right-aligns the popup: a 1080-pixel screen and an 885-pixel content width give a left
      // margin of 195. With the arrow shown, rule 7 (ALIGN_RIGHT) moves it to the wrapper's right
      // edge.
      int leftMargin = screenWidth - contentWidth;
      if(this.shouldShowArrow()) {
         this.arrowParams.addRule(7, ViewIds.dialog_wrapper);
      }

      this.rootLayout.setPivotX((float)contentWidth);

      this.rootParams.leftMargin = leftMargin;
   }
}
