/*
 * Base for anchored popup dialogs whose layout math lives in subclass hooks. Callers store the
 * anchor's click center and bounds in the arguments through buildArgs. onCreateView inflates the
 * shared base layout, lets the subclass add content, measures it and reads the screen size. It
 * then calls createArrowParams, positionHorizontally and positionVertically, which write into the
 * shared rootParams and arrowParams fields before those are applied.
 */
package app.ui.overflow;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.base.BankApplication;
import app.currency.dialog.SdkVersion;
import app.resources.Layouts;
import app.resources.StyleIds;
import app.resources.ViewIds;
import android.support.v4.app.DialogFragment;
import app.util3.AppUtils;

import com.lorbelio.business.widget.StatusLayout;

public abstract class OverflowDialog extends DialogFragment implements DialogInterface, StatusLayout.Listener {
    public DialogInterface.OnCancelListener cancelListener;
    public RelativeLayout rootLayout;
    public DialogInterface.OnDismissListener dismissListener;
    public int screenWidth;
    public RelativeLayout.LayoutParams rootParams = null;
    public RelativeLayout.LayoutParams arrowParams = null;
    public View arrowView = null;
    public int theme = StyleIds.Theme_OverflowDialog;
    public boolean cancelled = false;

    static {
        // Result is not kept; the conversion only runs once at class load.
        AppUtils.dpToPx(16.0f);
    }

    public abstract void animateIn();

    public abstract RelativeLayout.LayoutParams createArrowParams(int clickY, int contentHeight);

    public abstract int getContentWidth();

    public abstract void inflateContent(ViewGroup viewGroup, LayoutInflater layoutInflater);

    public abstract void positionHorizontally(int clickX, int screenWidth, int contentWidth);

    public abstract void positionVertically(int clickY, int contentHeight);

    /**
     * Writes the click center, anchor bounds and arrow flag into the given bundle, or into a new
     * one when it is null, and returns it; keys already present are overwritten.
     */
    public static Bundle buildArgs(Bundle args, int clickCenterX, int clickCenterY, int contentLeft, int contentTop, int contentRight, int contentBottom, boolean showArrow) {
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("VIEW_CLICK_CENTER_X", clickCenterX);
        args.putInt("VIEW_CLICK_CENTER_Y", clickCenterY);
        args.putInt("VIEW_LEFT", contentLeft);
        args.putInt("VIEW_TOP", contentTop);
        args.putInt("VIEW_RIGHT", contentRight);
        args.putInt("VIEW_BOTTOM", contentBottom);
        args.putBoolean("SHOW_ARROW", showArrow);
        return args;
    }

    /**
     * Defaults to true when the key is absent; getArguments must be non-null here.
     */
    public boolean shouldShowArrow() {
        return getArguments().getBoolean("SHOW_ARROW", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the theme field.
        setStyle(1, this.theme);
    }

    @Override
    public void cancel() {
        // Set first so an overriding dismiss can skip the dismiss listener; no shown code resets
        // it.
        this.cancelled = true;
        dismiss();
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }
    }

    @Override
    @TargetApi(13)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup dialogView = (ViewGroup) inflater.inflate(Layouts.dialog_overflow_base, null);
        // A click on the base layout itself dismisses the dialog.
        dialogView.setOnClickListener(new OverflowDismissListener(this));
        this.rootLayout = (RelativeLayout) dialogView.findViewById(ViewIds.dialog_root);
        // Content is added before measuring so the measured height includes it.
        inflateContent(this.rootLayout, inflater);
        // API 18 and later measure with AT_MOST specs and older ones with EXACTLY; only the
        // measured height is used below.
        if (app.util.AppUtils.isSdkAtLeast(18)) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST);
            this.rootLayout.measure(widthSpec, heightSpec);
        } else {
            int widthSpec2 = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY);
            int heightSpec2 = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY);
            this.rootLayout.measure(widthSpec2, heightSpec2);
        }
        int contentWidth = getContentWidth();
        int contentHeight = this.rootLayout.getMeasuredHeight();
        int clickCenterX = getArguments().getInt("VIEW_CLICK_CENTER_X", 0);
        int clickCenterY = getArguments().getInt("VIEW_CLICK_CENTER_Y", 0);
        WindowManager wm = (WindowManager) BankApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = 0;
        // Display.getSize needs API 13, so older platforms use getWidth and getHeight.
        if (app.util.AppUtils.isSdkAtLeast(13)) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            this.screenWidth = size.x;
            screenHeight = size.y;
        } else {
            Display display2 = wm.getDefaultDisplay();
            this.screenWidth = display2.getWidth();
            screenHeight = display2.getHeight();
        }
        // Built before positioning because positionHorizontally may add rules to these params;
        // they are null when no arrow is shown.
        this.arrowParams = createArrowParams(clickCenterY, contentHeight);
        // -2 is WRAP_CONTENT; the positioning hooks then set margins on these params.
        this.rootParams = new RelativeLayout.LayoutParams(contentWidth, -2);
        positionHorizontally(clickCenterX, this.screenWidth, contentWidth);
        positionVertically(clickCenterY, contentHeight);
        RelativeLayout.LayoutParams arrowParams = this.arrowParams;
        // arrowView stays null unless createArrowParams set it, hence the guard.
        if (shouldShowArrow()) {
            this.arrowView.setLayoutParams(arrowParams);
        }
        animateIn();
        // The root gets its computed size and margins only here, after animateIn has started.
        this.rootLayout.setLayoutParams(this.rootParams);
        return dialogView;
    }
}
