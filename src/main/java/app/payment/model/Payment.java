/*
 * Models one payment row from the server. fromJson reads the raw fields with defaults and hands
 * them to the constructor, which maps the status text to a PaymentStatus and derives the status
 * icon from that. All fields are final and set once. The Transaction overrides expose them under
 * other names; for example getRecipient returns paymentId and getPriority returns amountDecimals.
 */
package app.payment.model;

import app.resources.DrawableResources;
import app.ui.dialog.model.Transaction;
import app.util3.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment extends Transaction implements Serializable {
    public enum PaymentCategory {
        FOR_APPROVAL,
        FUTURE,
        IN_FOLDER
    }

    /**
     * code is the one-letter type code that fromJson matches case-insensitively.
     */
    public enum PaymentType {
        SINGLE("P"),
        FOLDER("F"),
        BGC("B");

        PaymentType(String tc) {
            code = tc;
        }

        public String code;
    }

    /**
     * Each code is the exact text the constructor compares with, case-insensitively, including its
     * inner spaces and trailing digit.
     */
    public enum PaymentStatus {
        APPROVED("GreenCheckmark     1"),
        PENDING("YellowNotice       2"),
        ERROR("RedNotice          3");

        PaymentStatus(String status) {
            code = status;
        }

        public String code;
    }


    /**
     * Arguments map to fields under other names: creditor to name, dividedAmount to amount,
     * creditorIban to paymentId, reference to info and count to counter.
     */
    public Payment(String creditor, BigDecimal dividedAmount, String creditorIban, Integer decimals,
                   Date date, String reference, String currency, String status,
                   Integer count, PaymentType type, boolean canApprove, PaymentCategory category) {
        super();

        name = creditor;
        amount = dividedAmount;
        paymentId = creditorIban;
        amountDecimals = decimals;
        dispatchDate = date;
        info = reference;
        this.currency = currency;
        this.type = type;
        counter = count;

        // Unrecognized text, including the empty default fromJson passes when Status is absent,
        // falls back to PENDING; a null status throws NullPointerException here.
        if (status.equalsIgnoreCase(PaymentStatus.APPROVED.code)) {
            approvalStatus = PaymentStatus.APPROVED;
        } else if (status.equalsIgnoreCase(PaymentStatus.PENDING.code)) {
            approvalStatus = PaymentStatus.PENDING;
        } else if (status.equalsIgnoreCase(PaymentStatus.ERROR.code)) {
            approvalStatus = PaymentStatus.ERROR;
        } else {
            approvalStatus = PaymentStatus.PENDING;
        }

        // approvalStatus is always one of the three constants at this point, so default is reached
        // only together with ERROR and shares its alert icon.
        switch (approvalStatus) {
            case APPROVED:
                statusIconRes = DrawableResources.payment_status_icon_checkmark;
                break;
            case PENDING:
                statusIconRes = DrawableResources.payment_status_icon_warning;
                break;
            case ERROR:
            default:
                statusIconRes = DrawableResources.payment_status_icon_alert;
                break;
        }

        this.canApprove = canApprove;
    }

    /**
     * Turns one JSON object into a Payment; a JSONException from the helpers is rethrown as
     * IllegalArgumentException, so callers see one unchecked error type.
     */
    public static Payment fromJson(JSONObject json, PaymentCategory category) {
        try {
            String name = AppUtils.getTrimmedString(json, "Name");
            BigDecimal amount = AppUtils.getBigDecimalOrDefault(json, "Amount", BigDecimal.ZERO);
            Integer counter = AppUtils.getInteger(json, "PaymentCounter", 0);
            String type = AppUtils.getTrimmedString(json, "Type");

            // SINGLE is kept when no code matches: "f" selects FOLDER, "X" stays SINGLE. type must
            // be non-null because equalsIgnoreCase is called on it.
            PaymentType paymentType = PaymentType.SINGLE;
            for (PaymentType t : PaymentType.values()) {
                if (type.equalsIgnoreCase(t.code)) {
                    paymentType = t;
                    break;
                }
            }

            String paymentId = AppUtils.getTrimmedString(json, "ID");
            Integer decimals = AppUtils.getInteger(json, "AmountDec", 0);
            String reference = AppUtils.getTrimmedString(json, "Info");
            // The date helper comes from app.util.AppUtils, not the app.util3 class used for the
            // other fields.
            Date dispatchDate = app.util.AppUtils.optDateOnly(json, "DispatchDate");
            String currency = AppUtils.getStringOrDefault(json, "Currency", "");
            String status = AppUtils.getStringOrDefault(json, "Status", "");
            boolean canApprove = AppUtils.getBoolean(json, "CanApprove", false);

            return new Payment(name, amount, paymentId, decimals, dispatchDate,
                    reference, currency, status, counter, paymentType, canApprove, category);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid Payment json", e);
        }
    }

    /**
     * Builds a lowercase search text. Each non-null field is appended in the order name, rounded
     * amount, user date, info, currency, each followed by ###. For example, name "Acme" and info
     * "Ref1" with the rest null give "acme###ref1###".
     */
    @Override
    public String getTitle() {
        StringBuilder title = new StringBuilder();

        if (name != null) {
            title.append(name).append("###");
        }

        if (amount != null) {
            title.append(app.util2.Formats.formatRounded(amount, amountDecimals)).append("###");
        }

        if (dispatchDate != null) {
            title.append(app.util2.Formats.formatUserDate(dispatchDate)).append("###");
        }

        if (info != null) {
            title.append(info).append("###");
        }

        if (currency != null) {
            title.append(currency).append("###");
        }

        // toLowerCase() without an argument uses the default locale and also lowercases the
        // formatted amount and date.
        return title.toString().toLowerCase();
    }

    public final BigDecimal amount;
    public final String currency;
    public final Integer amountDecimals;
    public final Date dispatchDate;
    public final String name;
    public final String info;
    public final String paymentId;
    public final Integer counter;
    public final PaymentType type;
    public final PaymentStatus approvalStatus;
    public final int statusIconRes;
    public final boolean canApprove;

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    /**
     * Unboxing amountDecimals throws NullPointerException if the constructor was given null
     * decimals.
     */
    @Override
    public int getPriority() {
        return amountDecimals;
    }

    /**
     * The number shown is the formatted dispatch date, not an identifier.
     */
    @Override
    public String getNumber() {
        return app.util2.Formats.formatUserDate(dispatchDate);
    }

    @Override
    public String getDescription() {
        return info;
    }

    @Override
    public Date getDate() {
        return dispatchDate;
    }

    @Override
    public String getSender() {
        return name;
    }

    /**
     * paymentId comes from the creditorIban argument, which fromJson fills from the ID field.
     */
    @Override
    public String getRecipient() {
        return paymentId;
    }
}
