/*
 * A paper quote parsed from JSON that also stands in as a Transaction: recipient is the paper id,
 * sender the name, amount the price, priority the price decimals, and title the lower-cased name.
 * parse reads every key with a default and turns JSON failures into IllegalArgumentException. The
 * constructor keeps id, price, decimals, name, currency and change percent, and sets the expanded
 * state to collapsed with a 60 dp height.
 */
package app.market;

import app.ui.dialog.model.Transaction;
import app.ui.expanding.ExpandableItem;
import app.util.AppUtils;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

public class Paper extends Transaction implements Serializable, ExpandableItem {
    public final String paperId;
    public final BigDecimal price;
    public final String currency;
    /**
     * Not final, unlike the other quote fields, so the decimals, and with them getPriority, can
     * change after construction.
     */
    public int priceDecimals;
    public final String name;
    public final BigDecimal changePercent;
    public boolean selected;
    public int height;

    public Paper(String paperId, BigDecimal price, int priceDecimals, String name, String currency, BigDecimal changeNominal, BigDecimal changePercent, String stockExchangeName, boolean paperDoesNotExist, boolean paperIsFund, int paperPriceUpdateInterval, BigDecimal weeks52High, BigDecimal weeks52Low, int weeks52HighDecimals, int weeks52LowDecimals) {
        super();
        this.paperId = paperId;
        this.price = price;
        this.priceDecimals = priceDecimals;
        this.name = name;
        this.currency = currency;
        this.changePercent = changePercent;

        selected = false;
        // 60 dp is converted to pixels once; getExpandedHeight returns this stored value.
        height = app.util3.AppUtils.dpToPx(60.0F);

    }

    public static Paper parse(JSONObject paperJson) {
        try {
            // Defaults fill every missing key: strings become "", numbers zero and booleans false,
            // so a bare {} yields a Paper with empty id and name and zero price.
            String paperId = AppUtils.optStringWithDefault(paperJson, "PaperId", "");
            BigDecimal price = AppUtils.optBigDecimalWithDefault(paperJson, "PaperPrice", BigDecimal.ZERO);
            int priceDecimals = AppUtils.optInteger(paperJson, "PaperPriceDecimals", 0);
            String name = AppUtils.optStringWithDefault(paperJson, "PaperName", "");
            String currency = AppUtils.optStringWithDefault(paperJson, "Currency", "");
            BigDecimal changeNominal = AppUtils.optBigDecimalWithDefault(paperJson, "PaperPriceChangeNominal", BigDecimal.ZERO);
            BigDecimal changePercent = AppUtils.optBigDecimalWithDefault(paperJson, "PaperPriceChangePercent", BigDecimal.ZERO);
            String stockExchangeName = AppUtils.optStringWithDefault(paperJson, "StockExchangeName", "");
            boolean paperDoesNotExist = AppUtils.optBoolean(paperJson, "PaperDoesNotExist", false);
            boolean paperIsFund = AppUtils.optBoolean(paperJson, "PaperIsFund", false);
            int paperPriceUpdateInterval = AppUtils.optInteger(paperJson, "PaperPriceUpdateInterval", 0);
            BigDecimal weeks52High = AppUtils.optBigDecimalWithDefault(paperJson, "Weeks52High", BigDecimal.ZERO);
            BigDecimal weeks52Low = AppUtils.optBigDecimalWithDefault(paperJson, "Weeks52Low", BigDecimal.ZERO);
            int weeks52HighDecimals = AppUtils.optInteger(paperJson, "Weeks52HighDecimals", 0);
            int weeks52LowDecimals = AppUtils.optInteger(paperJson, "Weeks52LowDecimals", 0);

            return new Paper(paperId, price, priceDecimals, name, currency, changeNominal, changePercent, stockExchangeName, paperDoesNotExist, paperIsFund, paperPriceUpdateInterval, weeks52High, weeks52Low, weeks52HighDecimals, weeks52LowDecimals);
        } catch (JSONException ex) {
            // Turns the checked JSONException into an unchecked IllegalArgumentException, so list
            // parsers calling parse need no catch of their own.
            throw new IllegalArgumentException("Invalid TradeItem json", ex);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        selected = expanded;
    }

    @Override
    public boolean isExpanded() {
        return selected;
    }

    @Override
    public int getExpandedHeight() {
        return height;
    }

    @Override
    public String getNumber() {
        // A paper has no transaction number, so this returns null, as do getDate and
        // getDescription; Transaction consumers get null for all three.
        return null;
    }

    @Override
    public String getRecipient() {
        return paperId;
    }

    @Override
    public String getSender() {
        return name;
    }

    @Override
    public BigDecimal getAmount() {
        return price;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public Date getDate() {
        return null;
    }

    @Override
    public int getPriority() {
        return priceDecimals;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getTitle() {
        // Uses the default locale; parse never passes a null name because it substitutes "", but
        // the public constructor accepts null, which would make this throw.
        return name.toLowerCase();
    }
}
