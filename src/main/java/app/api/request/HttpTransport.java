/*
 * Holds HTTP settings for request code, including gzip, keep-alive and logging flags and a timeout
 * that defaults to 60000 ms. It also provides three helpers: reading a response body as text with
 * gzip decoding, installing a TLS socket factory as the process-wide HTTPS default, and logging
 * the code and error body of a non-200 reply.
 */
package app.api.request;

import android.os.Build;

import app.currency.dialog.SdkVersion;
import app.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP transport helper: timeout, response reading, SSL setup and error logging
 * 
 */
public class HttpTransport
{
	public boolean useGzip = false;

	/**
	 * Determines if a TLS context with the platform's default certificate validation is installed for SSL connections
	 */
	public boolean trustAllCertificates = false;

	public boolean debugLogging = false;

	public boolean verbose = false;

	public boolean keepAlive = false;
	
	/**
	 * Defines the timeout for http connection
	 */
	public int timeoutMillis = 60000;
	
	/**
	 * Creates an instance of <code>HttpTransport</code>
	 */
	public HttpTransport()
	{
		// Build.VERSION.SDK is parsed as a number, and on API level 8 or lower keep-alive is
		// turned off for the whole process through the http.keepAlive property.
		if (Integer.parseInt(Build.VERSION.SDK) <= 8)
		{
			System.setProperty("http.keepAlive", "false");
		}
	}
	
	/**
	 * Set timeout for request
	 */
	public void setTimeout(int timeoutMillis)
	{
		// The value is stored as given, in milliseconds, with no range check.
		this.timeoutMillis = timeoutMillis;
	}
	
	/**
	 * Reads the response body from the connection, unzipping gzip content
	 */
	public final String readResponse(URLConnection urlConnection) throws IOException
	{
		InputStream input = urlConnection.getInputStream();
		try
		{
			String contentEncoding = urlConnection.getContentEncoding();
			// Only the exact header value gzip triggers decompression, and any other encoding is
			// read unchanged.
			if (contentEncoding != null && contentEncoding.equals("gzip"))
			{
				GZIPInputStream dataInputStream = new GZIPInputStream(input);
				input = dataInputStream;
			}
			char[] buffer = new char[2048];
			StringBuilder data = new StringBuilder();

			BufferedReader reader = new BufferedReader(new InputStreamReader(input));
			int ln = 0;
			// The first pass appends zero chars; each later pass appends what the previous read
			// returned, until read reports -1 at the end of the stream.
			do
			{
				data.append(buffer, 0, ln);
				ln = reader.read(buffer);
			}
			while (ln > -1);

			return data.toString();
		}
		finally
		{
			// Closes the stream in use even when reading throws.
			input.close();
		}
	}

	public final void installTrustManager() throws KeyManagementException, NoSuchAlgorithmException
	{
		// Does nothing unless the flag is set. Passing nulls to init uses the default key and
		// trust managers, and the factory becomes the default for HttpsURLConnection instances
		// created afterwards.
		if (trustAllCertificates)
		{
			SSLContext sslCtx = SSLContext.getInstance("TLS");
			sslCtx.init(null, null, null);

			HttpsURLConnection.setDefaultSSLSocketFactory(sslCtx.getSocketFactory());
		}
	}

	public final void logErrorResponse(HttpURLConnection urlConnection)
	{
		if (!Logger.enabled)
		{
			return;
		}
		
        // Any exception from reading the code or the error stream is caught below and ignored, so
        // a failure while logging does not reach the caller.
        try
        {
        	final String tag = "HttpClient";
            int responseCode = urlConnection.getResponseCode();
            if (responseCode != 200)
            {
            	Logger.logError(tag, "Http response: " + Integer.toString(responseCode));
            	if (urlConnection.getErrorStream() != null)
            	{
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                    StringBuilder stringBuilder = new StringBuilder();
            		try
            		{
	                    String line;
	                    while ((line = in.readLine()) != null)
	                    {
	                    	stringBuilder.append(line).append("\n");
	                    }
	                    Logger.logError(tag, stringBuilder.toString());
            		}
                    catch (IOException e)
                    {
                    }
            		finally
                	{
	                    in.close();
                	}
            	}
            }
        }
        catch (Exception urlconnection)
        {
        }		
	}
	
}
