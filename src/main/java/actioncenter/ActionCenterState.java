/*
 * Holds shared action-center state and starts the grouped action-type load. The front-page status
 * and the current state live in static fields. The front-page and set-state request classes fill
 * them while parsing, and both static and instance getters read them back, so every instance sees
 * the same values. getInstance creates one shared object lazily. toCode maps a draft flag to a
 * one-letter code, and getPageUrl maps a sign operation to an approval page path.
 */
package actioncenter;

import app.common.ActionCenterBase;
import app.model.ActionCenterJsonHelper;
import app.payment.sign.SignOperation;
import net.rentarex.AsyncRequest;
import net.rentarex.RequestCallback;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterState extends ActionCenterBase
{
    /**
     * Holds the grouped-types request started by loadActionsGroupedByActionType, so the next call
     * can cancel it.
     */
    public AsyncRequest<ActionCenterTypeWrapper> stateCache2;
    public AsyncRequest<ActionCenterTypeList> typeCache;
    public AsyncRequest<ActionCenterTypeWrapper> stateCache;

    public AsyncRequest<Object> nullCache;
    public AsyncRequest<ActionCenterJsonHelper> listCache;
    public AsyncRequest<Object> objectCache;
    public AsyncRequest<Object> objectCache2;
    public AsyncRequest<ActionCenterPage> pageCache;
    public AsyncRequest<ActionCenterItem> detailsCache;
    public AsyncRequest<ActionCenterStatus> frontPageCache;
    public AsyncRequest<ActionCenterJsonHelper> usersCache;
    public AsyncRequest<ActionCenterOptions> detailLinesCache;
    public AsyncRequest<ActionCenterMessage> accountCache;
    public AsyncRequest<ActionCenterChanges> overviewCache;
    public AsyncRequest<ActionCenterDetailLines> blockCache;
    public AsyncRequest<ActionCenterJsonHelper> documentCache;
    public AsyncRequest<ActionCenterJsonHelper> agreementCache;
    public AsyncRequest<ActionCenterJsonHelper> settingsCache;
    public AsyncRequest<ActionCenterJsonHelper> contactCache;
    public AsyncRequest<ActionCenterJsonHelper> limitCache;
    public AsyncRequest<ActionCenterJsonHelper> messageCache;
    public AsyncRequest<ActionCenterJsonHelper> profileCache;
    public AsyncRequest<ActionCenterJsonHelper> paymentCache;

    /**
     * Folder prefix on every path that getPageUrl returns.
     */
    private static final String DIR_IN = "MobileTablet/";

    /**
     * Set by the first getInstance call that finds it null.
     */
    public static ActionCenterState instance = null;

    /**
     * Static, written by ActionCenterFrontPageWrapper.parseJson; null until the first successful
     * parse and again after clearFrontPage.
     */
    public static ActionCenterStatus frontPage;
    /**
     * Static, written through setCurrentState by both set-state wrappers and reset by
     * clearCurrentState.
     */
    public static ActionCenterTypeWrapper currentState;
    public boolean enabled = true;

    /**
     * Returns the value it has just stored.
     */
    public static ActionCenterTypeWrapper setCurrentState(ActionCenterTypeWrapper currentState) {
        ActionCenterState.currentState = currentState;
        return currentState;
    }

    public static ActionCenterTypeWrapper getCurrentState() {
        return currentState;
    }

    //------------------------------------------------------------------------------------------------
    //  instance
    //------------------------------------------------------------------------------------------------
    public static ActionCenterState getInstance()
    {
        // The first call builds the object and later calls return the same one, unless instance is
        // set back to null.
        if (instance == null) {
            instance = new ActionCenterState();
        }

        return instance;
    }

    //------------------------------------------------------------------------------------------------
    //  getters
    //------------------------------------------------------------------------------------------------

    public ActionCenterStatus getFrontPage() {

        // Instance getter over a static field, so every instance returns the same status.
        return frontPage;
    }

    public ActionCenterTypeWrapper getState() {
        return currentState;
    }

    //------------------------------------------------------------------------------------------------
    //  codes and page urls
    //------------------------------------------------------------------------------------------------

	
	public final String toCode(boolean draft)
	{
		final String codeActive = "I";
		final String codeDraft = "U";
		
		// Example: toCode(true) gives "U" and toCode(false) gives "I".
		return draft ? codeDraft : codeActive;
	}
	
	
    public static String getPageUrl(SignOperation operation)
    {
        // Switches on the constant's declaration position, so reordering SignOperation's constants
        // changes the page chosen; positions 6 and 7 share one page.
        switch (operation.ordinal())
        {
            case 6:
            case 7:
                return DIR_IN + "ActionUserBlockUnblockApprove.aspx";

            case 8:
                return DIR_IN + "ActionUserDeleteApprove.aspx";

            case 10:
                return DIR_IN + "ActionUserNewLogonApprove.aspx";
        }

        // Every other position, for example 9, gets the general approval page.
        return DIR_IN + "ActionCenterApprove.aspx";
    }

    /**
     * Loads the action types, grouped, for the administration center. A load still running is
     * cancelled first.
     */
    public void loadActionsGroupedByActionType(RequestCallback<ActionCenterTypeWrapper> callback)
    {
        cancelRequest(stateCache2);
        // The new request replaces the field, and once it is parsed its result becomes the static
        // current state.
        stateCache2 = new ActionCenterSetStateWrapper(this, callback);
        // ActionCenterGroupedTypeList is the path argument for this load.
        stateCache2.execute("ActionCenterGroupedTypeList");
    }

	public void clearCurrentState() {
		// Clears the state shared by all instances; getState returns null until the next set-state
		// parse.
		currentState = null;
	}

	public void clearFrontPage() {
        // getFrontPage returns null after this until ActionCenterFrontPageWrapper parses again.
        frontPage = null;
	}
}

//----------------------------------------------------------------------------------------------------------------------
