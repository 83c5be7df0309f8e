/*
 * Empty interface that declares no methods to implement.
 */
package app.ui.wheel.menu;

public interface WheelCallback
{
}
