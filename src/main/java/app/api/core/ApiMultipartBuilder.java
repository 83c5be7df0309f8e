/*
 * Builder for multipart calls that carries either body parameters in a JSON-backed store or one
 * bitmap, but not both; endpoint, path segments and query parameters come from the base class.
 */
package app.api.core;

import android.graphics.Bitmap;

public class ApiMultipartBuilder extends ApiRequestBase
{
	public Bitmap image;
	
	public ParamStore params2;

	public ApiMultipartBuilder()
	{
		params2 = new JsonParams();
	}

	public void addParam(String name, Object value)
	{
		if (image != null)
			throw new RuntimeException("A image has already been added.");

		params2.put(name, value);
	}
	
	public void setImage(Bitmap image)
	{
		// Only params2 is checked, so query parameters put through the inherited params field do
		// not block an image.
		if (params2.size() > 0)
			throw new RuntimeException("POST parameters has already been added.");
		
		this.image = image;
	}
}
