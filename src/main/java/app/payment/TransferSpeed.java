package app.payment;

import app.resources.StringResources;

/**
 * list of speeds for transfers
 */
public enum TransferSpeed
{
    /**
     * Each constant holds the string resource id of its label. value is public and not final, so
     * getValue returns whatever was last assigned.
     */
    NORMAL(StringResources.create_payment_transfer_type_normal),
    SAME_DAY(StringResources.create_payment_transfer_type_same_day),
    EXPRESS(StringResources.create_payment_transfer_type_express),
    STANDARD(StringResources.create_payment_transfer_type_standard),
    URGENT(StringResources.create_payment_transfer_type_urgent);

    //-----------------------------------------------------------------------

    public int value;

    //-----------------------------------------------------------------------

    private TransferSpeed(int value)
    {
        this.value = value;
    }

    //-----------------------------------------------------------------------

    /**
     * get resource id for the name of this speed type
     * @return name resource id
     */
    public int getValue()
    {
        return value;
    }
}
