package com.lorbelio.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.StringResources;

/**
 * Overlay that stands in for a content view while it loads, has no data or failed: a spinner, a
 * message and an optional button. Each call names the content view it covers or shows again.
 */
public class StatusLayout extends FrameLayout {

    /** Implemented by screens that hold a status layout. */
    public interface StatusListener {
    }

    /** Implemented by fragments that hold a status layout. */
    public interface Callback {
    }

    /** Implemented by list dialogs that hold a status layout. */
    public interface Listener {
    }

    public enum ColorScheme {
        LIGHT, DARK
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_MESSAGE = 2;
    public static final int STATE_ERROR = 3;

    public int state = STATE_NONE;
    /** The content view handed in last. */
    public View currentView;
    public ColorScheme colorScheme = ColorScheme.LIGHT;
    public ProgressBar progressView;
    public TextView messageView;
    public Button actionButton;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        progressView = new ProgressBar(context);
        box.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        box.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actionButton = new Button(context);
        box.addView(actionButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Touches on the overlay don't reach the hidden content below it.
        setClickable(true);
        setColorScheme(ColorScheme.LIGHT);
        setVisibility(GONE);
    }

    public void setColorScheme(ColorScheme scheme) {
        colorScheme = scheme != null ? scheme : ColorScheme.LIGHT;
        boolean dark = colorScheme == ColorScheme.DARK;
        setBackgroundColor(dark ? Color.rgb(0x33, 0x33, 0x33) : Color.TRANSPARENT);
        messageView.setTextColor(dark ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
    }

    /** Covers the content with the spinner and the message. */
    public void showLoading(View content, String message) {
        show(STATE_LOADING, content, message, null);
    }

    /** Covers the content with a message and, when a listener is given, a retry button. */
    public void showError(View content, String message, View.OnClickListener retryListener) {
        show(STATE_ERROR, content, message, retryListener);
    }

    public void showError(View content, String message) {
        showError(content, message, null);
    }

    public void showError(View content) {
        showError(content, getContext().getString(StringResources.error_generic_error), null);
    }

    /** Covers the content with a message, such as "no data", and an optional button. */
    public void showMessage(View content, String message, View.OnClickListener listener) {
        show(STATE_MESSAGE, content, message, listener);
    }

    public void showMessage(View content, String message) {
        showMessage(content, message, null);
    }

    /** Shows the content when the adapter has rows, else the message in its place. */
    public void showAdapter(BaseAdapter adapter, String emptyMessage, View content) {
        if (adapter == null || adapter.isEmpty()) {
            showMessage(content, emptyMessage);
        } else {
            showContent(content);
        }
    }

    /** Hides the status and shows the content again. */
    public void showContent(View content) {
        state = STATE_NONE;
        currentView = content;
        setVisibility(GONE);
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
    }

    /** Shows the last status over the content, or hides it and shows the content. */
    public void setStatusVisible(View content, boolean visible) {
        if (visible) {
            currentView = content;
            if (content != null) {
                content.setVisibility(INVISIBLE);
            }
            setVisibility(VISIBLE);
        } else {
            showContent(content);
        }
    }

    /** Shows the content if the spinner is up; another status stays. */
    public void hideWaitSpinner(View content) {
        if (state == STATE_LOADING) {
            showContent(content);
        }
    }

    /** Shows the content if a message is up; another status stays. */
    public void hideNoDataView(View content) {
        if (state == STATE_MESSAGE) {
            showContent(content);
        }
    }

    public void show(int newState, View content, String message, View.OnClickListener listener) {
        state = newState;
        currentView = content;
        if (content != null) {
            content.setVisibility(INVISIBLE);
        }
        progressView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        messageView.setText(message);
        messageView.setVisibility(message != null && message.length() > 0 ? VISIBLE : GONE);
        actionButton.setOnClickListener(listener);
        actionButton.setText(StringResources.common_retry);
        actionButton.setVisibility(listener != null ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
