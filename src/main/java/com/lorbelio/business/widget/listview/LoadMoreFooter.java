/*
 * Builds a vertical footer in code from two parts, a thin translucent shadow strip and a centered
 * row holding a small spinner and a text. Callers set the text and toggle each part on its own;
 * both are hidden with GONE, so a hidden part takes no space in the list.
 */
package com.lorbelio.business.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer with a spinner and a text, shown while more rows load, under an optional shadow line.
 */
public class LoadMoreFooter extends LinearLayout {

    public final View shadowView;
    public final LinearLayout loadMoreRow;
    public final TextView textView;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // All sizes below are dp values turned into pixels by the display density and truncated,
        // e.g. at density 2 the shadow is 4 px tall and the padding 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        shadowView = new View(context);
        // Black at alpha 0x40, about a quarter opaque.
        shadowView.setBackgroundColor(Color.argb(0x40, 0, 0, 0));
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density)));
        loadMoreRow = new LinearLayout(context);
        loadMoreRow.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        loadMoreRow.setPadding(padding, padding, padding, padding);
        loadMoreRow.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        textView = new TextView(context);
        // Only left padding, so the text sits 12 dp to the right of the spinner.
        textView.setPadding(padding, 0, 0, 0);
        loadMoreRow.addView(textView);
        addView(loadMoreRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showLoadMore() {
        loadMoreRow.setVisibility(VISIBLE);
    }

    public void hideLoadMore() {
        // GONE rather than INVISIBLE, so the footer shrinks to the shadow strip alone, or to
        // nothing if the shadow is off too.
        loadMoreRow.setVisibility(GONE);
    }

    public void setShowFooterShadow(boolean show) {
        shadowView.setVisibility(show ? VISIBLE : GONE);
    }
}
