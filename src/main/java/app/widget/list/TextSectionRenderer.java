/*
 * Section renderer that sets one fixed string on a separator row and caches the row's views in its
 * tag.
 */
package app.widget.list;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;

/**
 * Separator representation with text. Supports alpha transparency.
 */
public class TextSectionRenderer extends SectionRenderer {
	
	public final String text;

	public TextSectionRenderer(final String text) {
		this.text = text;
	}

	@Override
	public void render(View view, int position, int alpha) {
		// The row's tag must be null or a holder from this class, or the cast fails.
		TextViewHolder holder = (TextViewHolder) view.getTag();
		
		if (holder == null) {
			holder = new TextViewHolder();			
			holder.textView = (TextView) view.findViewById(ViewIds.separator_text);
			// Colors and background are captured on first render so that full alpha can restore
			// them later.
			holder.textColors = holder.textView.getTextColors();
			holder.background = view.getBackground();
			view.setTag(holder);
		}

		holder.textView.setText(text);

		if (alpha == 255) {
			view.setBackgroundDrawable(holder.background);			
			holder.textView.setTextColor(holder.textColors);
		} else {
			// Below 255 only the text fades. E.g. alpha 128 on an opaque red default gives
			// argb(128, 255, 0, 0), and the background is left as it is.
			int defaultColor = holder.textColors.getDefaultColor();
			holder.textView.setTextColor(Color.argb(alpha, Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor)));
		}
	}

	private static final class TextViewHolder {
		public TextView textView;
		public ColorStateList textColors;
		public Drawable background;
	}

}
