/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.actioncenter.userchange;

public class ChangeStubAlpha {

}
