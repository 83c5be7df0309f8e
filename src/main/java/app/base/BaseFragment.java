package app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.actioncenter.userchange.ErrorStatusView;
import app.common.base.ErrorDialogException;
import app.currency.dialog.ActionBarHelper;
import app.currency.dialog.ActionCenterHelper;
import app.currency.dialog.AlertDialogHelper;
import app.currency.dialog.DialogManager;
import net.rentarex.RequestResult;
import app.resources.ColorResources;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.tracking.AnalyticsTracker;
import app.ui.dialog.model.ModelRecord;

import com.lorbelio.business.widget.StatusLayout;

/**
 * <code>BaseFragment</code> is the base class for fragments. It provides pull to refresh,
 * status layout and error handling helpers.
 */
public class BaseFragment extends Fragment implements StatusLayout.Callback {

    /**
     * The <code>SwipeRefreshLayout</code> which provide ability to pull to refresh.
     */
    public SwipeRefreshLayout swipeRefresh;

    /**
     * The status layout wrapper which used for showing different statuses for data presentation into view
     * {@link com.lorbelio.business.widget.StatusLayout}
     */
    public StatusLayout statusLayout;

    /**
     * The controller used to show and hide the content of the activity
     */
    public ActionBarHelper contentController;

    /**
     * Registered on the layout once. It forwards to whatever refreshListener holds at that moment.
     */
    public SwipeRefreshLayout.OnRefreshListener internalRefreshListener = new RefreshForwarder(this);
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * This function check if the fragment allows refresh synchronization with server or not
     *
     * @return true if refresh is allowed, false otherwise
     */
    public boolean allowsRefresh() {
        // Defaults to no refresh; subclasses opt in by overriding.
        return false;
    }

    /**
     * Provides the dialog helper of the attached activity.
     *
     * @return AlertDialogHelper if the attached activity has one, null otherwise.
     */
    public AlertDialogHelper getPresenter() {
        // Returns null when getActivity() is none of the three activity types checked here.
        if(getActivity() instanceof CompatActivity) {

            return ((CompatActivity) getActivity()).getFlowController();

        } else if(getActivity() instanceof BaseActivity) {

            return ((BaseActivity) getActivity()).getFlowController();

        } else if(getActivity() instanceof DialogActivity) {

            return ((DialogActivity) getActivity()).getFlowController();

        }

        // If cast is impossible - return null.
        return null;
    }

    /**
     * Same type checks as getPresenter; returns null otherwise.
     */
    public DialogManager getCallbacks() {
        if(getActivity() instanceof CompatActivity) {
            return ((CompatActivity) getActivity()).getIdleTimer();
        } else if(getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getIdleTimer();
        } else if(getActivity() instanceof DialogActivity) {
            return ((DialogActivity) getActivity()).getIdleTimer();
        }

        return null;
    }

