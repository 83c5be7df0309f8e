/*
 * Validates and splits a numeric payment code whose first digit selects one of two fixed layouts.
 * The OCR hooks are inert: both regions return the frame itself, getFonts and getWidthFactor
 * throw, and isSupported accepts everything. validate picks prefix4Pattern or prefix5Pattern by
 * the leading character. splitFiCode turns a code into account, amount, reference and trailing
 * digits.
 */
package app.scan.parse;

import android.graphics.Rect;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FiNumberRules extends FieldParser {

    @Override
    public List<FontBundle> getFonts(){
        throw new RuntimeException("Not supported, Scan using Zxing.");
    }

    public FiNumberRules(){
    }

    @Override
    public float getWidthFactor(String any) {
        throw new RuntimeException("Not supported, Scan using Zxing.");
    }


    @Override
    public Rect getDecodeRect(Rect frame){
        return frame;
    }

    @Override
    public Rect getBounds(Rect frame){
        return frame;
    }

    @Override
    public boolean isSupported(String originalInput) {
        return true;
    }

    @Override
    public String validate(String input, ScanPart scanPart) {
        if(input == null) {
            return null;
        }
        if(scanPart != ScanPart.ALL) {
            throw new RuntimeException("DK codes are scanned as a whole:" + input + ", " + scanPart);
        }

        String matchString = null;
        Matcher m;

        // Only a leading 4 or 5 is handled. Any other first character, or empty input, returns
        // null.
        if(input.startsWith("4")){
            m = prefix4Pattern.matcher(input);
        }else if(input.startsWith("5")){
            m = prefix5Pattern.matcher(input);
        } else {
            return null;
        }

        // On a match the whole input is returned, including any text after the matched part.
        if(m.find())
            matchString = input;

        return matchString;
    }

    // prefix 4: account number, amount (whole and cents), reference number, trailing six digits
    public static final Pattern prefix4Pattern =
                    Pattern.compile(
                    "4(\\d{16})(\\d{6})(\\d{2})000(\\d{20})(\\d{6})");

    // prefix 5: account number, amount (whole and cents), RF reference number, trailing six digits
    public static final Pattern prefix5Pattern =
            Pattern.compile(
                    "5(\\d{16})(\\d{6})(\\d{2})(\\d{23})(\\d{6})");

    public static String[] splitFiCode(String code){

        // Expect: account number, amount, reference number, trailing digits
        String[] parts;
        // code must not be null, because startsWith would throw.
        if(code.startsWith("4")) {
            parts = new String[4];
            Matcher p4m = prefix4Pattern.matcher(code);
            if(p4m.find()){
                parts[0] = "FI" + p4m.group(1);
                // Amount: is nnnnnn.nn
                parts[1] = new BigDecimal(p4m.group(2) + "." + p4m.group(3)).toPlainString();
                // Leading zeros are removed, so "00000000000000012345" becomes "12345". An
                // all-zero reference becomes empty text.
                parts[2] = p4m.group(4).replaceFirst("^0+", "");
                parts[3] = p4m.group(5);
            }
        } else if(code.startsWith("5")) {
            parts = new String[4];
            Matcher p5m = prefix5Pattern.matcher(code);
            if(p5m.find()){
                parts[0] = "FI" + p5m.group(1);
                // Amount: is nnnnnn.nn
                parts[1] = new BigDecimal(p5m.group(2) + "." + p5m.group(3)).toPlainString();

                String rf = p5m.group(4);
                // The first two digits are kept whole and only the rest loses leading zeros. For
                // example, "12" followed by zeros and "789" becomes "RF12789".
                parts[2] = "RF" + rf.substring(0,2) + rf.substring(2).replaceFirst("^0+", "");
                parts[3] = p5m.group(5);
            }

        } else {
            // An unknown prefix, or a 4 or 5 code that does not match its pattern, leaves all four
            // entries null.
            parts = new String[4];
        }
        return parts;
    }
}
