/*
 * Shows the details of one payment and offers delete and approve buttons when they are allowed.
 * loadPaymentDetails resolves the payment from the PAYMENT argument and starts a details request
 * on the shared PaymentService. showDetails then fills the container with key/value rows from
 * details and shows each button whose permissions allow it. Delete goes through a confirmation
 * dialog to deletePayment, which sends a PaymentDelete request whose result PaymentDeleteCallback
 * handles. Approve builds a JSON request and hands it to the host's FragmentResultListener. The
 * approving and deleting flags block repeated actions until onResume or the delete callback clears
 * them.
 */
package app.payment.overview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseDialogFragment;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.NavigationListener;
import app.model.identity.IdKeyValue;
import app.payment.model.PaymentDetailsRequest;
import app.payment.PaymentManager;
import app.payment.model.Payment;
import app.payment.model.PaymentDetailsResult;
import app.payment.PaymentLoadTask;
import app.payment.model.PaymentService;
import app.payment.sign.SignOperation;
import app.user.UserManager;
import app.util.AppUtils;

public class PaymentDetailsFragment extends BaseDialogFragment {

    /**
     * Loaded details. deletePayment and showDetails read it, so it must be set before either runs.
     */
    public PaymentDetailsResult details;
    public ViewGroup detailsContainer;
    public View scrollView;
    public View buttonWrapper;
    public Button deleteButton;
    public Button approveButton;
    /**
     * The payment being shown. When null, loadPaymentDetails fills it from the PAYMENT argument.
     */
    public Payment payment;
    public FragmentResultListener listener;
    /**
     * Same host activity as listener, cast to NavigationListener; PaymentDeleteCallback uses it to
     * redirect after a delete.
     */
    public NavigationListener folderListener;
    /**
     * Guards approvePayment; it is only cleared again in onResume.
     */
    public boolean approving = false;
    /**
     * Guards showDeleteDialog and deletePayment; it is cleared in onResume and by
     * PaymentDeleteCallback's cleanup.
     */
    public boolean deleting = false;
    public static final String TAG = PaymentDetailsFragment.class.getName();

    /**
     * Attached to the approve button by showDetails.
     */
    public View.OnClickListener approveClickListener = new DetailsClickListener(this);

    /**
     * Attached to the delete button by showDetails.
     */
    public View.OnClickListener deleteClickListener = new DetailsRetryClickListener(this);

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static PaymentDetailsResult setDetails(PaymentDetailsFragment fragment, PaymentDetailsResult details) {
        fragment.details = details;
        return details;
    }

    public static View getScrollView(PaymentDetailsFragment fragment) {
        return fragment.scrollView;
    }

    public static boolean isDeleting(PaymentDetailsFragment fragment) {
        return fragment.deleting;
    }

    public static NavigationListener getFolderListener(PaymentDetailsFragment fragment) {
        return fragment.folderListener;
    }

    /**
     * Static entry point that lets PaymentDeleteCallback re-enable the buttons after a failed
     * delete.
     */
    public static void reEnableButtons(PaymentDetailsFragment fragment) {
        fragment.enableButtons();
    }

    public static boolean setDeleting(PaymentDetailsFragment fragment, boolean deleting) {
        fragment.deleting = deleting;
        return deleting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both guards are reset on return, so an approval or delete can be attempted again.
        approving = false;
        deleting = false;
        // If a loading view is still covering details that were already rendered, the content is
        // shown again and the buttons are re-enabled.
        if (scrollView != null && scrollView.getVisibility() != View.VISIBLE && detailsContainer != null && detailsContainer.getChildCount() > 0){
            statusLayout.showContent(scrollView);
            enableButtons();
        }
        // Home-as-up is enabled only when the SHOW_HOME_AS_UP argument is true; a missing bundle
        // counts as false.
        final boolean isDrilledDown = getArguments() != null ? getArguments().getBoolean("SHOW_HOME_AS_UP", false) : false;
        getDataStore().setHomeUpEnabled(isDrilledDown);
    }

    public final void enableButtons(){
        // Only visible buttons are touched, so a button hidden by showDetails keeps its state.
        if(this.deleteButton.getVisibility() == View.VISIBLE) this.deleteButton.setEnabled(true);
        if(this.approveButton.getVisibility() == View.VISIBLE) this.approveButton.setEnabled(true);
    }

