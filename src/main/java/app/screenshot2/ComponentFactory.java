/*
 * Builds plain explicit intents, bound to the given context, for the hybrid document screen and
 * the step-up dialog screen.
 */
package app.screenshot2;

import android.content.Context;
import android.content.Intent;

import com.lorbelio.business.mobile.ui.hybrid.HybridDocumentPhoneActivity;
import com.lorbelio.business.mobile.ui.login.StepUpAsDialogActivity;

public class ComponentFactory {
    public Intent createHybridDocumentIntent(Context context) {
        return new Intent(context, HybridDocumentPhoneActivity.class);
    }

    public Intent createStepUpIntent(Context context) {
        return new Intent(context, StepUpAsDialogActivity.class);
    }
}
