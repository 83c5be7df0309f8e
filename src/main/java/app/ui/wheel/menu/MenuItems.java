/*
 * Shared singleton that builds the wheel menu from seven MenuItem2 entries placed about 51 degrees
 * apart. Each entry has a window of angleStep degrees on either side. It also keeps direct
 * references to the account and communication entries so other code can spin to them.
 */
package app.ui.wheel.menu;

import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationActivity;
import com.lorbelio.business.mobile.ui.communication.CommunicationActivity;
import com.lorbelio.business.mobile.ui.currency.CurrencyActivity;
import com.lorbelio.business.mobile.ui.markets.MarketsActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentTypeSelectorActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;

import java.util.ArrayList;

public class MenuItems
{
    public static MenuItems instance = new MenuItems();

    public ArrayList<MenuItem2> items;
    public MenuItem2 accountItem;
    public MenuItem2 communicationItem;
    public int itemCount;
    public final float angleStep;

    public MenuItems()
    {
        // itemCount must be set before angleStep is computed. With integer division, 360 / (7 * 2)
        // = 25, so each window spans 25 degrees either side.
        this.itemCount = 7;
        this.items = new ArrayList<MenuItem2>();
        // integer division: half the angle between two items, rounded down
        angleStep = 360 / (itemCount * 2);

        this.accountItem = new MenuItem2(154, AccountOverviewActivity.class, angleStep);
        this.communicationItem = new MenuItem2(257, CommunicationActivity.class, angleStep);


        items.add(new MenuItem2(0, PaymentOverviewActivity.class, angleStep));
        items.add(new MenuItem2(51, AdministrationActivity.class, angleStep));
        items.add(new MenuItem2(102, PaymentTypeSelectorActivity.class, angleStep));
        // The list and the two fields share the same instances rather than copies.
        items.add(this.communicationItem);
        items.add(new MenuItem2(205, MarketsActivity.class, angleStep));
        items.add(this.accountItem);
        items.add(new MenuItem2(309, CurrencyActivity.class, angleStep));
    }
}
