/*
 * An empty public class with no fields, methods or constructors declared.
 */
package app.disclaimer;

public class DisclaimerStub {

}
