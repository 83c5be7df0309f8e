/*
 * Catalogue of the payment kinds the app knows: one constant per country-specific form, plus
 * UNKNOWN. Each constant fixes the server name it is matched by, a label resource, a country, a
 * KID flag, the scan type for bills, an approval page path and a placeholder mode. fromJson
 * matches a server entry by name and writes the server's id and active flag onto the shared
 * constant. getSpeedOptions narrows the placeholder mode according to the active user's rights.
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.StringResources;
import app.scan.res.ScanType;
import app.user.UserManager;
import app.util.AppUtils;

/**
 * Constants are shared singletons, so the mutable id, url and active fields act as global state
 * that every caller sees.
 */
public enum PaymentType
{
    CREATE_PAYMENT_DK_ACC_TRANSFER("CreatePayment_DK_AccTransfer",
                                   StringResources.create_payment_payment_type_dk_transfer,
                                   Country.DA,
                                   false, // uses bar codes
                                   null,
                                   "MobileTablet/PaymentDKAccountTransferApprove.aspx",
                                   PlaceholderMode.BOTH),

    /**
     * The fourth argument is true for four constants: DK FIK, FI, NO KID and SE Girering. Exactly
     * those four also carry a ScanType; every other constant has false and null.
     */
    CREATE_PAYMENT_DK_FIC("CreatePayment_DK_FIK",
                          StringResources.create_payment_payment_type_dk_fik,
                          Country.DA,
                          true,
                          ScanType.DK_BILLS,
                          "MobileTablet/PaymentDKFIKApprove.aspx",
                          PlaceholderMode.NONE),

    CREATE_PAYMENT_FI_ACC_TRANSFER("CreatePayment_FI",
                                   StringResources.create_payment_payment_type_fi_transfer,
                                   Country.FI,
                                   true,
                                   ScanType.FI_BARCODES,
                                   "MobileTablet/PaymentFIAccountTransferApprove.aspx",
                                   PlaceholderMode.BOTH),

    CREATE_PAYMENT_IE("CreatePayment_IE",
                      StringResources.create_payment_payment_type_ie_transfer,
                      Country.IRL,
                      false,
                      null,
                      "MobileTablet/PaymentIEAccountTransferApprove.aspx",
                      PlaceholderMode.BOTH),

    CREATE_PAYMENT_NO_KID("CreatePayment_NO_KID",
                          StringResources.create_payment_payment_type_no_transfer_kid,
                          Country.NO,
                          true,
                          ScanType.NO_BILLS_THREE_STEP,
                          "MobileTablet/PaymentNOKidApprove.aspx",
                          PlaceholderMode.CREDITOR_ONLY),

    CREATE_PAYMENT_NO_MESSAGE("CreatePayment_NO_Message",
                              StringResources.create_payment_payment_type_no_transfer_message,
                              Country.NO,
                              false,
                              null,
                              "MobileTablet/PaymentNOMessageApprove.aspx",
                              PlaceholderMode.CREDITOR_ONLY),

    CREATE_PAYMENT_NO_INTERNAL("CreatePayment_NO_Internal",
                               StringResources.create_payment_payment_type_no_own_account,
                               Country.NO,
                               false,
                               null,
                               "MobileTablet/PaymentNOInternalTransferApprove.aspx",
                               PlaceholderMode.ACCOUNT_ONLY),

    CREATE_PAYMENT_SE_GIRERING("CreatePayment_SE_Girering",
                               StringResources.create_payment_payment_type_se_girering,
                               Country.SWE,
                               true,
                               ScanType.SE_BILLS_FREE_STEPS,
                               "MobileTablet/PaymentSEGireringApprove.aspx",
                               PlaceholderMode.CREDITOR_ONLY),

    CREATE_PAYMENT_SE_ACC_TRANSFER("CreatePayment_SE_AccTransfer",
                                   StringResources.create_payment_payment_type_se_transfer,
                                   Country.SWE,
                                   false,
                                   null,
                                   "MobileTablet/PaymentSEAccountTransferApprove.aspx",
                                   PlaceholderMode.BOTH),