    /**
     * Acquires top bound of clicked item (in order to keep clicked item at same position when navigating back).
     *
     * @return coordinate of top bound of clicked item.
     */
    public int getListItemClickTop() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Returns 0 when the key is absent.
            return arguments.getInt("LIST_ITEM_CLICK_TOP", 0);
        } else {
            return 0;
        }
    }

    public ModelRecord getSearchInput() {
        Bundle arguments = getArguments();
        // Returns null when there are no arguments or no search input.
        return arguments != null ? (ModelRecord) arguments.getSerializable("SEARCH_INPUT") : null;
    }

    /**
     * contentController must already be set by initController, which assigns it only when getActivity() is a
     * BaseActivity. swipeRefresh may be null.
     */
    public void showContent() {
        if(swipeRefresh != null) swipeRefresh.setEnabled(true);
        contentController.showContent();
    }

    public void initController() {
        if (getActivity() instanceof BaseActivity) {
            contentController = ((BaseActivity) getActivity()).getActionBarHelper();
        } else if (getActivity() instanceof CompatActivity) {
            ((CompatActivity) getActivity()).getCompatDelegate();
        }
    }

    /**
     * Sets fragment default state: stops and disables refresh and hides the content.
     */
    public void resetState() {
        // Refresh is both stopped and disabled; showContent enables it again.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
        }
        contentController.hideContent();
    }

    /**
     * Handles <code>RequestResult</code> and shows its error either through the dialog helper
     * or in the given status view.
     *
     * @param result      The result from the request
     * @param statusView  The status view to display error message
     * @param tryAgain    The event to bind button retry in {@literal error} status item
     * @param customError The helper which setup what message need display into {@literal error} status item
     * @param <T>         The type of the <code>RequestResult</code>
     */
    public <T> void handleError(RequestResult<T> result, View statusView, View.OnClickListener tryAgain, AlertDialogHelper.DialogCallback customError) {
        // A null result does nothing.
        if(result != null) {
            Throwable throwable = result.exception;

            if(throwable instanceof ErrorDialogException) {
                ErrorDialogException exception = (ErrorDialogException) throwable;

                AnalyticsTracker.getInstance().trackError(exception.body);

                // Auto-dismissing errors go to the dialog helper. Everything else goes to
                // statusView, and nothing is shown when statusView is null. The error is tracked
                // in both cases.
                if(exception.autoDismiss && getPresenter() != null) {

                    getPresenter().showResult(result, true, null);

                } else {
                    // check if we demand a custom error message display helper
                    if (statusView != null) {
                        // customError must be an ErrorStatusView; any other DialogCallback makes
                        // the cast throw ClassCastException.
                        if(customError != null) {

                            if(tryAgain != null)
                                ((ErrorStatusView) customError).showStatusMessage(statusView, exception.body, tryAgain);
                            else
                                ((ErrorStatusView) customError).showStatus(statusView, exception.body);

                        } else if(tryAgain != null) {
                            showStatusMessage(statusView, exception.body, tryAgain);
                        } else {
                            showError(statusView, exception.body);
                        }
                    }
                }
            } else {
                // Errors that are not ErrorDialogException take their text from the dialog helper.
                String errorMessage = getPresenter() != null ? getPresenter().errorMessage(result) : BankApplication.instance.getSessionManager().toServiceException(result).body;

                AnalyticsTracker.getInstance().trackError(errorMessage);

                if(statusView != null) {
                    if(customError != null) {

                        if(tryAgain != null)
                            ((ErrorStatusView) customError).showStatusMessage(statusView, errorMessage, tryAgain);
                        else
                            ((ErrorStatusView) customError).showStatus(statusView, errorMessage);

                    } else if(tryAgain != null) {
                        showStatusMessage(statusView, errorMessage, tryAgain);
                    } else {
                        showError(statusView, errorMessage);
                    }
                }
            }
        }
    }

    /**
     * Stops refresh and shows the error status in the <code>StatusLayout</code>.
     *
     * @param exceptionMessage message to be used in error view.
     */
    public void showError(View tryAgain, String exceptionMessage) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // statusLayout must already be bound through bindStatusLayout.
        statusLayout.showError(tryAgain, exceptionMessage);
    }

    /**
     * Hides onscreen keyboard.
     *
     * @param who a <code>View</code> from which keyboard must be hidden. Usually used with <code>EditText</code> related to
     *            onscreen keyboard functionality.
     */
    public void hideKeyboard(View who) {
        ActionCenterHelper.hideKeyboard(getActivity(), who);
    }

    /**
     * Binds the <code>StatusLayout</code> found in the given view.
     *
     * @param v the receiver <code>View</code> which hold {@link StatusLayout} into child's elements as root.
     */
    public void bindStatusLayout(View v) {
        statusLayout = (StatusLayout) v.findViewById(ViewIds.data_status);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    public void showErrorStatus(View tryAgain) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        statusLayout.showError(tryAgain);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While a dialog is shown, skip the fragment transition animation.
        if (DialogActivity.sDialogShown) {
            // Do not show an animation.
            Animation anim = new EmptyAnimation(this);
            anim.setDuration(0);
            return anim;
        } else
            return null;
    }

    /**
     * Bind <code>SwipeRefreshLayout</code> into target view hierarchy.
     *
     * @param rootView the receiver <code>View</code> which hold {@literal swipe container} into
     *                 its child's elements as root.
     * @param listener the listener that refresh events are forwarded to.
     */
    public void setRefreshListener(View rootView, SwipeRefreshLayout.OnRefreshListener listener) {
        // Stored first. The layout always receives internalRefreshListener, so calling this again
        // only changes the forwarding target.
        this.refreshListener = listener;

        // The binding view id.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(ViewIds.listview_swipe_container);
        // Set colors to swipe
        swipeRefresh.setColorSchemeResources(ColorResources.dark_blue, ColorResources.light_blue, ColorResources.super_light_blue, ColorResources.light_blue);
        // Using internal with forwarding.
        swipeRefresh.setOnRefreshListener(internalRefreshListener);
    }

    public void showStatusMessage(View tryAgain, String exceptionMessage, View.OnClickListener listener) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        statusLayout.showMessage(tryAgain, exceptionMessage, listener);
    }

    public void showAdapter(BaseAdapter adapter, String message, View tryAgain) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // While a search input is present, the search-no-results string replaces the given
        // message.
        statusLayout.showAdapter(adapter, getSearchInput() != null ? getString(StringResources.search_no_results) : message, tryAgain);
    }

    public void showAdapter(BaseAdapter adapter, int message, View tryAgain) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        statusLayout.showAdapter(adapter, getString(getSearchInput() != null ? StringResources.search_no_results : message), tryAgain);
    }

    public void showStatus(View statusView, String message) {
        // Unlike its sibling methods, this leaves the refresh indicator running.
        statusLayout.showMessage(statusView, message);
    }

    public void showStatusView(View statusView) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        statusLayout.showContent(statusView);
    }

    public void setStatusVisible(View statusView, boolean isVisible) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        statusLayout.setStatusVisible(statusView, isVisible);
    }

    public <T> void handleError(RequestResult<T> result, View statusView) {
        handleError(result, statusView, null);
    }

    public <T> void handleError(RequestResult<T> result, View statusView, View.OnClickListener tryAgain) {
        handleError(result, statusView, tryAgain, null);
    }

    /**
     * Sets text to the specified text view.
     *
     * @param root   Root view that hosts the specified text view.
     * @param idText View id of the text view to set the text.
     * @param text   Value to set to the text view.
     */
    public void setTextById(View root, int idText, String text) {
        // A missing root, a missing view, or a view that is not a TextView is silently ignored.
        if (root != null) {
            View view = root.findViewById(idText);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }
}
