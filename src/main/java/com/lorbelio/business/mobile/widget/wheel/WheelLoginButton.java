/*
 * Button whose background and label show whether a user is active: with an active user it offers
 * logging off, otherwise logging in. initView loads both drawables, sets the app typeface outside
 * edit mode and applies the current state once; nothing here reacts to later changes, so
 * updateDrawableAndText must be called again after the user state changes.
 */
package com.lorbelio.business.mobile.widget.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.user.UserManager;
import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;

public class WheelLoginButton extends Button {
	
    public Drawable logonDrawable;
    public Drawable logoffDrawable;

    public WheelLoginButton(Context context) {
        super(context);
        initView(context);
    }

    public WheelLoginButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public WheelLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        logonDrawable = getResources().getDrawable(R.drawable.selector_wheel_button_logon);
        logoffDrawable = getResources().getDrawable(R.drawable.selector_wheel_button_logoff);
        
        if (!isInEditMode()) {
            setTypeface(AppUtils.regularTypeface);
        }
        
        updateDrawableAndText();
    }

    public void updateDrawableAndText() {
        // Edit mode always shows the logged-in look, without consulting UserManager.
        boolean isInEditMode = isInEditMode();
        boolean loggedIn;

        if (!isInEditMode) {
            loggedIn = UserManager.getInstance().hasActiveUser();
        } else {
            loggedIn = true;
        }

        setBackgroundDrawable(loggedIn ? logoffDrawable : logonDrawable);
		setText(loggedIn ? getResources().getString(R.string.log_off_phone)
                         : getResources().getString(R.string.login_button));
	}
}
