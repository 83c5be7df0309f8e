/*
 * Closes the updating dialog once its registered trigger fires, first resetting the owning
 * fragment so that its managed clients reconnect.
 */
package app.lifecycle;

import android.app.Dialog;

import com.google.android.gms.common.api.internal.ServicesUpdatedTask;

public class DismissDialogTask extends ServicesUpdatedTask
{
	public final Dialog dialog;
	public final SupportLifecycleFragment.ConnectionFailedRunnable failedTask;

	public DismissDialogTask(final SupportLifecycleFragment.ConnectionFailedRunnable failedTask, final Dialog dialog)
	{
		this.failedTask = failedTask;
		this.dialog = dialog;
	}

	@Override
	public void onTriggered()
	{
		// The reset also unregisters the fragment's stored update registration.
		failedTask.fragment.resetState();
		dialog.dismiss();
	}
}
