/*
 * Holds the display setup for a country's payment groups. The constructor fixes the four group
 * color resources and resolves the country's name resource once, storing it in a final field. The
 * group list and the country stay public and mutable for callers to fill or change afterwards, but
 * changing country later does not update countryNameRes.
 */
package app.payment;

import app.resources.ColorResources;
import app.resources.StringResources;

import java.util.ArrayList;

public class PaymentGroupSelector {
    public ArrayList<PaymentType> groups = new ArrayList<>();
    public Country country;
    public final PaymentGroupColors groupColors;
    public final int countryNameRes;

    public PaymentGroupSelector(Country country) {
        super();
        this.country = country;
        groupColors = new PaymentGroupColors(
                ColorResources.payment_group_top, ColorResources.payment_group_bottom,
                ColorResources.payment_group_top_pressed, ColorResources.payment_group_bottom_pressed);

        // -1 survives only for UNKNOWN, the one constant without a case below, so countryNameRes
        // of -1 means no country name; a null country throws NullPointerException at the switch.
        int countryStringRes = -1;
        switch (this.country) {
            case FI:
                countryStringRes = StringResources.country_finland;
                break;
            case IRL:
                countryStringRes = StringResources.country_irl;
                break;
            case UK:
                countryStringRes = StringResources.country_uk;
                break;
            case NO:
                countryStringRes = StringResources.country_norway;
                break;
            case DA:
                countryStringRes = StringResources.country_denmark;
                break;
            case SWE:
                countryStringRes = StringResources.country_sweden;
                break;
            case PL:
                countryStringRes = StringResources.country_poland;
                break;
        }
        countryNameRes = countryStringRes;
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing selector; stores the
     * color resource ids for the top and bottom parts in normal and pressed state.
     */
    public class PaymentGroupColors {
        public PaymentGroupColors(int top, int bottom, int topPressed, int bottomPressed) {
            topRes = top;
            bottomRes = bottom;
            topPressedRes = topPressed;
            bottomPressedRes = bottomPressed;
        }

        public final int topRes;
        public final int bottomRes;
        public final int topPressedRes;
        public final int bottomPressedRes;
    }
}
