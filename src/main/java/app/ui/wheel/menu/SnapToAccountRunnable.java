/*
 * Runnable that spins the given wheel layout to the shared menu's account item angle, 154 degrees.
 */
package app.ui.wheel.menu;

import com.lorbelio.business.mobile.widget.wheel.WheelLayout;

public class SnapToAccountRunnable implements Runnable
{
    public final WheelLayout layout;

    public SnapToAccountRunnable(WheelLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        layout.spinTo(MenuItems.instance.accountItem.angle);
    }
}
