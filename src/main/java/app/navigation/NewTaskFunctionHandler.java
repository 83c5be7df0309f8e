/*
 * Handles "new task" links like its parent class but under the NEW_TASK type, starting hybrid
 * views through BaseActivity.startFlow, so the context must be a BaseActivity.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;

import app.base.BaseActivity;
import app.hybrid2.MessageType;

/**
 * Handles hybrid link "new task" actions
 */
public class NewTaskFunctionHandler extends NavigateToFunctionHandler {
	public NewTaskFunctionHandler(String functionName) {
		super(MessageType.NEW_TASK, functionName);
	}

	@Override
	public void launchIntent(Activity context, Intent i) {
		((BaseActivity) context).startFlow(i);
	}
}
