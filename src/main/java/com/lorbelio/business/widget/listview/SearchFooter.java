/*
 * Builds a padded vertical footer holding two rows that both start hidden: a centered no-results
 * text, and a row with a small spinner and a load-more text. The four show and hide methods each
 * switch one row between VISIBLE and GONE, so either row, both or neither may show, and callers
 * decide which applies.
 */
package com.lorbelio.business.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.StringResources;

/**
 * Footer of the search results. One row tells that the search found nothing (showLoading), the
 * other, with a spinner, that more results are on the way (showMore).
 */
public class SearchFooter extends LinearLayout {

    public final TextView emptyView;
    public final LinearLayout moreRow;

    public SearchFooter(Context context) {
        this(context, null);
    }

    public SearchFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp turned into pixels and truncated, e.g. 36 px at density 3; the same value pads the
        // footer on every side and separates the spinner from its text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(StringResources.search_no_results);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moreRow = new LinearLayout(context);
        moreRow.setGravity(Gravity.CENTER);
        // The spinner is the row's first child, so it sits left of the text, and the row's
        // centered gravity keeps the pair in the middle.
        moreRow.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView moreText = new TextView(context);
        moreText.setPadding(padding, 0, 0, 0);
        moreText.setText(StringResources.common_load_more);
        moreRow.addView(moreText);
        addView(moreRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both rows start GONE, so a new footer is only as tall as its padding until a show method
        // is called.
        hideLoading();
        hideMore();
    }

    public void showLoading() {
        emptyView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        emptyView.setVisibility(GONE);
    }

    public void showMore() {
        moreRow.setVisibility(VISIBLE);
    }

    public void hideMore() {
        moreRow.setVisibility(GONE);
    }
}
