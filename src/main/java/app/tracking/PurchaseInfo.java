/*
 * Product id, name and price as strings; trackPurchase sends price as is and joins id and name
 * into its product string.
 */
package app.tracking;

import java.io.Serializable;

public class PurchaseInfo implements Serializable {

	public String productId;
	public String productName;
	public String price;
	
	public PurchaseInfo(String id, String name, String price) {
		this.productId = id;
		this.productName = name;
		this.price = price;
	}
	
}
