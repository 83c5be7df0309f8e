/*
 * Declares an empty class; only the implicit default constructor exists.
 */
package app.actioncenter.userchange;

public class ChangeStubGamma {

}
