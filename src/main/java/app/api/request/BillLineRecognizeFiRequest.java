/*
 * Sends a bitmap of a bill line to the bill-line recognize endpoint with country FI and parses the
 * JSON reply into a DatedTransfer.
 */
package app.api.request;

import android.graphics.Bitmap;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.payment.DatedTransfer;

import org.json.JSONException;
import org.json.JSONObject;

public class BillLineRecognizeFiRequest extends ApiMultipartRequest<DatedTransfer>
{

	public final Bitmap image;

	public BillLineRecognizeFiRequest(ApiClient api, Bitmap image)
	{
		super();
		this.image = image;
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		builder.endpoint = "Accounts/Bills/Recognize/BillLine";
		// The country goes into the inherited query parameters, not params2, so the setImage call
		// on the next line does not throw.
		builder.params.put("country", "FI");
		builder.setImage(image);
	}

	@Override
	public DatedTransfer parse(JSONObject jsoRaw) throws JSONException
	{
		DatedTransfer ts = new DatedTransfer(jsoRaw);
		return ts;
	}

}