    CREATE_PAYMENT_UK_INTERNAL("CreatePayment_UK_Internal",
                               StringResources.create_payment_payment_type_uk_internal,
                               Country.UK,
                               false,
                               null,
                               "MobileTablet/PaymentUKInternalTransferApprove.aspx",
                               PlaceholderMode.ACCOUNT_ONLY),

    CREATE_PAYMENT_UK_FASTER("CreatePayment_UK_Faster",
                             StringResources.create_payment_payment_type_uk_transfer,
                             Country.UK,
                             false,
                             null,
                             "MobileTablet/PaymentUKFasterPaymentApprove.aspx",
                             PlaceholderMode.CREDITOR_ONLY),

    CREATE_PAYMENT_PL_ACC_TRANSFER("CreatePayment_PL_AccTransfer",
                                   StringResources.create_payment_payment_type_pl_transfer,
                                   Country.PL,
                                   false,
                                   null,
                                   "MobileTablet/PaymentPLAccountTransferApprove.aspx",
                                   PlaceholderMode.CREDITOR_ONLY),

    CREATE_PAYMENT_PL_INTERNAL("CreatePayment_PL_Internal",
                               StringResources.create_payment_payment_type_pl_internal,
                               Country.PL,
                               false,
                               null,
                               "MobileTablet/PaymentPLInternalTransferApprove.aspx",
                               PlaceholderMode.ACCOUNT_ONLY),

    /**
     * Fallback for server names that match no other constant; its approval path is empty.
     */
    UNKNOWN("UNKNOWN",
            StringResources.common_close,
            Country.UNKNOWN,
            false,
            null,
            "",
            PlaceholderMode.BOTH);

    //-----------------------------------------------------------------------

    public final String name;
    /**
     * Unset until fromJson sets it from the server's ID; PaymentManager puts it into the
     * receiver-list URL.
     */
    public String id;
    public final int labelRes;
    public final Country category;
    /**
     * Set from the constructor's kitButton argument.
     */
    public final boolean usesKid;
    public final ScanType billType;
    /**
     * Read through getSpeedOptions, which may replace it with CREDITOR_ONLY.
     */
    public final PlaceholderMode speedOptions;
    /**
     * Relative approval page path; it is not final, so it can be changed at run time.
     */
    public String url;
    /**
     * Stays false until fromJson reads an Active value, which itself defaults to false when
     * missing.
     */
    public boolean active;

    //-----------------------------------------------------------------------

    PaymentType(String name,
                int labelRes,
                Country category,
                boolean kitButton,
                ScanType billType,
                String url,
                final PlaceholderMode speedOptions)
    {
        this.name = name;
        this.labelRes = labelRes;
        this.category = category;
        usesKid = kitButton;
        this.billType = billType;
        this.speedOptions = speedOptions;
        this.url = url;
    }

    //-----------------------------------------------------------------------

    public static PaymentType fromJson(JSONObject json)
    {
        try
        {
            // A missing Name falls back to an empty string, which matches no constant and so
            // selects UNKNOWN.
            String name = AppUtils.optStringWithDefault(json, "Name", "");

            PaymentType result = UNKNOWN;
            for (PaymentType i : values())
            {
                // Case-insensitive match on the server name passed to the constructor, not on the
                // constant identifier: "createpayment_fi" selects CREATE_PAYMENT_FI_ACC_TRANSFER.
                if (name.equalsIgnoreCase(i.name))
                {
                    result = i;
                    break;
                }
            }

            // the matched constant keeps the id and active flag sent by the server
            result.id = AppUtils.optStringWithDefault(json, "ID", "");
            // Several unmatched entries all write onto UNKNOWN, so only the last one's id and flag
            // survive. The same holds when a name repeats.
            result.active = AppUtils.optBoolean(json, "Active", false);

            return result;
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException("Invalid PaymentType json", e);
        }
    }

    public PlaceholderMode getSpeedOptions()
    {
        // A user who can input to an account gets the configured mode; anyone else gets
        // CREDITOR_ONLY. For example, CREATE_PAYMENT_NO_INTERNAL's ACCOUNT_ONLY becomes
        // CREDITOR_ONLY for such a user.
        if (UserManager.getInstance().getActiveUser().canInputToAccount)
        {
            return speedOptions;
        }
        else
        {
            return PlaceholderMode.CREDITOR_ONLY;
        }
    }
}
