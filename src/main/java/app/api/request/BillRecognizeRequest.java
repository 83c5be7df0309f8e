/*
 * Multipart request that sends a bill image to the Accounts/Bills/Recognize/BillLine endpoint with
 * the country fixed to DK, and builds a BillPayment from the JSON reply.
 */
package app.api.request;

import android.graphics.Bitmap;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.payment.BillPayment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines billline recognize request
 * 
 */
public class BillRecognizeRequest extends ApiMultipartRequest
{
	public final Bitmap image;

	public BillRecognizeRequest(ApiClient client, Bitmap image)
	{
		super();
		this.image = image;
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		final String service = "Accounts/Bills/Recognize/BillLine";
		// The country code is a constant here, while the JSON requests take it from the active
		// user's market.
		final String countryCode = "DK";

		builder.endpoint = service;
		builder.params.put("country", countryCode);
		builder.setImage(image);
	}

	@Override
	public Object parse(JSONObject json) throws JSONException
	{
		BillPayment item = new BillPayment(json);
		return item;
	}
}
