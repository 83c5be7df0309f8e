/*
 * Holds the previous and new app key; toString quotes both, so a null shows as 'null'.
 */
package app.event;

public class AppKeyChangedEvent {

    public String oldAppKey;

    public String newAppKey;

    @Override
    public String toString() {
        return "AppKeyChangedEvent{"
                + "oldAppKey='" + oldAppKey + '\''
                + ", newAppKey='" + newAppKey + '\''
                + '}';
    }

}
