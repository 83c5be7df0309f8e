/*
 * Keeps a set of GoogleApiClient instances connected in step with the host activity's start and
 * stop, and walks the user through fixing a connection failure. Each failure is posted to the
 * main-thread handler as a ConnectionFailedRunnable. That runnable records the failing id and
 * result, sets resolvingError, and then shows a resolution intent, an error dialog or an updating
 * dialog. The outcome comes back through onActivityResult, onCancel or DismissDialogTask. On
 * success resetState reconnects every client; on failure stopAutoManage drops the failing client
 * and notifies its listener.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerImpl;
import android.util.Log;
import android.util.SparseArray;

import app.text.Strings;
import app.util.AppUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.GoogleApiClientImpl;
import com.google.android.gms.common.api.internal.ServicesUpdatedTask;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public class SupportLifecycleFragment extends Fragment implements DialogInterface.OnCancelListener
{
	public static final GoogleApiAvailability availability = GoogleApiAvailability.INSTANCE;
	/**
	 * Managed clients are keyed by an id the caller chooses; each entry registers itself as its
	 * client's failure listener when it is built.
	 */
	public final SparseArray<AutoManageClient> autoManagedClients = new SparseArray();
	/**
	 * Mirrors onStart and onStop; failures reported while this is false are ignored.
	 */
	public boolean started;
	/**
	 * Set while one failure is being resolved, until resetState runs; it blocks connects and
	 * further failure handling.
	 */
	public boolean resolvingError;
	/**
	 * Holds -1 when nothing is pending; failedResult is set whenever this is non-negative.
	 */
	public int failedClientId = -1;
	public ConnectionResult failedResult;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public ServicesUpdatedTask resolutionTask;

	/**
	 * Request code 1 is the resolution intent and code 2 is the error dialog. Code 2 counts as
	 * fixed if services now report SUCCESS, and code 1 counts as fixed on RESULT_OK. For example,
	 * code 1 with RESULT_CANCELED swaps the stored result for code 13 and then removes the failing
	 * client. Any other request code also falls through to stopAutoManage.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		boolean reset = false;
		switch(requestCode)
		{
			case 2:
				if(availability.getAvailabilityStatus(mActivity) == ConnectionResult.SUCCESS)
					reset = true;
				break;
			case 1:
				if(resultCode == Activity.RESULT_OK)
					reset = true;
				else if(resultCode == Activity.RESULT_CANCELED)
					failedResult = new ConnectionResult(13, null, null);
				break;
		}
		if(reset)
			resetState();
		else
			stopAutoManage(failedClientId, failedResult);
	}

	/**
	 * Only looks up an existing fragment by its tag and never creates one. It returns null when
	 * none is found or the one found is being removed, and it throws when called off the main
	 * thread.
	 */
	public static SupportLifecycleFragment getFragment(final FragmentActivity activity)
	{
		if(Looper.myLooper() != Looper.getMainLooper())
			throw new IllegalStateException("Must be called from main thread of process");
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		try
		{
			final SupportLifecycleFragment fragment = (SupportLifecycleFragment)fragmentManager.findFragmentByTag("GmsSupportLifecycleFragment");
			if(fragment != null && !fragment.mRemoving)
				return fragment;
		}
		catch(final ClassCastException e)
		{
			throw new IllegalStateException("Fragment with tag GmsSupportLifecycleFragment is not a SupportLifecycleFragment", e);
		}
		return null;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		started = true;
		// While a resolution is pending, connecting waits for resetState.
		if(!resolvingError)
			for(int i = 0; i < autoManagedClients.size(); ++i)
				autoManagedClients.valueAt(i).client.connect();
	}

	/**
	 * Disconnects every client on each stop, even in the middle of a resolution.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		started = false;
		for(int i = 0; i < autoManagedClients.size(); ++i)
			autoManagedClients.valueAt(i).client.disconnect();
	}

	/**
	 * Rebuilds the failure only when a non-negative failing id was saved; the third constructor
	 * argument stays null.
	 */
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);
		if(savedState != null)
		{
			resolvingError = savedState.getBoolean("resolving_error", false);
			failedClientId = savedState.getInt("failed_client_id", -1);
			if(failedClientId >= 0)
				failedResult = new ConnectionResult(savedState.getInt("failed_status"), (PendingIntent)savedState.getParcelable("failed_resolution"), null);
		}
	}

	/**
	 * Failure keys are written only while a failure is pending, which relies on failedResult being
	 * set alongside failedClientId.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		outState.putBoolean("resolving_error", resolvingError);
		if(failedClientId >= 0)
		{
			outState.putInt("failed_client_id", failedClientId);
			outState.putInt("failed_status", failedResult.errorCode);
			outState.putParcelable("failed_resolution", failedResult.pendingIntent);
		}
	}

	/**
	 * Cancelling the error dialog, for which this fragment is the cancel listener, gives up on the
	 * failing client with code 13.
	 */
	@Override
	public void onCancel(final DialogInterface dialog)
	{
		stopAutoManage(failedClientId, new ConnectionResult(13, null, null));
	}

	/**
	 * Ends a resolution by clearing the failure record, dropping any pending update registration
	 * and reconnecting every client, even while the fragment is stopped.
	 */
	public final void resetState()
	{
		resolvingError = false;
		failedClientId = -1;
		failedResult = null;
		if(resolutionTask != null)
		{
			resolutionTask.unregister();
			resolutionTask = null;
		}
		for(int i = 0; i < autoManagedClients.size(); ++i)
			(autoManagedClients.valueAt(i)).client.connect();
	}

	/**
	 * Removes the client, unregisters it as a failure listener, disconnects it, and then forwards
	 * the result to the caller's listener if one was given. An unknown id such as -1 only logs and
	 * resets.
	 */
	public final void stopAutoManage(final int clientId, final ConnectionResult result)
	{
		Log.w("GmsSupportLifecycleFragment", "Unresolved error while connecting client. Stopping auto-manage.");
		final AutoManageClient client = autoManagedClients.get(clientId);
		if(client != null)
		{
			final AutoManageClient client2Remove = autoManagedClients.get(clientId);
			autoManagedClients.remove(clientId);
			if(client2Remove != null)
			{
				((GoogleApiClientImpl)client2Remove.client).eventManager.unregisterConnectionFailedListener(client2Remove);
				client2Remove.client.disconnect();
			}
			final GoogleApiClient.OnConnectionFailedListener listener = client.listener;
			if(listener != null)
				listener.onConnectionFailed(result);
		}
		resetState();
	}

	/**
	 * Registers itself with the client's event manager, so that failures route through the
	 * fragment before reaching the caller's listener.
	 */
	private class AutoManageClient implements GoogleApiClient.OnConnectionFailedListener
	{
		public final int clientId;
		public final GoogleApiClient client;
		public final GoogleApiClient.OnConnectionFailedListener listener;

		public AutoManageClient(final int clientId, final GoogleApiClient client, final GoogleApiClient.OnConnectionFailedListener listener)
		{
			this.clientId = clientId;
			this.client = client;
			this.listener = listener;
			((GoogleApiClientImpl)client).eventManager.registerConnectionFailedListener(this);
		}

		@Override
		public void onConnectionFailed(final ConnectionResult result)
		{
			// Posting moves the handling onto the main thread and keeps failures in the order they
			// arrived.
			handler.post(new ConnectionFailedRunnable(clientId, result));
		}

		public void dump(final String prefix, final FileDescriptor fd, final PrintWriter writer, final String[] args)
		{
			writer.append(prefix).append("GoogleApiClient #").print(clientId);
			writer.println(":");
			client.dump(Strings.concat(prefix, "  "), fd, writer, args);
		}
	}

	/**
	 * Rejects a null client and an id that is already in use. The client connects at once only
	 * when the fragment is started and not resolving; otherwise onStart or resetState connects it
	 * later.
	 */
	public void addClient(final int clientId, final GoogleApiClient client, final GoogleApiClient.OnConnectionFailedListener listener)
	{
		AppUtils.requireNonNull(client, "GoogleApiClient instance cannot be null");
		AppUtils.checkState(autoManagedClients.indexOfKey(clientId) < 0, "Already managing a GoogleApiClient with id " + clientId);
		final AutoManageClient client2Manage = new AutoManageClient(clientId, client, listener);
		autoManagedClients.put(clientId, client2Manage);
		if(started && !resolvingError)
			client.connect();
	}

	/**
	 * Prints the fixed fragment fields, then the optional ones only when they are set, then the
	 * loader and child managers indented two spaces, and last each managed client.
	 */
	@Override
	public void dump(final String prefix, final FileDescriptor fd, final PrintWriter writer, final String[] args)
	{
		writer.print(prefix);
		writer.print("mFragmentId=#");
		writer.print(Integer.toHexString(mFragmentId));
		writer.print(" mContainerId=#");
		writer.print(Integer.toHexString(mContainerId));
		writer.print(" mTag=");
		writer.println(mTag);
		writer.print(prefix);
		writer.print("mState=");
		writer.print(mState);
		writer.print(" mIndex=");
		writer.print(mIndex);
		writer.print(" mWho=");
		writer.print(mWho);
		writer.print(" mBackStackNesting=");
		writer.println(mBackStackNesting);
		writer.print(prefix);
		writer.print("mAdded=");
		writer.print(mAdded);
		writer.print(" mRemoving=");
		writer.print(mRemoving);
		writer.print(" mResumed=");
		writer.print(mResumed);
		writer.print(" mFromLayout=");
		writer.print(mFromLayout);
		writer.print(" mInLayout=");
		writer.println(mInLayout);
		writer.print(prefix);
		writer.print("mHidden=");
		writer.print(mHidden);
		writer.print(" mDetached=");
		writer.print(mDetached);
		writer.print(" mMenuVisible=");
		writer.print(mMenuVisible);
		writer.print(" mHasMenu=");
		writer.println(mHasMenu);
		writer.print(prefix);
		writer.print("mRetainInstance=");
		writer.print(mRetainInstance);
		writer.print(" mRetaining=");
		writer.print(mRetaining);
		writer.print(" mUserVisibleHint=");
		writer.println(mUserVisibleHint);
		if(mFragmentManager != null)
		{
			writer.print(prefix);
			writer.print("mFragmentManager=");
			writer.println(mFragmentManager);
		}
		if(mActivity != null)
		{
			writer.print(prefix);
			writer.print("mActivity=");
			writer.println(mActivity);
		}
		if(mParentFragment != null)
		{
			writer.print(prefix);
			writer.print("mParentFragment=");
			writer.println(mParentFragment);
		}
		if(mArguments != null)
		{
			writer.print(prefix);
			writer.print("mArguments=");
			writer.println(mArguments);
		}
		if(mSavedFragmentState != null)
		{
			writer.print(prefix);
			writer.print("mSavedFragmentState=");
			writer.println(mSavedFragmentState);
		}
		if(mSavedViewState != null)
		{
			writer.print(prefix);
			writer.print("mSavedViewState=");
			writer.println(mSavedViewState);
		}
		if(mTarget != null)
		{
			writer.print(prefix);
			writer.print("mTarget=");
			writer.print(mTarget);
			writer.print(" mTargetRequestCode=");
			writer.println(mTargetRequestCode);
		}
		if(mNextAnim != 0)
		{
			writer.print(prefix);
			writer.print("mNextAnim=");
			writer.println(mNextAnim);
		}
		if(mContainer != null)
		{
			writer.print(prefix);
			writer.print("mContainer=");
			writer.println(mContainer);
		}
		if(mView != null)
		{
			writer.print(prefix);
			writer.print("mView=");
			writer.println(mView);
		}
		if(mInnerView != null)
		{
			writer.print(prefix);
			writer.print("mInnerView=");
			writer.println(mInnerView);
		}
		if(mAnimatingAway != null)
		{
			writer.print(prefix);
			writer.print("mAnimatingAway=");
			writer.println(mAnimatingAway);
			writer.print(prefix);
			writer.print("mStateAfterAnimating=");
			writer.println(mStateAfterAnimating);
		}
		if(mLoaderManager != null)
		{
			writer.print(prefix);
			writer.println("Loader Manager:");
			mLoaderManager.dump(Strings.concat(prefix, "  "), fd, writer, args);
		}
		if(mChildFragmentManager != null)
		{
			writer.print(prefix);
			writer.println("Child " + mChildFragmentManager + ":");
			mChildFragmentManager.dump(Strings.concat(prefix, "  "), fd, writer, args);
		}
		for(int i = 0; i < autoManagedClients.size(); ++i)
			autoManagedClients.valueAt(i).dump(prefix, fd, writer, args);
	}

	/**
	 * The fragment field lets DismissDialogTask reach the outer instance.
	 */
	class ConnectionFailedRunnable implements Runnable
	{
		public final int clientId;
		public final ConnectionResult result;
		final SupportLifecycleFragment fragment = SupportLifecycleFragment.this;

		public ConnectionFailedRunnable(final int clientId, final ConnectionResult result)
		{
			this.clientId = clientId;
			this.result = result;
		}

		@Override
		public void run()
		{
			// Handles one failure at a time; a failure that arrives while stopped or already
			// resolving is dropped.
			if(!started || resolvingError)
				return;
			// The failure is recorded before any UI is shown, so that onActivityResult, onCancel
			// and a saved Bundle can find it.
			resolvingError = true;
			failedClientId = clientId;
			failedResult = result;
			if(result.hasResolution())
			{
				try
				{
                    // Upper 16 bits carry the fragment's position plus one, lower bits the request code
                    int requestCode = 1;
                    FragmentManager fm = mActivity.getSupportFragmentManager();
                    List<Fragment> fragments = ((FragmentManagerImpl)fm).mActive;
                    // If this fragment is at active index 0, index becomes 1 and requestCode = 1 +
                    // (1 << 16) = 65537. If it is absent, -1 becomes 0 and the upper bits stay
                    // zero.
                    int index = fragments.indexOf(SupportLifecycleFragment.this);
                    ++index;
                    requestCode += (index << 16);
					result.startResolutionForResult(mActivity, requestCode);
					return;
				}
				catch(final IntentSender.SendIntentException e)
				{
					// If the intent can no longer be sent, the failure is abandoned and every
					// client reconnects.
					resetState();
					return;
				}
			}
			// The dialog reports back with request code 2 and cancels through onCancel.
			if(availability.isUserResolvableError(result.errorCode))
			{
				final int errorCode = result.errorCode;
				final Dialog dialog = GooglePlayServicesUtil.createErrorDialog(errorCode, mActivity, SupportLifecycleFragment.this, 2, SupportLifecycleFragment.this);
				if(dialog != null)
					GooglePlayServicesUtil.showErrorDialog(mActivity, SupportLifecycleFragment.this, "GooglePlayServicesErrorDialog", dialog);
				return;
			}
			// Error code 18 shows the updating dialog; the registered task dismisses it and resets
			// once triggered.
			if(result.errorCode == 18)
			{
				final Dialog dialog = availability.createUpdatingDialog(mActivity, SupportLifecycleFragment.this);
				resolutionTask = ServicesUpdatedTask.register(mActivity.getApplicationContext(), new DismissDialogTask(this, dialog));
				return;
			}
			// No path can resolve this error, so the client is given up on.
			stopAutoManage(clientId, result);
		}
	}
}
