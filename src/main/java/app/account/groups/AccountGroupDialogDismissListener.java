/*
 * When the dialog closes, for whatever reason, the back action runs on the overview activity held
 * by the owning group-load callback.
 */
package app.account.groups;

import android.content.DialogInterface;

/*
 * Dialog dismiss listener that navigates back from the account overview
 */

public class AccountGroupDialogDismissListener implements DialogInterface.OnDismissListener
{
    public final AccountGroupLoadCallback2 dialogOwner;

    public AccountGroupDialogDismissListener(AccountGroupLoadCallback2 dialogOwner)
    {
        this.dialogOwner = dialogOwner;
    }


    @Override
    public void onDismiss(DialogInterface dialog)
    {
        dialogOwner.activity2.onBackPressed();
    }
}