    public final void disableButtons(){
        if(this.deleteButton.getVisibility() == View.VISIBLE) this.deleteButton.setEnabled(false);
        if(this.approveButton.getVisibility() == View.VISIBLE) this.approveButton.setEnabled(false);
    }

    @Override
    public View createContentView(ViewGroup indatafiddlerViewgroup, LayoutInflater layoutinflater) {
        View contentView = layoutinflater.inflate(R.layout.fragment_payment_overview_details, null);
        bindStatusLayout(contentView);
        scrollView = contentView.findViewById(R.id.scrollView);
        detailsContainer = (ViewGroup) contentView.findViewById(R.id.paymentDetailListView);
        buttonWrapper = contentView.findViewById(R.id.payment_button_wrapper);
        deleteButton = (Button) contentView.findViewById(R.id.payment_delete_button);
        approveButton = (Button) contentView.findViewById(R.id.payment_approve_button);
        // DetailsRefreshTask runs on the UI thread 250 ms after the content view is built, not
        // immediately.
        buttonWrapper.postDelayed(new DetailsRefreshTask(this), 250);
        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both interfaces are cast from the same activity. If either cast fails, the fragment
            // refuses to attach with an IllegalStateException that names both required interfaces.
            listener = (FragmentResultListener) activity;
            folderListener = (NavigationListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(String.format("%ss host activity: %s must implement %s and %s",
                    PaymentDetailsFragment.class.getSimpleName(),
                    getActivity().getClass().getSimpleName(),
                    FragmentResultListener.class.getSimpleName(),
                    NavigationListener.class.getSimpleName()));
        }
    }

    public static void showDeleteDialog(PaymentDetailsFragment fragment) {
        // No confirmation is offered while a delete is running; a "yes" answer is handled by
        // DetailsDismissListener.
        if (!fragment.deleting) {
            fragment.getDialogManager().showCustomButtonDialog(fragment.getActivity(), fragment.getFragmentManager(),
                    fragment.getString(R.string.common_delete), fragment.getString(R.string.payment_details_delete_confirm),
                    fragment.getString(R.string.common_yes),
                    fragment.getString(R.string.common_no),
                    new DetailsDismissListener(fragment), null);
        }
    }

    public static void deletePayment(PaymentDetailsFragment fragment) {
        // Only one delete at a time. The flag is set before the request, and the buttons are
        // disabled and a loading view is shown.
        if (!fragment.deleting) {
            fragment.deleting = true;
            fragment.disableButtons();
            fragment.statusLayout.showLoading(fragment.scrollView, fragment.getString(R.string.common_waitdialog_message));
            PaymentManager manager = PaymentManager.getInstance();
            PaymentDeleteCallback callback = new PaymentDeleteCallback(fragment, fragment, null);
            String paymentKey = fragment.details.paymentKey;
            String timestamp = fragment.details.timestamp;
            // Any running delete request is replaced by the new one.
            manager.cancelRequest(manager.billTask);
            manager.billTask = new PaymentLoadTask(manager, callback);
            // Relative path of the form PaymentDelete/{paymentKey}/{timestamp}, with both parts
            // passed through AppUtils.urlEncode.
            String url = "PaymentDelete/" + AppUtils.urlEncode(paymentKey) + "/" + AppUtils.urlEncode(timestamp);
            manager.billTask.execute(new String[]{url});
        }
    }

    public static void loadPaymentDetails(PaymentDetailsFragment fragment) {
        fragment.statusLayout.showLoading(fragment.scrollView, fragment.getString(R.string.common_waitdialog_message));
        PaymentService service = PaymentService.getInstance();
        PaymentDetailsCallback callback = new PaymentDetailsCallback(fragment, fragment, null);
        // The payment must come from the field or the PAYMENT argument; the URL below reads its
        // paymentId.
        if (fragment.payment == null) {
            Bundle args = fragment.getArguments();
            if (args != null) {
                fragment.payment = (Payment) args.getSerializable("PAYMENT");
            }
        }
        Payment payment = fragment.payment;
        // Any running details request is replaced by the new one.
        service.cancelRequest(service.detailsRequest);
        service.detailsRequest = new PaymentDetailsRequest(service, callback);
        String url = "PaymentDetails/" + AppUtils.urlEncode(payment.paymentId);
        service.detailsRequest.execute(new String[]{url});
    }

