/*
 * Sends a bill-line bitmap to the recognize endpoint with country SE and turns the JSON reply into
 * a ReferenceTransfer.
 */
package app.api.request;

import android.graphics.Bitmap;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.payment.ReferenceTransfer;

import org.json.JSONException;
import org.json.JSONObject;

public class BillLineRecognizeSeRequest extends ApiMultipartRequest<ReferenceTransfer>
{
	public final Bitmap image;
	
	public BillLineRecognizeSeRequest(ApiClient api, Bitmap image)
	{
		super();
		this.image = image;
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		builder.endpoint = "Accounts/Bills/Recognize/BillLine";
		// The country is put in the query parameters rather than params2, so the image can still
		// be set afterwards.
		builder.params.put("country", "SE");
		builder.setImage(image);
	}

	@Override
	public ReferenceTransfer parse(JSONObject jsoRaw) throws JSONException
	{
		ReferenceTransfer ts = new ReferenceTransfer(jsoRaw);
		return ts;
	}

}
