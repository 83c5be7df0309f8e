/*
 * Shows a secure message's text and, when present, its earlier history, both read from the
 * SECURE_MESSAGE_DETAILS argument.
 */
package app.securemessage.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.messages.secure.SecureMessageDetails;
import app.resources.Layouts;
import app.resources.ViewIds;

public class SecureMessageContentFragment extends BaseFragment {

    private final static String LOG_TAG = SecureMessageContentFragment.class.getName();

    // accessors
    public final SecureMessageDetails getDetails() {
        // Returns null when there are no arguments or the key is absent; the stored value must be
        // a SecureMessageDetails.
        if (getArguments() != null && getArguments().containsKey("SECURE_MESSAGE_DETAILS")) {
            return (SecureMessageDetails) getArguments().getSerializable("SECURE_MESSAGE_DETAILS");
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_secure_message_detail_content, container, false);

        // fill out the content
        TextView content = (TextView) view.findViewById(ViewIds.secure_message_detail_content);
        // Without details, the content text is set to null and stays empty.
        content.setText(getDetails() != null ? getDetails().text : null);

        // fill out the history / previous communication
        if (getDetails() != null && getDetails().history.length() > 0) {
            // The history wrapper is made visible only when the history is non-empty; otherwise it
            // keeps its layout visibility.
            view.findViewById(ViewIds.secure_message_detail_history_wrapper).setVisibility(View.VISIBLE);
            TextView history = (TextView) view.findViewById(ViewIds.secure_message_detail_history);
            history.setText(getDetails().history);
        }

        return view;
    }
}
