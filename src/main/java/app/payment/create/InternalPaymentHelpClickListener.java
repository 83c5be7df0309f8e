/*
 * Records a help screen view for the payment section, then opens the internal payment help PDF in
 * the screen's activity.
 */
package app.payment.create;

import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;

public class InternalPaymentHelpClickListener implements View.OnClickListener {

	public final UkInternalPaymentFragment fragment;

	public InternalPaymentHelpClickListener(UkInternalPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// track menu selection
		AppArea area = AppArea.MAIN;
		SectionName section = SectionName.PAYMENT;
		PageName page = PageName.HELP;
		ActionName action = ActionName.NONE;
		// Tracking runs before the PDF is opened, so the view is recorded even if opening throws.
		AnalyticsTracker.getInstance().trackScreen(area, section, page, action);

		// open payment help
		AppUtils.openPdf(fragment.getActivity(), UkInternalPaymentFragment.PAYMENT_HELP_URL);
	}
}
