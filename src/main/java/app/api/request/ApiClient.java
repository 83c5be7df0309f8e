package app.api.request;

import android.content.Context;
import android.graphics.Bitmap;

import app.api.request.ApiSession.ErrorCallback;
import app.api.request.ApiSession.ResultCallback;
import app.branches.DisplayMode;
import app.branches.LocationTile;
import app.branches.LocationManager;
import app.branches.TileKey;
import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.market.CommodityList;
import app.market.GovernmentList;
import app.market.MarketList;
import app.market.PaperList;
import app.market.PaperSearchResult;
import app.model.currency.CurrencyRate;
import app.payment.BillPayment;
import app.payment.DatedTransfer;
import app.payment.KidTransfer;
import app.payment.ReferenceTransfer;
import app.securities.Instrument;

/**
 * Defines API client component which provides request delivery
 * 
 */
public class ApiClient extends BackendProcessor
{
	
	/**
	 * The transport and context arguments are passed to super in swapped order.
	 */
	public ApiClient(Context context, HttpTransport transport)
	{
		super(transport, context);
	}
	
	/**
	 * Queues a location search request
	 * 
	 * @param callback - callback instance
	 */
	public void searchLocations(final ResultCallback<LocationTile> callback, final ErrorCallback errorCallback, int offset, int count, double xmin, double xmax, String category, DisplayMode type)
	{
		// LocationSearchRequest takes its arguments in a different order than this method:
		// category, type, xmin, xmax, offset, count.
		LocationSearchRequest request = new LocationSearchRequest(this, category, type, xmin, xmax, offset, count);
		// Queued on the inherited executor; this method returns before the request is sent or any
		// callback runs.
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * Queues a paper request for the given id
	 * 
	 * @param callback - callback instance
	 */
	public void getPaperList(String cardId, final ResultCallback<PaperSearchResult> callback, final ErrorCallback errorCallback)
	{
		// Sends a MarketPapersRequest for cardId and delivers a PaperSearchResult.
		MarketPapersRequest request = new MarketPapersRequest(this, cardId);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * @param callback - callback instance
	 */
	public void getCards(final ResultCallback<PaperList> callback, final ErrorCallback errorCallback)
	{
		// Sends a FundsRequest and delivers a PaperList.
		FundsRequest request = new FundsRequest(this);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	public void getLoans(final ResultCallback<GovernmentList> callback, final ErrorCallback errorCallback)
	{
		// Sends a GovernmentBondsRequest and delivers a GovernmentList.
		GovernmentBondsRequest request = new GovernmentBondsRequest(this);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * Defines data download from /Markets service
	 * 
	 * @param callback - callback instance
	 */
	public void getMarkets(final ResultCallback<MarketList> callback, final ErrorCallback errorCallback)
	{
		MarketsRequest request = new MarketsRequest(this);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * Runs the nearby location search on a new thread
	 * 
	 * @param callback - callback instance
	 */
	public synchronized void searchNearby(ResultCallback<LocationManager> callback, final ErrorCallback errorCallback,
			double xmin, double ymin, TileKey tileKey, DisplayMode type, int count)
	{
		// Not queued on executor: every call starts its own thread. xmin and ymin become latitude
		// and longitude, and count becomes level. The lock covers only the thread start.
		Thread t = new Thread(new ExecuteRunnable(this, tileKey, type, xmin, ymin, count, callback, errorCallback));
		t.start();
	}
	
	/**
	 * @param callback - instance of response callback
	 */
	public void getPayments(final ResultCallback<CommodityList> callback, final ErrorCallback errorCallback)
	{
		// Sends a CommoditiesRequest and delivers a CommodityList.
		CommoditiesRequest request = new CommoditiesRequest(this);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}	
	
	/**
	 * @param callback - callback instance
	 */
	public void getPaperDetails(final String text, final ResultCallback<Instrument[]> callback, final ErrorCallback errorCallback)
	{
		// Sends a PapersRequest with the given text and delivers an Instrument array.
		PapersRequest request = new PapersRequest(this, text);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * @param image - image instance
	 * @param callback - callback instance
	 */
	public void recognizeBarcode(Bitmap image, final ResultCallback<ReferenceTransfer> callback, final ErrorCallback errorCallback)
	{
		// Image requests use RequestTask, which POSTs through SessionRequestTask; the JSON
		// requests here use JsonRequestTask, which GETs through HandlerRequestTask.
		BillLineRecognizeSeRequest request = new BillLineRecognizeSeRequest(this, image);
		executor.execute(new RequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * @param image - image instance
	 * @param callback - callback instance
	 */
	public void recognizeBill(Bitmap image, final ResultCallback<DatedTransfer> callback, final ErrorCallback errorCallback)
	{
		BillLineRecognizeFiRequest request = new BillLineRecognizeFiRequest(this, image);
		executor.execute(new RequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * @param image - image instance
	 * @param callback - callback instance
	 */
	public void recognizeImage(Bitmap image, final ResultCallback<KidTransfer> callback, final ErrorCallback errorCallback)
	{
		BillLineRecognizeNoRequest request = new BillLineRecognizeNoRequest(this, image);
		executor.execute(new RequestTask(this, request, callback, errorCallback));
	}

	/**
	 * Queues the currency list request; the date is not used
	 */
	public void getCurrencies(String date, final ResultCallback<CurrencyRate[]> callback, final ErrorCallback errorCallback)
	{
		CurrencyListRequest request = new CurrencyListRequest(this);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * @param paperId - id of paper
	 * @param period - time period
	 * @param callback - result callback
	 */
	public void getPaperGraph(String paperId, ChartPeriod period, final ResultCallback<ChartData> callback, final ErrorCallback errorCallback)
	{
		// Sends a GraphDataRequest for paperId and period and delivers ChartData.
		GraphDataRequest request = new GraphDataRequest(this, paperId, period);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * @param callback - callback instance
	 */
	public void getPaper(final ResultCallback<PaperSearchResult> callback, final ErrorCallback errorCallback, String ids)
	{
		// Sends ids through PapersRequest2.
		PapersRequest2 request = new PapersRequest2(this, ids);
		executor.execute(new JsonRequestTask(this, request, callback, errorCallback));
	}
	
	/**
	 * Defines request for the Accounts/Bills/Recognize/BillLine service
	 * 
	 * @param image - image instance
	 * @param callback - callback instance
	 */
	public void recognizeDocument(Bitmap image, final ResultCallback<BillPayment> callback, final ErrorCallback errorCallback)
	{
		// Always sends country DK (see BillRecognizeRequest).
		BillRecognizeRequest request = new BillRecognizeRequest(this, image);
		executor.execute(new RequestTask(this, request, callback, errorCallback));
	}
}