    public static void approvePayment(PaymentDetailsFragment fragment) {
        // The approving flag stays set after dispatch; only onResume clears it, so further taps
        // are ignored until the screen resumes.
        if (!fragment.approving) {
            fragment.approving = true;
            fragment.statusLayout.showLoading(fragment.scrollView, fragment.getString(R.string.common_waitdialog_message));
            fragment.disableButtons();
            final Bundle args = fragment.getArguments();
          final Payment paymentFolder =   args != null ? (Payment) args.getSerializable("PAYMENT_FOLDER") : null;
            // A PAYMENT_FOLDER argument means this payment is opened from a folder. The request
            // then becomes
            // {"InputData":{"FolderID":folderId,"Payment":[{"PaymentKey":paymentId}]}} and is sent
            // as APPROVE_FOLDER with the second urlFor flag set.
            if(paymentFolder != null){
                JSONObject request = new JSONObject();
                JSONObject inputData = new JSONObject();
                JSONArray payments = new JSONArray();
                try {
                    payments.put(new JSONObject().put("PaymentKey", fragment.payment.paymentId));
                    inputData.put("FolderID", paymentFolder.paymentId);
                    inputData.put("Payment", payments);
                    request.put("InputData", inputData);
                } catch (JSONException e) {
                    // Ignored; the request is sent with what was added so far.
                }
                fragment.listener.onFragmentResult(fragment, SignOperation.APPROVE_FOLDER, request, PaymentService.urlFor(SignOperation.APPROVE_FOLDER, true));
            } else {
                // Without a folder the same structure is built without FolderID and sent as a
                // plain APPROVE.
                JSONObject request = new JSONObject();
                JSONObject inputData = new JSONObject();
                JSONArray payments = new JSONArray();
                try {
                    payments.put(new JSONObject().put("PaymentKey", fragment.payment.paymentId));
                    inputData.put("Payment", payments);
                    request.put("InputData", inputData);
                } catch (JSONException e) {
                    // Ignored; the request is sent with what was added so far.
                }
                fragment.listener.onFragmentResult(fragment, SignOperation.APPROVE, request, PaymentService.urlFor(SignOperation.APPROVE));
            }
        }
    }

    public static void showDetails(PaymentDetailsFragment fragment) {
        // Old rows and both buttons are cleared first, so repeated calls start from a clean state.
        fragment.detailsContainer.removeAllViews();
        fragment.buttonWrapper.setVisibility(View.GONE);
        fragment.deleteButton.setVisibility(View.GONE);
        fragment.approveButton.setVisibility(View.GONE);
        // Delete needs only the server's canDelete flag, while approve below needs both the user's
        // approval right and canApprove.
        if (fragment.details.canDelete) {
            fragment.buttonWrapper.setVisibility(View.VISIBLE);
            fragment.deleteButton.setVisibility(View.VISIBLE);
            fragment.deleteButton.setOnClickListener(fragment.deleteClickListener);
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.actionbar_fly_in);
            fragment.deleteButton.startAnimation(animation);
        }
        if(UserManager.getInstance().getActiveUser().canApprovePayments) {
            if (fragment.details.canApprove) {
                fragment.buttonWrapper.setVisibility(View.VISIBLE);
                fragment.approveButton.setVisibility(View.VISIBLE);
                fragment.approveButton.setOnClickListener(fragment.approveClickListener);
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.actionbar_fly_in_right);
                fragment.approveButton.startAnimation(animation);
            }
        }
        final ArrayList<IdKeyValue> paymentAttributes = fragment.details.payments;
        // An empty attribute list shows a no-details message instead of the content; the buttons
        // set above stay as they are.
        if (!paymentAttributes.isEmpty()) {
            LayoutInflater layoutinflater = fragment.getActivity().getLayoutInflater();
            fragment.statusLayout.showContent(fragment.scrollView);
            Iterator<IdKeyValue> idkeyvalueiterator = paymentAttributes.iterator();
            while (idkeyvalueiterator.hasNext()) {
                IdKeyValue entry = idkeyvalueiterator.next();
                // Each attribute becomes one inflated key/value row, added in list order.
                View row = layoutinflater.inflate(R.layout.row_default_details_key_value, null);
                ((TextView) row.findViewById(R.id.RowKey)).setText(entry.label);
                ((TextView) row.findViewById(R.id.RowValue)).setText(entry.value);
                fragment.detailsContainer.addView(row);
            }
        } else {
            fragment.statusLayout.showMessage(fragment.scrollView, fragment.getString(R.string.payment_details_no_details));
        }
    }
}
