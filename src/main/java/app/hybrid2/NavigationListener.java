/*
 * Receives a redirect with its sign operation plus title, text and subText strings.
 */
package app.hybrid2;

import android.support.v4.app.Fragment;

import app.payment.sign.SignOperation;

public interface NavigationListener {

    void onRedirect(Fragment fragment, SignOperation operation, String title, String text, String subText);
}
