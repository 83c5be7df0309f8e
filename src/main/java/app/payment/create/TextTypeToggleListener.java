/*
 * Switches the giro form between free-text and reference entry when one of the two text-type
 * buttons is clicked. Each branch first records the mode in the fragment, then shows the matching
 * label and field, focuses that field and sets the bottom divider's top margin to suit the shown
 * field.
 */
package app.payment.create;

import android.view.View;
import android.widget.RelativeLayout;

import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;

public class TextTypeToggleListener implements View.OnClickListener {

    public final SeGiroFragment fragment;

    public TextTypeToggleListener(SeGiroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout.LayoutParams params;

        if(view.getId() == R.id.SelectorTextTypeToTextButton) {
            SeGiroFragment.setReferenceMode(this.fragment, false);
            this.fragment.textTypeLabel.setVisibility(View.VISIBLE);
            this.fragment.refTypeLabel.setVisibility(View.GONE);
            this.fragment.toAccountTextEditText.setVisibility(View.VISIBLE);
            this.fragment.toAccountTextEditText.requestFocus();
            this.fragment.referenceField.setVisibility(View.GONE);
            params = (RelativeLayout.LayoutParams)this.fragment.bottomDivider.getLayoutParams();
            // Text mode places the divider 390 dp from the top, against 350 dp in reference mode,
            // converted to pixels by dpToPx.
            params.setMargins(0, AppUtils.dpToPx(390.0F), 0, 0);
            this.fragment.bottomDivider.setLayoutParams(params);
        } else {
            // Clicks from any other view id change nothing.
            if (view.getId() == R.id.SelectorTextTypeRefButton) {
                SeGiroFragment.setReferenceMode(this.fragment, true);
                this.fragment.textTypeLabel.setVisibility(View.GONE);
                this.fragment.refTypeLabel.setVisibility(View.VISIBLE);
                this.fragment.toAccountTextEditText.setVisibility(View.GONE);
                this.fragment.referenceField.setVisibility(View.VISIBLE);
                this.fragment.referenceField.requestFocus();
                params = (RelativeLayout.LayoutParams)this.fragment.bottomDivider.getLayoutParams();
                params.setMargins(0, AppUtils.dpToPx(350.0F), 0, 0);
                this.fragment.bottomDivider.setLayoutParams(params);
            }
        }
    }
}
