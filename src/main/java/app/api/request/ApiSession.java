package app.api.request;

import android.util.Base64;

import app.api.response.ErrorOptions;
import app.currency.dialog.AppConfig;
import app.currency.dialog.CurrencyPreferences;
import app.market.CommodityList;
import app.market.GovernmentList;
import app.market.PaperList;
import app.tracking.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Session facade which delegates API requests to the client.
 * 
 *
 */
public class ApiSession
{
	/**
	 * Not assigned in this class; it must be set before any request method is called, or they
	 * throw NullPointerException.
	 */
	public ApiClient client;
	public CurrencyPreferences cache;
	public boolean firstFlag;
	public boolean secondFlag;
	public boolean thirdFlag;
	/**
	 * Created when the class loads; the constructor also creates AppSettings.instance when it is
	 * null.
	 */
	public static ApiSession instance = new ApiSession();

	public static ApiClient getClient(ApiSession owner)
	{
		return owner.client;
	}
	
	public ApiSession()
	{
		this.firstFlag = false;
		this.secondFlag = false;
		this.thirdFlag = false;
		this.cache = CurrencyPreferences.getInstance();
		// ensure app settings are initialized
		if (AppConfig.instance == null)
			AppConfig.instance = new AppConfig();
		
		AppConfig settings = AppConfig.instance;
	}
	
	/**
	 * Defines callback type which is used for notification regarding result of
	 * an asynchronous request
	 * 
	 */	
	public interface ResultCallback<TResult> 
	{
		/**
		 * Notifies callback implementer that a result is available
		 * 
		 * @param restResult - operation result
		 */
		public void onResult(final TResult restResult);
	}
	/**
	 * Forwards to client.getCards; the lock covers only the hand-off, not the request itself.
	 */
	public synchronized void getAccountInfo(final ResultCallback<PaperList> callback, final ErrorCallback errorCallback)
	{
		client.getCards(callback, errorCallback);
	}
	
	public synchronized void getStatus(final ResultCallback<GovernmentList> callback, final ErrorCallback errorCallback)
	{
		client.getLoans(callback, errorCallback);
	}

	/**
	 * Defines callback interface which is used to notify about error while
	 * processing a request
	 * 
	 */
	public interface ErrorCallback
	{
		/**
		 * Notifies callback implementer that an error has occurred during the 
		 * processing of an operation
		 * 
		 * @param errorCode - error code
		 * @param errorMessage - error message
		 */
		public void onError(final int errorCode, final String errorMessage);
	}

	/**
	 * Forwards to client.getPayments, which sends a CommoditiesRequest.
	 */
	public synchronized void getBills(final ResultCallback<CommodityList> callback, final ErrorCallback errorCallback)
	{
		client.getPayments(callback, errorCallback);
	}
	public double lastValue;
	
	/**
	 * Base64-encodes image without line breaks (flag 2, NO_WRAP), keeps the first limit chars and
	 * returns them reversed. image must be non-empty and limit at most the encoded length, or this
	 * throws.
	 */
	public String encodeAndReverse(byte[] image, int limit)
	{
		int linear_b = image[0];
		linear_b = linear_b & 0xFF; // convert 'signed byte' to unsigned
		// The shift is done in int, so first bytes of 0x80 and above give a negative lastValue;
		// e.g. 0x7F gives 2130706432.
		lastValue = (linear_b << 24);
		
		String data = "";
		try {
			data = new String(Base64.encode(image, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		data = data.substring(0, limit);
			
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			
		tracker.euler = tracker.pi * tracker.randomValue;
			
		StringBuilder builder = new StringBuilder(data);
		data = builder.reverse().toString();
			
		tracker.randomValue = tracker.pi * tracker.euler;

		Double.toString(lastValue);
		return data;
	}

	/**
	 * Returns the currency cache's last update time, not the current clock.
	 */
	public Date currentTime()
	{
		return cache.getLastUpdated();
	}
    
	public void createSession(String userName, ErrorOptions settingsCallback, Runnable runnable, ErrorCallback errorCallback)
	{
		// On success, RequestCompletedCallback applies the session settings and then runs
		// runnable.
		client.startSession(userName, settingsCallback, new RequestCompletedCallback(this, runnable), errorCallback);
	}
}
