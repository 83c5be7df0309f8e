/*
 * Check-digit tests for digit strings: a Luhn test and a mod-11 test with cyclic weights 2 to 7.
 * Both take the last character as the check digit and weight the remaining digits starting from
 * the rightmost, using toDigits and the in-place reverseDigits. Null or empty input gives false.
 */
package app.scan.parse;

import java.util.regex.Pattern;

public class CheckDigits  {

    static public boolean isValidLuhn(String input) {
        if (input == null || input.equals("")) {
            return false;
        }
        // A non-digit last character makes parseInt throw NumberFormatException.
        int checkDigit = Integer.parseInt(input.substring(input.length() - 1));
        int[] digits = toDigits(input.substring(0, input.length() - 1));
        reverseDigits(digits);

        int[] mult = { 2, 1 };
        int sum = 0;
        for (int i = 0; i < digits.length; i++) {
            int digit = digits[i];
            int product = mult[i % mult.length] * digit;
            // Adds the decimal digits of the product, so a doubled 8 adds 1 + 6 = 7. For
            // 79927398713 the body sums to 67, and 10 - 7 = 3 matches the check digit.
            sum += product / 100 + (product % 100) / 10 + product % 10;
        }
        int mod = sum % 10;
        return (mod == 0) ? (checkDigit == 0) : (10 - (sum % 10) == checkDigit);

    }

    static public boolean isValidMod11(String input) {
        if (input == null || input.equals("")) {
            return false;
        }
        String checkDigit = input.substring(input.length() - 1);
        int[] digits = toDigits(input.substring(0, input.length() - 1));
        reverseDigits(digits);
        int[] mult = { 2, 3, 4, 5, 6, 7 };
        int sum = 0;
        for (int i = 0; i < digits.length; i++) {
            int digit = digits[i];
            int product = mult[i % mult.length] * digit;
            sum += product;

        }
        // For 124, the body 12 reversed gives 2*2 + 1*3 = 7, and 11 - 7 = 4 matches. A remainder
        // of 1 requires "-" and a remainder of 0 requires "0".
        int check = 11 - (sum % 11);
        switch (check) {
            case 10:
                return "-".equals(checkDigit);
            case 11:
                return "0".equals(checkDigit);
            default:
                return String.valueOf(check).equals(checkDigit);
        }

    }


    static public int[] toDigits(String input) {
        int[] digits = new int[input.length()];
        for (int i = 0; i < digits.length; i++) {
            // Characters other than digits give values outside 0 to 9 without raising an error.
            digits[i] = input.charAt(i) - '0';
        }
        return digits;
    }


    static public int[] reverseDigits(int[] digits) {
        for (int i = 0; i < digits.length / 2; i++) {
            int next = digits[i];
            digits[i] = digits[digits.length - i - 1];
            digits[digits.length - i - 1] = next;
        }
        return digits;
    }

    static private Pattern mline1 = Pattern.compile("(\\d{6})[\\D]{0,2}(\\d{4})", Pattern.CASE_INSENSITIVE);


}
