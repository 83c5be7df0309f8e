/*
 * Retry handler attached to error messages by handleError. It shows the wait message over the
 * list, then calls loadData, which redraws any cached data and requests a fresh front page.
 */
package app.actioncenter;

import android.view.View;
import android.widget.ListView;

import com.lorbelio.business.mobile.R;

public class RetryClickListener implements View.OnClickListener {

    public final ActionCenterFragment owner;

    public RetryClickListener(ActionCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        final ListView listView = ActionCenterFragment.getListView(owner);
        final String message = owner.getString(R.string.common_waitdialog_message);
        owner.statusLayout.showMessage(listView, message);
        owner.loadData();
    }
}
