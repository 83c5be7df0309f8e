package app.ui.wheel.menu;

import android.view.animation.Animation;

import app.user.UserManager;

import com.lorbelio.business.mobile.widget.wheel.WheelLayout;

/**
 * Locks touch while the wheel animates and spins it to the account item,
 * or to the communication item when there is no active user
 */
public class WheelAnimationListener implements Animation.AnimationListener
{
    public final WheelLayout layout;

    public WheelAnimationListener(WheelLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        layout.touchLocked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Touch stays locked from animation start until onAnimationEnd clears it.
        layout.touchLocked = true;

        if (UserManager.getInstance().hasActiveUser())
        {
            // Both branches reset currentAngle to 0 first, so every spin starts from the same
            // angle; the target angle is passed as both startSpin arguments.
            layout.currentAngle = 0;
            layout.startSpin(MenuItems.instance.accountItem.angle, MenuItems.instance.accountItem.angle);
        }
        else
        {
            layout.currentAngle = 0;
            layout.startSpin(MenuItems.instance.communicationItem.angle, MenuItems.instance.communicationItem.angle);
        }
    }
}
