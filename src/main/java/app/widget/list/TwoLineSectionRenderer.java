/*
 * Section renderer that fills a separator row with two text lines and an icon. It looks the views
 * up once and caches them in a holder on the row's tag. Full alpha restores the colors and
 * background captured on first render; a lower alpha fades both lines to the same tint.
 */
package app.widget.list;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;

/**
 * Separator representation with text. Supports alpha transparency.
 */
public class TwoLineSectionRenderer extends SectionRenderer {

	public final String primaryText;
	public final String secondaryText;
	public final int iconResId;	

	public TwoLineSectionRenderer(final String primaryText, final String secondaryText, final int iconResId) {
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.iconResId = iconResId;
	}

	@Override
	public void render(final View view, final int position, final int alpha) {
		// The tag must be null or this renderer's holder, or the cast throws.
		TwoLineViewHolder holder = (TwoLineViewHolder) view.getTag();
		
		if (holder == null) {
			holder = new TwoLineViewHolder();			
			holder.primaryView       = (TextView) view.findViewById(ViewIds.separator_text);
			holder.secondaryView     = (TextView) view.findViewById(ViewIds.separator_text_Second);
			holder.iconView          = (ImageView) view.findViewById(ViewIds.separator_icon);
			// Only the primary line's colors are captured, and both lines are later set from them.
			holder.textColors        = holder.primaryView.getTextColors();
			holder.background		 = view.getBackground();
			view.setTag(holder);
		}

		holder.primaryView.setText(primaryText);
		holder.secondaryView.setText(secondaryText);
		// Text and icon are set on every call because a row holder built by one renderer can be
		// drawn by another with different content.
		holder.iconView.setImageResource(iconResId);
		
		if (alpha == 255) {
			view.setBackgroundDrawable(holder.background);			
			holder.primaryView.setTextColor(holder.textColors);
			holder.secondaryView.setTextColor(holder.textColors);
		} else {
			// E.g. alpha 64 with a default of argb(255, 0, 0, 0) gives argb(64, 0, 0, 0) on both
			// lines.
			int defaultColor = holder.textColors.getDefaultColor();
			holder.primaryView.setTextColor(Color.argb(alpha, Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor)));
			holder.secondaryView.setTextColor(Color.argb(alpha, Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor)));
		}
	}

	private static final class TwoLineViewHolder {
		public TextView primaryView;
		public TextView secondaryView;
		public ImageView iconView;
		public ColorStateList textColors;
		public Drawable background;
	}

}
