/*
 * Sends a bill-line bitmap to the same recognize endpoint with country NO and builds a KidTransfer
 * from the JSON reply.
 */
package app.api.request;

import android.graphics.Bitmap;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.payment.KidTransfer;

import org.json.JSONException;
import org.json.JSONObject;

public class BillLineRecognizeNoRequest extends ApiMultipartRequest<KidTransfer>
{
	public final Bitmap image;
	
	public BillLineRecognizeNoRequest(ApiClient api, Bitmap image)
	{
		super();
		this.image = image;
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		builder.endpoint = "Accounts/Bills/Recognize/BillLine";
		// The country is a query parameter, not a params2 entry, so setImage afterwards passes its
		// check.
		builder.params.put("country", "NO");
		builder.setImage(image);
	}

	@Override
	public KidTransfer parse(JSONObject jsoRaw) throws JSONException
	{
		KidTransfer ts = new KidTransfer(jsoRaw);
		return ts;
	}

}
