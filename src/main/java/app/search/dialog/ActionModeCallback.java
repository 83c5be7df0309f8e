/*
 * Action bar listener that holds its search fragment; its onAccept and onOpen bodies are empty, so
 * the fragment's calls into them change nothing.
 */
package app.search.dialog;

import app.actionbar.ActionBarBase;

public class ActionModeCallback implements ActionBarBase.ActionBarListener {
    public final SearchDialogFragment owner;

    public ActionModeCallback(SearchDialogFragment owner) {
        this.owner = owner;
    }

    public void onAccept() {
    }

    public void onOpen() {
    }
}
