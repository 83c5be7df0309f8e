/*
 * An empty public class; it holds no state and defines no behaviour.
 */
package app.actioncenter.userchange;

public class ChangeStubBeta {

}
