/*
 * Callback that receives a fragment, its SignOperation, a JSON result and an error code.
 */
package app.hybrid2;

import android.support.v4.app.Fragment;

import app.payment.sign.SignOperation;

import org.json.JSONObject;

public interface FragmentResultListener {
    void onFragmentResult(Fragment f, SignOperation operation, JSONObject result, String errorCode);
}
