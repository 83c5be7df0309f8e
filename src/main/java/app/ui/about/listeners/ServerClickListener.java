/*
 * Opens a server picker on click. Each click builds a fresh EnvironmentAdapter as an inner
 * instance of the fragment, fills it with four fixed environments, and shows it in a list dialog
 * titled "Server" whose row clicks go to a ServerItemClickListener. The label field is passed
 * along so the picked environment's name can be shown.
 */
package app.ui.about.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.base.ServerConfig;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class ServerClickListener implements View.OnClickListener {

    public final AboutFragment fragment;
    public final LayoutInflater inflater;
    public final TextView label;

    public ServerClickListener(AboutFragment fragment, LayoutInflater inflater, TextView label) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        AboutFragment.EnvironmentAdapter serverAdapter = fragment.new EnvironmentAdapter(inflater);
        // Rows appear in the order added, so positions 0 to 3 map to these four entries.
        serverAdapter.items.add(ServerConfig.Environment2.DEMO_DATA);
        serverAdapter.items.add(ServerConfig.Environment2.OBNEFEN_SYST);
        serverAdapter.items.add(ServerConfig.Environment2.SYST);
        serverAdapter.items.add(ServerConfig.Environment2.PROD);
        // Preselection comes from findCurrentLanguageIndex on this adapter. The picked entry reaches
        // ServerItemClickListener through the same adapter.
        fragment.getCallbacks().showListDialog(fragment.getActivity(), fragment.getFragmentManager(), "Server", fragment.findCurrentLanguageIndex(serverAdapter), serverAdapter, new ServerItemClickListener(this, serverAdapter), null, -1, null, null);
    }

}
