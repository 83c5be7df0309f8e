package app.scan.parse;

/**
 * This class defines some extra helper functions to make it possible
 * to also validate (ensure that the value has been detected consistently a few times)
 */
public abstract class ValidatingRules extends FieldParser {
    // Whether stable
    public abstract boolean isValid();
}
