/*
 * Empty serializable base for the bill and transfer models in this package.
 */
package app.payment;

import java.io.Serializable;

public abstract class PaymentBase implements Serializable
{
}
