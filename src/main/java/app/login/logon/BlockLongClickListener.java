package app.login.logon;

import android.view.View;

/**
 * Returning true consumes every long click before the view's default long-press handling.
 */
public class BlockLongClickListener implements View.OnLongClickListener {
  // Consumes long clicks in the webview
  public BlockLongClickListener(TermsOfUseFragment owner) {
    // owner is not used
  }

  @Override
  public boolean onLongClick(View v) {
    return true;
  }
}
