package app.payment.create;

import android.text.Editable;
import android.text.TextWatcher;

import app.payment.PaymentReceiver;

/**
 * Deselects the chosen receiver once the typed account text matches neither its number nor its
 * IBAN. Both comparisons ignore case.
 */
public class AccountNameWatcher implements TextWatcher {

	public final BasePaymentFragment screen;

	public AccountNameWatcher(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		PaymentReceiver receiver = screen.receiver;
		if (receiver == null) {
			// no receiver
			return;
		}
		// does the text match the receiver number?
		String accountNumber = receiver.number;
		String accountText = editable.toString();
		if (accountNumber.equalsIgnoreCase(accountText)) {
			return;
		}
		// does the text match the receiver iban?
		String accountIban = receiver.iban;
		String accountText2 = editable.toString();
		if (accountIban.equalsIgnoreCase(accountText2)) {
			return;
		}
		// does receiver have a iban?
		String accountIban2 = receiver.iban;
		// A receiver with an empty IBAN stays selected even when the text differs.
		if (accountIban2.isEmpty()) {
			return;
		}
		// deselect selected receiver
		screen.receiver = null;
		// update receiver spinner
		if (screen.toAccountSpinner != null) {
			// After deselection the spinner shows the placeholder text. This step is
			// skipped when there is no spinner.
			int placeholder = screen.getPaymentType().getSpeedOptions().messageRes;
			screen.toAccountSpinner.setText(placeholder);
		}
	}

	@Override
	public void beforeTextChanged(
			CharSequence sequence, int start,
			int count, int after) {
		// empty method
	}

	@Override
	public void onTextChanged(
			CharSequence sequence, int start,
			int before, int count) {
		// empty method
	}
}
