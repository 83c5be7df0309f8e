/*
 * Fills "<?>" markers in a path template with the added values in order, URL-encoding each value
 * with Uri.encode.
 */
package app.api.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathSegments
{
	public ArrayList<String> segments = new ArrayList<String>();
	
	public void addSegment(String value)
	{
		if (value == null || value.equals(""))
			throw new IllegalArgumentException("Segments must have a value");
		
		segments.add(value);
	}
	
	public String buildPath(String url)
	{
		// The template is both split on the markers and scanned to count them; the count must
		// equal the number of added segments, or the call throws.
		String[] segmentsUrl = url.split("<\\?>");
		
		Pattern p = Pattern.compile("<\\?>");
		Matcher m = p.matcher(url);
		int count = 0;
		while (m.find())
		    count += 1;
		
		if (count != segments.size())
			throw new IllegalArgumentException ("Input URI doesn't have the correect number of replacement markers(" + segments.size() + "): " + url);

		// Template pieces and encoded segments alternate: "Bills/<?>/Items" with segment "a b"
		// gives "Bills/a%20b/Items".
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<segmentsUrl.length; i++) {
			sb.append(segmentsUrl[i]);
			if (i < segments.size())
				sb.append(Uri.encode(segments.get(i)));
		}
		
		return sb.toString();
	}
}
