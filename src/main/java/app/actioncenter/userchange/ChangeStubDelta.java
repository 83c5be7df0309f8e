/*
 * Empty public class declaration with no members beyond the implicit default constructor.
 */
package app.actioncenter.userchange;

public class ChangeStubDelta {

}
