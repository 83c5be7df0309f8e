/*
 * Switches the app to the environment picked in the server dialog: it logs the active user out,
 * starts a new session for that environment and writes the session's environment label into the
 * label held by ServerClickListener.
 */
package app.ui.about.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.base.BankApplication;
import app.common.base.ServerConfig;
import app.user.UserManager;
import app.widget.dialog.ItemClickCallback;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class ServerItemClickListener implements ItemClickCallback {

    public final ServerClickListener parent;
    public final AboutFragment.EnvironmentAdapter adapter;

    public ServerItemClickListener(ServerClickListener parent, AboutFragment.EnvironmentAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(DialogInterface dialog, AdapterView<?> parentView, View view, int position, long id) {
        // Logout runs before the session is replaced, so the old user is not carried into the new
        // environment's session.
        UserManager.getInstance().logout(parent.fragment.getActivity());
        // The cast relies on the adapter holding only ServerConfig.Environment2 values, as ServerClickListener
        // fills it.
        BankApplication.instance.initSession((ServerConfig.Environment2) adapter.items.get(position));
        // The label is read back from the session store rather than from the picked entry, so it
        // shows what initSession actually stored.
        parent.label.setText(BankApplication.instance.getSessionStore().environment.label);
    }

}
