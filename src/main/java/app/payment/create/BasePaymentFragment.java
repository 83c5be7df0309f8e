/*
 * Base class for the payment-creation screens. A factory picks a concrete subclass by PaymentType,
 * and createContentView builds the shared form, wires its listeners and starts loading the
 * from-accounts for that type. Subclasses supply the type-specific view, fields, request path and
 * request body. submitPayment posts that body through PaymentManager, while
 * createAndApprovePayment hands it to the host activity. Pickers for account, receiver and
 * currency open through the host navigator, and their answers come back in onActivityResult, which
 * updates the shared fields and the UI. The three host interfaces are captured in onAttach, so
 * attach must happen before any submit or picker call.
 */
package app.payment.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import app.base.BankApplication;
import app.base.BaseDialogFragment;
import app.currency.dialog.AmountKeyListener;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridHost;
import app.hybrid2.NavigationListener;
import app.payment.ApprovePaymentTask;
import app.payment.FromAccount;
import app.payment.FromAccountList;
import app.payment.FromAccountsTask;
import app.payment.PaymentBase;
import app.payment.PaymentManager;
import app.payment.PaymentReceiver;
import app.payment.PaymentType;
import app.payment.sign.SignOperation;
import app.resources.ViewIds;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.PurchaseInfo;
import app.tracking.SectionName;
import app.ui.input.AmountTextWatcher;
import app.user.UserManager;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableIconTextView;
import com.obnefen.shared.view.ButtonStandard;
import com.obnefen.shared.view.EditTextStandard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePaymentFragment extends BaseDialogFragment {
   public static final String logTag = BasePaymentFragment.class.getName();

   /**
    * Set in onAttach from the host activity; it opens the selection screens with the request codes
    * that onActivityResult checks.
    */
   public PaymentFragmentNavigator navigator;
   /**
    * The host activity, which receives the create-and-approve request body from
    * createAndApprovePayment.
    */
   public FragmentResultListener paymentCreator;
   /**
    * The host activity, which shows the sign confirmation when in demo mode.
    */
   public NavigationListener confirmDialogHost;

   public FromAccount fromAccount;
   public ArrayList<FromAccount> fromAccounts;

   /**
    * Empty until createContentView sets the user's market currency, and it does so only when the
    * layout has a currency button. The from-account and currency pickers then change it, and it is
    * compared with "EUR" to decide whether the receiver's IBAN is shown.
    */
   public String currency = "";
   public PaymentReceiver receiver;

   /**
    * Filled lazily by getPaymentType from the fragment arguments on first access.
    */
   public PaymentType paymentType = null;
   public Calendar selectedDate;
   public ScrollView scrollView;
   public CheckableIconTextView approveNowCheckbox;
   public EditText toAccountNumberEditText;
   public EditText toNameEditText;
   public EditText toAccountTextEditText;
   public EditText fromAccountTextEditText;
   public ButtonStandard currencySpinner;
   public ButtonStandard fromAccountSpinner;
   public ButtonStandard toAccountSpinner;
   public View submitButton;
   public ViewGroup rootView2;
   public ButtonStandard dateButton;
   public EditTextStandard amountEditText;
   /**
    * Built at field initialisation with this fragment, and attached to submitButton in
    * createContentView.
    */
   public View.OnClickListener submitClickListener = new SubmitClickListener(this);

   /**
    * Empty by default; subclasses may override it.
    */
   public void onPostSubmit() {
   }

   /**
    * The case numbers are PaymentType ordinals, so the mapping follows the declaration order of
    * that enum. Reordering or inserting constants shifts which fragment each type gets, and any
    * ordinal above 12 returns null with no arguments set.
    */
   public static BasePaymentFragment createForType(PaymentType type, boolean fromPaymentList) {
      Object paymentFragment = null;
      switch(type.ordinal()) {
         case 0:
            paymentFragment = new PaymentDkTransferFragment();
            break;
         case 1:
            paymentFragment = new PaymentDkFicFragment();
            break;
         case 2:
            paymentFragment = new FiPaymentCreateFragment();
            break;
         case 3:
            paymentFragment = new IePaymentCreateFragment();
            break;
         case 4:
            paymentFragment = new NoKidPaymentCreateFragment();
            break;
         case 5:
            paymentFragment = new NoMessagePaymentCreateFragment();
            break;
         case 6:
            paymentFragment = new NoTransferPaymentCreateFragment();
            break;
         case 7:
            paymentFragment = new SeGiroFragment();
            break;
         case 8:
            paymentFragment = new SeTransferFragment();
            break;
         case 9:
            paymentFragment = new UkInternalPaymentFragment();
            break;
         case 10:
            paymentFragment = new UkFasterPaymentFragment();
            break;
         case 11:
            paymentFragment = new PlTransferFragment();
            break;
         case 12:
            paymentFragment = new PlInternalTransferFragment();
            break;
         default:
            paymentFragment = null;
      }

      if(paymentFragment != null) {
         // The type and origin flag go into the arguments, which the framework keeps across
         // fragment recreation; getPaymentType reads PAYMENT_TYPE back from here.
         Bundle args = new Bundle();
         args.putSerializable("PAYMENT_TYPE", type);
         args.putBoolean("PAYMENT_TYPE_FROM_LIST", fromPaymentList);
         ((BasePaymentFragment)paymentFragment).setArguments(args);
      }

      return (BasePaymentFragment)paymentFragment;
   }

   @Override
   public void onResume() {
      super.onResume();
      // getVisibility() != 0 means the scroll view is not VISIBLE; in that state, if
      // PaymentManager still holds a pending payment, the submit control is re-enabled.
      if(this.scrollView != null && this.scrollView.getVisibility() != 0) {
         PaymentManager pm = PaymentManager.getInstance();
         boolean hasPendingPayment = pm.pendingPayment != null;
         if(hasPendingPayment) {
            this.enableSubmitButton();
         }
      }

   }

   public void submitPayment() {
      // In demo mode, the host handles signing and nothing is posted from here.
      if(BankApplication.instance.getSessionManager().demoMode) {
         this.confirmDialogHost.onRedirect(this, SignOperation.CREATE, this.getString(R.string.sign_confirm_title), this.getString(R.string.sign_confirm_payment_created), this.getString(R.string.sign_confirm_see_payment_overview));
      } else {
         // The wait message is shown over the form before the request is built and started.
         this.statusLayout.showLoading(this.scrollView, this.getString(R.string.common_waitdialog_message));
         PaymentManager pm = PaymentManager.getInstance();
         CreatePaymentCallback callback = new CreatePaymentCallback(this, this, this.scrollView, true);

         JSONObject params;
         try {
            // If the subclass cannot build the body, an empty JSON object is sent instead of
            // aborting the submit.
            params = this.buildRequestBody();
         } catch (JSONException e) {
            params = new JSONObject();
         }

         String path = this.getRequestPath();
         // The previous task is passed to cancelRequest before paymentTask is overwritten, so
         // it still refers to the old one.
         pm.cancelRequest(pm.paymentTask);
         // The new task is stored on the shared PaymentManager so that a later submit can find and
         // cancel it; the path from getRequestPath is its only execute argument.
         pm.paymentTask = new ApprovePaymentTask(pm, callback, params);
         pm.paymentTask.execute(new String[]{path});
      }

   }

   /**
    * Produces {"InputData": {}}, the shape that putDate, putAmount and putReceiver expect. They
    * call getJSONObject("InputData"), which throws JSONException when that key is absent. The put
    * cannot fail on a fresh object, so the catch only returns root.
    */
   public JSONObject createInputData() {
      JSONObject root = new JSONObject();
      JSONObject inputData = new JSONObject();

      try {
         root.put("InputData", inputData);
         return root;
      } catch (JSONException e) {
         return root;
      }
   }

   public abstract String getRequestPath();

   public abstract JSONObject buildRequestBody() throws JSONException;

   public void createAndApprovePayment() {
      // The screen is tracked before the demo-mode check, so it is recorded in both branches.
      AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.APPROVE_NOW, ActionName.NONE);
      if(BankApplication.instance.getSessionManager().demoMode) {
         this.confirmDialogHost.onRedirect(this, SignOperation.CREATE_AND_APPROVE, this.getString(R.string.sign_confirm_title), this.getString(R.string.sign_confirm_payment_created), this.getString(R.string.sign_confirm_see_payment_overview));
      } else {
         // Unlike submitPayment, nothing is posted here. The body, the CREATE_AND_APPROVE
         // operation and the payment type's url all go to the host activity.
         FragmentResultListener listener = this.paymentCreator;
         SignOperation operation = SignOperation.CREATE_AND_APPROVE;

         JSONObject params;
         try {
            params = this.buildRequestBody();
         } catch (JSONException e) {
            params = new JSONObject();
         }

         listener.onFragmentResult(this, operation, params, this.getPaymentType().url);
      }

   }

   public void enableSubmitButton() {
      // Shown as a dialog, the dialog's positive-button wrapper acts as submit, so it is
      // enabled instead of submitButton.
      if(this.getShowsDialog()) {
         this.rootView.findViewById(ViewIds.dialog_positive_button_wrapper).setEnabled(true);
      } else if(this.submitButton != null) {
         this.submitButton.setEnabled(true);
      }

   }

   public abstract View createTypeView(LayoutInflater inflater);

   /**
    * Needs the arguments that createForType sets; once read, the value is cached in paymentType.
    */
   public PaymentType getPaymentType() {
      if(this.paymentType == null) {
         this.paymentType = (PaymentType)this.getArguments().getSerializable("PAYMENT_TYPE");
      }

      return this.paymentType;
   }

   /**
    * Stores the list reference held by accounts, so later changes to that list also show here.
    */
   public void setFromAccounts(FromAccountList accounts) {
      this.fromAccounts = accounts.accounts;
   }

   public void updateCurrencyUi() {
      if(this.currencySpinner != null) {
         this.currencySpinner.setText(this.currency);
      }

      // For example, with currency "EUR" and a receiver whose iban is non-empty, the account field
      // is overwritten with the IBAN. For any other currency the field is left as it is.
      if(this.toAccountNumberEditText != null && this.receiver != null && this.currency.equals("EUR") && !this.receiver.iban.isEmpty()) {
         this.toAccountNumberEditText.setText(this.receiver.iban);
      }

   }

   public void updateReceiverUi() {
      if(this.toAccountSpinner != null && this.receiver != null) {
         this.toAccountSpinner.setText(this.receiver.name);
      }

      if(this.toAccountNumberEditText != null && this.receiver != null) {
         // EUR with a non-empty IBAN shows the IBAN, and otherwise the receiver's number is shown;
         // for example, a SEK payment always shows number.
         this.toAccountNumberEditText.setText(this.currency.equals("EUR") && !this.receiver.iban.isEmpty()?this.receiver.iban:this.receiver.number);
      }

      if(this.toNameEditText != null && this.receiver != null) {
         this.toNameEditText.setText(this.receiver.creditorNameId);
      }

      // With no receiver, the to-account button falls back to the payment type's speed-options
      // message and the name field is cleared.
      if(this.receiver == null) {
         this.toAccountSpinner.setText(this.getPaymentType().getSpeedOptions().messageRes);
         if(this.toNameEditText != null) {
            this.toNameEditText.setText("");
         }
      }

   }

   public void openCurrencySelect() {
      Bundle args = new Bundle();
      args.putString("PAYMENT_SELECT_CURRENCY", this.currency);
      // The last flag is true only for CREATE_PAYMENT_SE_GIRERING. Request code 333 routes the
      // picked currency back to onActivityResult.
      this.navigator.openCurrencies(this, args, 333, this.getPaymentType() == PaymentType.CREATE_PAYMENT_SE_GIRERING);
   }

   public void openFromAccountSelect() {
      Bundle args = new Bundle();
      args.putSerializable("PAYMENT_FROM_ACCOUNT", this.fromAccount);
      // Request code 222 brings the chosen account back to onActivityResult.
      this.navigator.openFromAccounts(this, args, 222);
   }

   public void openReceiverSelect() {
      Bundle args = new Bundle();
      args.putSerializable("PAYMENT_TYPE", this.getPaymentType());
      args.putSerializable("PAYMENT_RECEIVER", this.receiver);
      // The IBAN is offered only when the current currency is EUR, the same rule updateReceiverUi
      // uses.
      args.putSerializable("PAYMENT_SHOW_IBAN", this.currency.equals("EUR"));
      this.navigator.openReceivers(this, args, 111);
   }

   public abstract void addTypeFields(ViewGroup container);

   /**
    * No-op by default; onActivityResult calls it with the OCR payment from both of its OCR result
    * paths.
    */
   public void onOcrResult(PaymentBase payment) {
   }

   /**
    * Returns null by default, so on result code 100 a subclass that does not override this passes
    * null to onOcrResult.
    */
   public PaymentBase parseOcrResult(Intent data) {
      return null;
   }

   /**
    * Writes into the InputData object nested in object, so object must come from createInputData.
    * A null date is passed to the formatter as null.
    */
   public void putDate(JSONObject object, String key, Calendar date) throws JSONException {
      JSONObject inputData = object.getJSONObject("InputData");
      if(inputData != null) {
         String dateString = Formats.formatDateOnly(date != null?date.getTime():null);
         inputData.put(key, dateString);
      }

   }

   /**
    * The amount is stored under InputData as the plain two-decimal string that Formats produces.
    */
   public void putAmount(JSONObject object, String key, BigDecimal amount) throws JSONException {
      JSONObject inputData = object.getJSONObject("InputData");
      if(inputData != null) {
         String amountString = Formats.formatPlainTwoDecimals(amount);
         inputData.put(key, amountString);
      }

   }

   public void putReceiver(JSONObject object, String key) throws JSONException {
      JSONObject inputData = object.getJSONObject("InputData");
      if(inputData != null) {
         // Users who can type the to-account send the typed text. Other users send the picked
         // receiver's number, or "" when no receiver was picked.
         boolean manualCreditor = UserManager.getInstance().getActiveUser().canInputToAccount;
         if(manualCreditor) {
            inputData.put(key, this.toAccountNumberEditText.getText().toString());
         } else {
            String to = this.receiver == null?"":this.receiver.number;
            inputData.put(key, to);
         }
      }

   }

   @Override
   public View createContentView(ViewGroup container, LayoutInflater inflater) {
      // Inflated without a parent and returned as the content view at the end of this method.
      this.rootView2 = (ViewGroup)inflater.inflate(R.layout.fragment_payment, (ViewGroup)null);
      this.bindStatusLayout(this.rootView2);
      this.scrollView = (ScrollView)this.rootView2.findViewById(R.id.payment_scrollView);
      // FOCUS_BEFORE_DESCENDANTS
      this.scrollView.setDescendantFocusability(131072);
      this.scrollView.setFocusable(true);
      this.scrollView.setFocusableInTouchMode(true);
      this.approveNowCheckbox = (CheckableIconTextView)this.rootView2.findViewById(R.id.payment_approve_now_checkbox);
      this.approveNowCheckbox.setChecked(false);
      boolean canApprove = UserManager.getInstance().getActiveUser().canApprovePayments;
      // 0 is VISIBLE and 8 is GONE. Approve-now is offered only to users who can approve payments.
      this.approveNowCheckbox.setVisibility(canApprove?0:8);
      ViewGroup container2 = (ViewGroup)this.rootView2.findViewById(R.id.payment_type_container);
      // The subclass view is added before the shared fields below are looked up on rootView2, so
      // those fields may live inside the type view.
      View typeView = this.createTypeView(inflater);
      container2.addView(typeView);
      this.dateButton = (ButtonStandard)this.rootView2.findViewById(R.id.DateEditText);
      if(this.dateButton != null) {
         // The date defaults to now. The button is made unfocusable, so the date changes only
         // through the picker opened on click.
         this.selectedDate = Calendar.getInstance();
         this.dateButton.setFocusable(false);
         this.dateButton.setText(Formats.formatUserDate(this.selectedDate.getTime()));
         this.dateButton.setFocusableInTouchMode(false);
         this.dateButton.setOnClickListener(new DatePickerClickListener(this));
      }

      this.amountEditText = (EditTextStandard)this.rootView2.findViewById(R.id.AmountEditText);
      // Amount input is limited by AmountKeyListener and formatted by AmountTextWatcher;
      // parseAmount later strips the user's separators back out.
      this.amountEditText.disableTextSelection();
      this.amountEditText.setEnableAltInputBlock(true);
      AmountKeyListener akl = new AmountKeyListener();
      this.amountEditText.setKeyListener(akl);
      this.amountEditText.addTextChangedListener(new AmountTextWatcher());
      this.fromAccountSpinner = (ButtonStandard)this.rootView2.findViewById(R.id.FromAccountSpinner);
      this.fromAccountSpinner.setOnClickListener(new ReloadClickListener(this));
      this.fromAccountTextEditText = (EditText)this.rootView2.findViewById(R.id.FromAccountTextEditText);
      this.toAccountNumberEditText = (EditText)this.rootView2.findViewById(R.id.ToAccountNumberEditText);
      if(this.toAccountNumberEditText != null) {
         // Only users with canInputToAccount may type the to-account number. For other users the
         // field and its label are hidden, and putReceiver sends the picked receiver's number
         // instead.
         boolean manualCreditor = UserManager.getInstance().getActiveUser().canInputToAccount;
         if(manualCreditor) {
            this.toAccountNumberEditText.setVisibility(View.VISIBLE);
            View label = this.rootView2.findViewById(R.id.ToAccountNumberlabel);
            if(label != null) {
               label.setVisibility(View.VISIBLE);
            }

            this.toAccountNumberEditText.addTextChangedListener(new AccountNameWatcher(this));
         } else {
            this.toAccountNumberEditText.setVisibility(View.GONE);
            View label = this.rootView2.findViewById(R.id.ToAccountNumberlabel);
            if(label != null) {
               label.setVisibility(View.GONE);
            }
         }
      }

      this.toAccountTextEditText = (EditText)this.rootView2.findViewById(R.id.ToAccountTextEditText);
      this.toAccountSpinner = (ButtonStandard)this.rootView2.findViewById(R.id.ToAccountSpinner);
      if(this.toAccountSpinner != null) {
         // Until a receiver is chosen, the button shows the type's speed-options message, the same
         // text updateReceiverUi restores when receiver is null.
         this.toAccountSpinner.setText(this.getPaymentType().getSpeedOptions().messageRes);
         this.toAccountSpinner.setOnClickListener(new ConfirmClickListener(this));
      }

      this.toNameEditText = (EditText)this.rootView2.findViewById(R.id.ToNameEditText);
      // Without manual input rights, the name field is read-only and is filled only by
      // updateReceiverUi from the picked receiver.
      if(this.toNameEditText != null && !UserManager.getInstance().getActiveUser().canInputToAccount) {
         this.toNameEditText.setEnabled(false);
         this.toNameEditText.setFocusable(false);
         this.toNameEditText.setFocusableInTouchMode(false);
         this.toNameEditText.setText("");
         this.toNameEditText.setHint("");
      }

      this.currencySpinner = (ButtonStandard)this.rootView2.findViewById(R.id.CurrencySpinner);
      if(this.currencySpinner != null) {
         this.currencySpinner.setOnClickListener(new ClearAccountClickListener(this));
         // The currency starts from the user's market only when the layout has a currency button;
         // otherwise it stays empty.
         this.currency = UserManager.getInstance().getActiveUser().market.currency;
         this.updateCurrencyUi();
      }

      // Subclass fields are added after the shared setup, so they can use the views and the
      // currency set above.
      this.addTypeFields(this.rootView2);
      this.submitButton = this.rootView2.findViewById(R.id.payment_submit);
      // Submit starts disabled, and enableSubmitButton is what turns it on.
      this.submitButton.setEnabled(false);
      this.submitButton.setOnClickListener(this.submitClickListener);
      this.statusLayout.showLoading(this.scrollView, this.getString(R.string.common_waitdialog_message));
      PaymentManager pm = PaymentManager.getInstance();
      AccountsLoadCallback callback = new AccountsLoadCallback(this, this.getActivity(), this, (View)null, true);
      PaymentType type = this.getPaymentType();
      // The earlier from-accounts task is cancelled before the field is overwritten, because after
      // that it can no longer be reached. The pending payment is also cleared before loading
      // starts.
      pm.cancelRequest(pm.fromAccountsTask);
      pm.pendingPayment = null;
      pm.fromAccountsTask = new FromAccountsTask(pm, callback);
      String path2 = AppUtils.urlEncode(type.id);
      // The request path is "PaymentPrepare/" followed by the URL-encoded type id.
      String path1 = StringUtils.newBuilder("PaymentPrepare"+"/").append(path2).toString();
      pm.fromAccountsTask.execute(new String[] {path1});
      return this.rootView2;
   }

   public abstract PurchaseInfo getAnalyticsPage();

   public BigDecimal parseAmount(EditText editText) {
      // strip grouping separators and normalise the decimal separator to "."
      String amount = editText.getText().toString();
      // Grouping is removed before the decimal separator is swapped. With "." as group and "," as
      // decimal, "1.234,5" becomes "1234,5" and then "1234.5". Swapping first would give
      // "1.234.5", and stripping "." would then yield "12345".
      amount = amount.replace(String.valueOf(UserManager.getInstance().getActiveUser().getGroupSeparator()), "");
      amount = amount.replace(String.valueOf(UserManager.getInstance().getActiveUser().getDecimalSeparator()), ".");
      // Empty text or a lone separator counts as zero, and a leading separator gets a 0 prepended:
      // ",5" becomes ".5" and then "0.5". Any other non-numeric text makes the BigDecimal
      // constructor throw NumberFormatException.
      if(!amount.equalsIgnoreCase("") && !amount.equalsIgnoreCase(".")) {
         if(amount.startsWith(".")) {
            amount = StringUtils.concat("0", amount);
         }

         return new BigDecimal(amount);
      } else {
         return BigDecimal.ZERO;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Result code 1 is handled by request code, matching the codes used by the open...Select
      // methods, and request 12 carries an already built OCR payment. Result code 100 with request
      // 12 has parseOcrResult build the payment from the intent instead.
      if(resultCode == 1) {
         if(requestCode == 222) {
            this.fromAccount = (FromAccount)data.getSerializableExtra("PAYMENT_SELECT_FROM");
            FromAccount account = this.fromAccount;
            // Choosing a from-account switches the currency to that account's currency, except for
            // the SE giro type or when there is no currency button.
            if(account != null && this.getPaymentType() != PaymentType.CREATE_PAYMENT_SE_GIRERING && this.currencySpinner != null) {
               this.currency = account.getCurrency3();
               this.updateCurrencyUi();
            }

            if(this.fromAccount != null) {
               this.fromAccountSpinner.setText(this.fromAccount.getName());
            }
         } else if(requestCode == 111) {
            this.receiver = (PaymentReceiver)data.getSerializableExtra("PAYMENT_SELECT_TO");
            this.updateReceiverUi();
         } else if(requestCode == 333) {
            this.currency = data.getStringExtra("PAYMENT_SELECT_CURRENCY");
            this.updateCurrencyUi();
         } else if(requestCode == 12) {
            PaymentBase payment = (PaymentBase)data.getSerializableExtra("CAMERA_OCR_RESULT_DATA");
            this.onOcrResult(payment);
         }
      } else if(resultCode == 100 && requestCode == 12) {
         PaymentBase payment = this.parseOcrResult(data);
         this.onOcrResult(payment);
      }

   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      // The host activity must implement all three interfaces. A failed cast becomes an
      // IllegalStateException, so the fragment fails at attach rather than at the first click.
      try {
         this.navigator = (PaymentFragmentNavigator)activity;
         this.paymentCreator = (FragmentResultListener)activity;
         this.confirmDialogHost = (NavigationListener)activity;
      } catch (Exception e) {
         throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement " + HybridHost.class.getSimpleName() + ", " + PaymentFragmentNavigator.class.getSimpleName() + " and " + FragmentResultListener.class.getSimpleName());
      }
   }

   /**
    * Implemented by the host activity. Each open method receives a request code, and
    * onActivityResult expects the selection back with that same code.
    */
   public interface PaymentFragmentNavigator {
      void openFromAccounts(BaseDialogFragment fragment, Bundle args, int requestCode);

      void openCurrencies(BaseDialogFragment fragment, Bundle args, int requestCode, boolean seGiro);

      void openSelector(BaseDialogFragment fragment, Bundle args, int requestCode);

      void openReceivers(BaseDialogFragment fragment, Bundle args, int requestCode);
   }
}
