package app.ui.panel.state;

/**
 * Empty class
 */
public class PanelPlaceholder
{

}
