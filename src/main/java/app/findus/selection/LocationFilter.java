/*
 * Lists the location categories a user can filter by, each bound to a colour resource, a label
 * string resource and a pin background drawable resource. The colour fills a row's dot and its
 * pressed background, and the label becomes the row text. ALL is what the click listener reports
 * when no row is selected.
 */
package app.findus.selection;

import app.resources.ColorResources;
import app.resources.DrawableResources;
import app.resources.StringResources;

//@formatter:off
public enum LocationFilter {
    ALL(                ColorResources.findus_dark_blue,   StringResources.common_empty,                      DrawableResources.findus_pin_background_dark_blue  ),
    CASHIER(            ColorResources.findus_pink,        StringResources.findus_location_filter_cashier,    DrawableResources.findus_pin_background_pink       ),
    CORPORATE_ADVISORY( ColorResources.findus_yellow,      StringResources.findus_location_filter_corporate,  DrawableResources.findus_pin_background_yellow     ),
    CURRENCY(           ColorResources.findus_purple,      StringResources.findus_location_filter_currency,   DrawableResources.findus_pin_background_purple     ),
    DROPBOX(            ColorResources.findus_red,         StringResources.findus_location_filter_dropbox,    DrawableResources.findus_pin_background_red        ),
    PRIVATE_ADVISORY(   ColorResources.findus_blue,        StringResources.findus_location_filter_private,    DrawableResources.findus_pin_background_blue       ),
    WITHDRAW(           ColorResources.findus_green,       StringResources.findus_location_filter_withdraw,   DrawableResources.findus_pin_background_green      );

    /**
     * Resource ids fixed per constant; callers read them directly and resolve them through
     * Resources.
     */
    public final int colorRes;
    public final int positionRes;
    public final int backgroundRes;

    LocationFilter(int colorRes, int positionRes, int backgroundRes) {
        this.colorRes = colorRes;
        this.positionRes = positionRes;
        this.backgroundRes = backgroundRes;
    }
}
