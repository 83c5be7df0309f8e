/*
 * Runnable that spins the given wheel layout to the shared menu's communication item angle, 257
 * degrees.
 */
package app.ui.wheel.menu;

import com.lorbelio.business.mobile.widget.wheel.WheelLayout;

public class SnapToCommunicationRunnable implements Runnable
{
    public final WheelLayout layout;

    public SnapToCommunicationRunnable(WheelLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        layout.spinTo(MenuItems.instance.communicationItem.angle);
    }
}
