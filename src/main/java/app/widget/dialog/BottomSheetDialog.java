package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/*
* Dialog placed at the bottom of the screen, filling the window, without a title.
* */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);

        Window window = getWindow();
        // Gravity and size are set on the window before any content is added.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Window features must be requested before content is set, so this is done in the
        // constructor.
        window.requestFeature(Window.FEATURE_NO_TITLE);

    }
}
