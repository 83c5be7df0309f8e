/*
 * A button that shows the log-out label and background while SessionManager reports a login, and
 * the log-in label and background otherwise. Each constructor loads both selector drawables and
 * applies the current state. refreshState must be called again when the session changes, because
 * nothing in this class watches for that.
 */
package dk.lorbelio.erhverv.mobilbank.widget.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.units.Fonts;

public class WheelLoginButton extends Button {

    protected Drawable logonDrawable;
    protected Drawable logoffDrawable;

    public WheelLoginButton(final Context context) {
        super(context);

        init(context);
    }

    public WheelLoginButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public WheelLoginButton(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        logonDrawable = getResources().getDrawable(DrawableIds.selector_wheel_button_logon);
        logoffDrawable = getResources().getDrawable(DrawableIds.selector_wheel_button_logoff);

        // The custom typeface is not applied in layout preview.
        if (!isInEditMode()) {
            setTypeface(Fonts.standardTypeface);
        }

        refreshState();
    }

    public void refreshState() {
        // In layout preview SessionManager is skipped, and the logged-in look with the log-out
        // text is shown.
        boolean loggedIn = true;

        if (!isInEditMode()) {
            loggedIn = SessionManager.getInstance().isLoggedIn();
        }

        setBackgroundDrawable(loggedIn ? logoffDrawable : logonDrawable);
        setText(loggedIn ? getResources().getString(StringIds.main_menu_log_out) : getResources().getString(StringIds.main_menu_log_in));
    }
}
