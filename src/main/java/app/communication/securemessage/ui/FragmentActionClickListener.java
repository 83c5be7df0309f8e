/*
 * Forwards any click to SecureMessageCreateFragment.sendMessage; the clicked view itself plays no
 * part.
 */
package app.communication.securemessage.ui;

import android.view.View;

public class FragmentActionClickListener implements View.OnClickListener {

    public final SecureMessageCreateFragment fragment;

    public FragmentActionClickListener(SecureMessageCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendMessage();
    }
}
