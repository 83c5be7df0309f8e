/*
 * Runs the currency converter screen. onCreateView builds the layout, wires a shared keypad to the
 * amount field and asks the api for persisted rates. updateView takes a loaded rate array, fills
 * both currency lists, picks the source and target rates and shows the converted amount. The
 * chosen currency codes are written back to the api session's preferences cache, and
 * populateAdapters reads them on the next load to restore the selection. onAttach requires the
 * host activity to implement OnDataLoadedListener. swapCurrencies exchanges the two rates and
 * starts a flip animation on the main wrapper.
 */
package app.calc.currency;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;

import app.resources.ViewIds;
import app.api.request.ApiSession;
import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagResolver;
import app.currency.dialog.CurrencyPreferences;
import app.model.currency.CurrencyRate;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import app.util2.Formats;
import app.findus.selection.flip.FlipAnimation;
import app.input.keypad.CharKeyListener;
import app.input.keypad.DeleteKeyListener;
import app.input.keypad.DigitEditor;
import app.input.keypad.EightKeyListener;
import app.input.keypad.FiveKeyListener;
import app.input.keypad.FourKeyListener;
import app.input.keypad.NineKeyListener;
import app.input.keypad.OneKeyListener;
import app.input.keypad.SevenKeyListener;
import app.input.keypad.SixKeyListener;
import app.input.keypad.ThreeKeyListener;
import app.input.keypad.TwoKeyListener;
import app.input.keypad.ZeroKeyListener;
import app.widget.list.SectionAdapter;
import app.ui.input.AmountTextWatcher;
import app.logging.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculatorFragment extends BaseFragment
{
	/**
	 * Tag passed to every Logger.logDebug call in this class.
	 */
	private static final String TAG = "b.d.a.f.c.e.o";

	//Data
	private String decimalSeparator;
	/**
	 * Selected source rate. It stays null until populateAdapters or setFromCurrency assigns it,
	 * and convertAmount skips the calculation while it or toCurrency is null.
	 */
	private CurrencyRate fromCurrency;
	private CurrencyRate toCurrency;

	//Update handling
	private OnDataLoadedListener listener;

	//Views
	private View rootView;
	private TextView toValueText;
	private EditText valueInput;
	private View mainAnimationWrapper;
	private View switchButton;

	//Adapters
	private CurrencyAdapter fromAdapter;
	/**
	 * Both adapters are filled with the same rate objects in the same order by populateAdapters.
	 */
	private CurrencyAdapter toAdapter;

	//Animation support
	private boolean swapping;

	public CalculatorFragment()
	{
		swapping = false;
	}

	public CurrencyRate getFromCurrency()
	{
		return fromCurrency;
	}

	public void setFromCurrency(CurrencyRate fromCurrency)
	{
		this.fromCurrency = fromCurrency;
	}

	public CurrencyRate getToCurrency()
	{
		return toCurrency;
	}

	public void setToCurrency(CurrencyRate toCurrency)
	{
		this.toCurrency = toCurrency;
	}

	/**
	 * Within this class only swapCurrencies sets this to true; clearing it is left to callers of
	 * setSwapping.
	 */
	public boolean isSwapping()
	{
		return swapping;
	}

	public void setSwapping(boolean swapping)
	{
		this.swapping = swapping;
	}

	public EditText getValueInput()
	{
		return valueInput;
	}

	public View getMainAnimationWrapper()
	{
		return mainAnimationWrapper;
	}

	public SectionAdapter getFromAdapter()
	{
		return fromAdapter;
	}

	public SectionAdapter getToAdapter()
	{
		return toAdapter;
	}

	public OnDataLoadedListener getListener()
	{
		return listener;
	}

	/**
	 * The decimal separator is read before formatValueInput can use it. The adapters are created
	 * before the rates request so that the response has lists to fill.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//Inflate module
		rootView = inflater.inflate(R.layout.fragment_calculator, null);

		//Decimal separator
		decimalSeparator = String.valueOf(UserManager.getInstance().getActiveUser().getDecimalSeparator());

		//Animatable main wrapper
		mainAnimationWrapper = rootView.findViewById(R.id.MainAnimationWrapper);

		//Switch button
		switchButton = rootView.findViewById(R.id.currencySwitchButton);
		switchButton.setOnClickListener(new CalculateClickListener(this));

		//Amount fields
		toValueText = (TextView) rootView.findViewById(R.id.ToCountryValue);
		// The field starts from the stored exchange value, which convertAmount saves on each
		// conversion.
		valueInput = (EditText) rootView.findViewById(R.id.EditBaseCurrencyText);
		valueInput.setOnKeyListener(new InputKeyListener(this));
		valueInput.addTextChangedListener(new AmountTextWatcher());
		valueInput.setText(Formats.formatRange(CurrencyPreferences.getInstance().getExchangeValue(), 2, 0));
		valueInput.setOnTouchListener(new ClearFieldTouchListener(this));

		//Keypad buttons
		if(DigitEditor.instance == null)
		{
			DigitEditor.instance = new DigitEditor();
		}
		DigitEditor digitEditor = DigitEditor.instance;
		ActionClickListener actionListener = new ActionClickListener(this);
		char separator = UserManager.getInstance().getActiveUser().getDecimalSeparator();
		digitEditor.separator = separator;
		// Caps the amount field at 13 characters, separators included.
		valueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
		((Button) rootView.findViewById(ViewIds.Button0)).setOnClickListener(new ZeroKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button1)).setOnClickListener(new OneKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button2)).setOnClickListener(new TwoKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button3)).setOnClickListener(new ThreeKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button4)).setOnClickListener(new FourKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button5)).setOnClickListener(new FiveKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button6)).setOnClickListener(new SixKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button7)).setOnClickListener(new SevenKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button8)).setOnClickListener(new EightKeyListener(digitEditor, valueInput, actionListener));
		((Button) rootView.findViewById(ViewIds.Button9)).setOnClickListener(new NineKeyListener(digitEditor, valueInput, actionListener));
		Button commaButton = (Button) rootView.findViewById(ViewIds.ButtonComma);
		// The button shows the user's separator, and CharKeyListener inserts that same character.
		commaButton.setText("" + separator);
		commaButton.setOnClickListener(new CharKeyListener(digitEditor, valueInput, separator, actionListener));
		((ImageButton) rootView.findViewById(ViewIds.ButtonDelete)).setOnClickListener(new DeleteKeyListener(digitEditor, valueInput, actionListener));

		//Currency rows
		fromAdapter = new CurrencyAdapter(inflater);
		rootView.findViewById(R.id.FromCountryPickerWrapper).setOnClickListener(new SourceCurrencyClickListener(this));

		toAdapter = new CurrencyAdapter(inflater);
		rootView.findViewById(R.id.ToCountryPickerWrapper).setOnClickListener(new TargetCurrencyClickListener(this));

		//Load currencies from api
		ApiSession apiSession = ApiSession.instance;
		// Success goes to RatesLoadedCallback with the session, and failure goes to
		// RatesErrorCallback with the current activity.
		apiSession.client.getCurrencies("/Currencies/Persisted",
				new RatesLoadedCallback(this, apiSession),
				new RatesErrorCallback(this, getActivity())
		);

		return rootView;
	}

	/**
	 * Fails fast, with a message naming the activity, when the host activity does not implement
	 * OnDataLoadedListener. getListener later hands out this cast reference.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			listener = (OnDataLoadedListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()	+ " must implement OnDataLoadedListner");
		}
	}

	/**
	 * populateAdapters must run first because it sets fromCurrency and toCurrency, which the lines
	 * below dereference. The amount is parsed before updateFromView rewrites the field's text.
	 */
	void updateView(ApiSession apiSession, CurrencyRate[] rates)
	{
		Logger.logDebug(TAG, "updateView");
		populateAdapters(rates, apiSession);

		//Amount
		BigDecimal value = parseAmount(valueInput);
		// convertAmount does nothing unless the input is visible, so making it visible here turns
		// key-driven conversion on.
		valueInput.setVisibility(View.VISIBLE);
		toValueText.setVisibility(View.VISIBLE);

		//Country pickers
		updateFromView(fromCurrency.name, fromCurrency.shortName, value);
		updateToView(toCurrency.name, toCurrency.shortName, calculateConvertedAmount(value, toCurrency.rate, fromCurrency.rate));

		//Last update
		TextView updatesView = (TextView) rootView.findViewById(R.id.CurrenciesUpdated);
		// The footer always shows the rates' update time. Market IE appends its own notice, NOBA
		// and LONDON append the general notice, and every other market shows only the time.
		Market activeMarket = UserManager.getInstance().getActiveUser().market;
		if(activeMarket == Market.IE)
		{
			updatesView.setText(getString(R.string.currencies_updated,
						Formats.formatUserDateTime(apiSession.currentTime())) + "\n" + getString(R.string.currency_important_information_ie)
			);
		}
		else if(activeMarket == Market.NOBA || activeMarket == Market.LONDON)
		{
			updatesView.setText(getString(R.string.currencies_updated,
						Formats.formatUserDateTime(apiSession.currentTime())) + "\n" + getString(R.string.currency_important_information)
			);
		}
		else
		{
			updatesView.setText(getString(R.string.currencies_updated,
					Formats.formatUserDateTime(apiSession.currentTime()))
		  );
		}

		//Stop animation
		ImageView updateImage = (ImageView) rootView.findViewById(R.id.CurrencyUpdateIcon);
		// Stops whatever animation is running on the update icon.
		updateImage.clearAnimation();
	}

	/**
	 * For markets FI, LONDON, NOBA and IE the result is amount × toRate / fromRate; every other
	 * market uses amount × fromRate / toRate. The ratio is taken at scale 20 with HALF_UP, and the
	 * product is rounded to 2 decimals. A zero divisor leaves the result at 0. Example, other
	 * market: amount 100, fromRate 1, toRate 10.5 gives a ratio of 0.09523809523809523810, which
	 * times 100 becomes 9.52. Example, FI: amount 100, toRate 10.5, fromRate 1 gives 1050.00.
	 */
	BigDecimal calculateConvertedAmount(BigDecimal amount, BigDecimal toRate, BigDecimal fromRate)
	{
		BigDecimal result = new BigDecimal(String.valueOf(0));
		String activeCountryCode = UserManager.getInstance().getActiveUser().market.countryCode;
		// Country codes are compared case-insensitively.
		if(activeCountryCode.equalsIgnoreCase(Market.FI.countryCode) ||
		   activeCountryCode.equalsIgnoreCase(Market.LONDON.countryCode) ||
		   activeCountryCode.equalsIgnoreCase(Market.NOBA.countryCode) ||
		   activeCountryCode.equalsIgnoreCase(Market.IE.countryCode))
		{
			if(fromRate.doubleValue() != 0)
			{
				result = toRate.divide(fromRate, 20, RoundingMode.HALF_UP).multiply(amount).setScale(2, RoundingMode.HALF_UP);
			}
		}
		else
		{
			if(toRate.doubleValue() != 0)
			{
				result = fromRate.divide(toRate, 20, RoundingMode.HALF_UP).multiply(amount).setScale(2, RoundingMode.HALF_UP);
			}
		}

		return result;
	}

	/**
	 * Clears both adapters, then adds every rate to both of them. The source is the rate matching
	 * the cached fromCurrency code, or the cache's base currency when that code is null or empty.
	 * The target is the rate matching the cached toCurrency code. A later match overwrites an
	 * earlier one. A selection found on no match keeps its previous value, because the fields are
	 * not reset first. A selection that is still null falls back to rates[0], so at least one rate
	 * is expected in that case.
	 */
	private synchronized void populateAdapters(CurrencyRate[] rates, ApiSession apiSession)
	{
		//Clear
		fromAdapter.sections.clear();
		fromAdapter.items.clear();
		toAdapter.sections.clear();
		toAdapter.items.clear();

		//Add items
		for(CurrencyRate input : rates)
		{
			String resolvedFromCurrency = apiSession.cache.fromCurrency;
			if(resolvedFromCurrency == null || resolvedFromCurrency.length() == 0)
			{
				resolvedFromCurrency = apiSession.cache.getBaseCurrency();
			}
			if(input.shortName.equalsIgnoreCase(resolvedFromCurrency))
			{
				fromCurrency = input;
			}
			// A null cached target code never matches, so toCurrency keeps its previous value and
			// falls back to rates[0] only when it is still null.
			if(input.shortName.equalsIgnoreCase(apiSession.cache.toCurrency))
			{
				toCurrency = input;
			}
			fromAdapter.items.add(input);
			toAdapter.items.add(input);
		}
		if(fromCurrency == null)
		{
			fromCurrency = rates[0];
		}
		if(toCurrency == null)
		{
			toCurrency = rates[0];
		}
	}

	/**
	 * From takes the old target object, and to takes a clone of the old source. No view or cache
	 * is updated here. The 250 ms flip runs about the wrapper's centre, and FlipStartListener
	 * receives this fragment to react to it.
	 */
	public void swapCurrencies()
	{
		//Track click
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY, PageName.CALCULATOR, ActionName.FLIP_TO_FROM_CURRENCY);

		//Set state as swapping
		swapping = true;

		//Swap currencies
		CurrencyRate tempRate = fromCurrency.clone();
		fromCurrency = toCurrency;
		toCurrency = tempRate;

		//Start animation
		final Animation swapAnimation = new FlipAnimation(
				0,
				100,
				mainAnimationWrapper.getWidth() * 0.5f,
				mainAnimationWrapper.getHeight() * 0.5f,
				0,
				true
		);
		swapAnimation.setAnimationListener(new FlipStartListener(this));
		swapAnimation.setInterpolator(new AccelerateInterpolator());
		swapAnimation.setDuration(250);

		mainAnimationWrapper.startAnimation(swapAnimation);
	}

	/**
	 * Empty or null text yields BigDecimal.ZERO; anything else goes to Formats.parseAmount.
	 */
	BigDecimal parseAmount(EditText editText)
	{
		//Parse amount
		BigDecimal value = BigDecimal.ZERO;
		if(editText.getText() != null && editText.getText().length() > 0)
		{
			String textValue = editText.getText().toString();
			value = Formats.parseAmount(textValue);
		}

		return value;
	}

	/**
	 * Refreshes the source row, rewrites the amount field through formatValueInput and records the
	 * code in the cache for the next load.
	 */
	void updateFromView(String currencyName, String shortName, BigDecimal amount)
	{
		final ImageView flagPicker = (ImageView) rootView.findViewById(R.id.FromCountryImage);
		final TextView namePicker = (TextView) rootView.findViewById(R.id.FromCountryText);
		final TextView explanationPicker = (TextView) rootView.findViewById(R.id.FromCountrySubText);

		flagPicker.setImageResource(CurrencyFlagResolver.getFlag(shortName));
		namePicker.setText(currencyName);
		explanationPicker.setText(shortName);

		//formatValueInput
		formatValueInput();

		//Store as default base
		ApiSession.instance.cache.setFromCurrency(shortName);
	}

	/**
	 * Shows the amount with two decimals and stores the code as cache.toCurrency. save() then
	 * persists it, and populateAdapters matches it on the next load.
	 */
	void updateToView(String currencyName, String shortName, BigDecimal amount)
	{
		final ImageView flagPicker = (ImageView) rootView.findViewById(R.id.ToCountryImage);
		final TextView namePicker = (TextView) rootView.findViewById(R.id.ToCountryText);
		final TextView explanationPicker = (TextView) rootView.findViewById(R.id.ToCountrySubText);

		flagPicker.setImageResource(CurrencyFlagResolver.getFlag(shortName));
		namePicker.setText(currencyName);
		explanationPicker.setText(shortName);
		toValueText.setText(Formats.formatTwoDecimals(amount));

		//Store as default target
		CurrencyPreferences cache = ApiSession.instance.cache;
		cache.toCurrency = shortName;
		cache.save();
	}

	void setConvertedAmount(BigDecimal amount)
	{
		toValueText.setText(Formats.formatTwoDecimals(amount));
	}

	/**
	 * Whatever formatRange puts after its last separator is dropped. If the raw text has a
	 * separator, everything from the raw text's last separator onward is appended instead. The
	 * user's typed decimals therefore survive as typed, so "12," still ends with ",".
	 */
	private synchronized void formatValueInput()
	{
		BigDecimal value = parseAmount(valueInput);
		String rawValue = valueInput.getText().toString();
		String valueString = Formats.formatRange(value, 2, 0);

		if(valueString.length() > 0 && valueString.lastIndexOf(decimalSeparator, valueString.length()-1) != -1)
		{
			valueString = valueString.substring(0, valueString.lastIndexOf(decimalSeparator, valueString.length()));
		}
		if(rawValue.length() > 0 && rawValue.lastIndexOf(decimalSeparator, rawValue.length()-1) != -1)
		{
			valueString = valueString + rawValue.substring(rawValue.lastIndexOf(decimalSeparator, rawValue.length()-1), rawValue.length());
		}
		Logger.logDebug(TAG, "valueStringRaw: " + rawValue + " valueStringFormatted: " + valueString);

		valueInput.setText(valueString);
		// Moves the cursor to the end so the next keypad press appends.
		valueInput.setSelection(valueInput.getText().length());
	}

	/**
	 * Linear, case-insensitive search by currency code. Returns -1 when there is no match;
	 * fromCurrency must be non-null.
	 */
	synchronized int indexOfFromCurrency()
	{
		int index = -1;
		for (int i = 0, n = fromAdapter.getCount(); i < n; i++)
		{
			if(((CurrencyRate)fromAdapter.getItem(i)).shortName.equalsIgnoreCase(fromCurrency.shortName))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Same search as indexOfFromCurrency against the target list, so toCurrency must be non-null.
	 */
	synchronized int indexOfToCurrency()
	{
		int index = -1;
		for (int i = 0, n = toAdapter.getCount(); i < n; i++)
		{
			if(((CurrencyRate)toAdapter.getItem(i)).shortName.equalsIgnoreCase(toCurrency.shortName))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Saves the parsed amount as the preferred exchange value, which onCreateView restores as the
	 * field's initial text. It then reformats the field and shows the converted result once both
	 * rates are set.
	 */
	synchronized void convertAmount()
	{
		if(valueInput.getVisibility() == View.VISIBLE)
		{
			//Parse amount
			BigDecimal value = parseAmount(valueInput);
			CurrencyPreferences.getInstance().setExchangeValue(value);
			formatValueInput();

			//Make sure there is a currency set
			if(toCurrency != null && fromCurrency != null)
			{
				//Calculate
				BigDecimal result = calculateConvertedAmount(value, toCurrency.rate, fromCurrency.rate);
				toValueText.setText(Formats.formatTwoDecimals(result));
			}
		}
	}

	/**
	 * List adapter for the currency pickers. reset empties both its section and item lists.
	 */
	private static class CurrencyAdapter extends SectionAdapter
	{
		public CurrencyAdapter(LayoutInflater inflater)
		{
			super(inflater);
		}

		@Override
		public void reset()
		{
			sections.clear();
			items.clear();
		}

		/**
		 * Recycles rows through a view holder stored in the row's tag, so the views are looked up
		 * only when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View ret = convertView;
			CurrencyViewHolder holder;

			//Inflate cell if null
			if(ret == null)
			{
				ret = inflater.inflate(R.layout.row_currency_checkable, parent, false);

				//ViewHolder
				holder = new CurrencyViewHolder();
				holder.flagImage = (ImageView) ret.findViewById(R.id.RowImage);
				holder.nameText = (TextView) ret.findViewById(R.id.RowText);
				holder.codeText = (TextView) ret.findViewById(R.id.RowShortText);
				ret.setTag(holder);
			}
			else
			{
				holder = (CurrencyViewHolder) ret.getTag();
			}

			//Get item
			final CurrencyRate item = (CurrencyRate) items.get(position);

			//Country code
			holder.flagImage.setImageResource(CurrencyFlagResolver.getFlag(item.shortName));
			holder.nameText.setText(item.name);
			holder.codeText.setText(item.shortName);

			//Background
			ret.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

			return ret;
		}

		private static class CurrencyViewHolder
		{
			public ImageView flagImage;
			public TextView nameText;
			public TextView codeText;
		}
	}

	/**
	 * Contract the host activity must implement; onAttach enforces it.
	 */
	public static interface OnDataLoadedListener
	{
		public void onCurrenciesLoaded(CurrencyRate[] items);
		public void onError(int messageTarget, String message);
	}
}
