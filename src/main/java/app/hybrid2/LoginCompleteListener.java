/*
 * Receives the three strings page script reports when login completes.
 */
package app.hybrid2;

public interface LoginCompleteListener {
    void onLoginComplete(String paraOne, String paraTwo, String paraThree);
}
