/*
 * Holds the overview URL that InformationMessageUrlRequest parses.
 */
package app.model.message;

public class InformationMessageUrl {

    public final String overviewUrl;

    public InformationMessageUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }
}
