/*
 * Formats and parses dates, amounts, percentages and file sizes for display, using static format
 * objects that init builds from string resources, the active user's date pattern and separators,
 * and the AppConfig time zones. Most members read those fields, so init must run before them.
 * Amount helpers clone the shared numberFormat before changing digit counts, and the Spannable and
 * TextView helpers colour values below zero with minusColor and everything else with plusColor.
 * Text in the "/Date(millis±hhmm)/" form is split with splitOn for parsing, and formatJsonDate
 * writes that form back using the server zone offset. The synchronized static methods lock the
 * class, so the shared format objects are used by one thread at a time.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.resources.ColorResources;
import app.currency.dialog.AppConfig;
import app.user.UserManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import static app.resources.StringResources.*;

/**
 * The SimpleDateFormat lint check is suppressed because the patterns here are built without an
 * explicit Locale, so the device default locale applies.
 */
@SuppressLint("SimpleDateFormat") public class Formats {

    /**
     * Kept by init for string lookups in formatRelativeDate and the month-name methods.
     */
    public static Context appContext;

    public static SimpleDateFormat simpleServerDateFormat;

    public static SimpleDateFormat serverDateFormat;

    public static java.text.DateFormat timeFormat;

    public static SimpleDateFormat userDateFormat;

    public static DateFormat userDateTimeFormat;

    public static SimpleDateFormat isoDateFormat;

    public static SimpleDateFormat dateOnlyFormat;

    public static SimpleDateFormat hourMinuteFormat;

    public static SimpleDateFormat yearFormat;

    /**
     * Template for amounts: formatWithMode and formatRange clone it before changing digits, and
     * parseAmount parses with it directly, so its separators are the active user's.
     */
    public static DecimalFormat numberFormat;

    public static String millionsSuffix;

    public static String thousandsSuffix;

    /**
     * Colour values read in init; negative amounts use minusColor, zero and positive ones
     * plusColor.
     */
    public static int minusColor;

    public static int plusColor;

    /**
     * Must run before the formatting and parsing members; it reads the active user from
     * UserManager and the time zones from AppConfig, so both must be ready. Calling it again
     * replaces these fields with fresh objects.
     */
    public static void init(Context context) {

        appContext = context;

        final String formatServerDate = context.getString(date_simple_server_format);

        simpleServerDateFormat = new SimpleDateFormat(formatServerDate);

        final String formatServerTime = context.getString(date_server_format);

        serverDateFormat = new SimpleDateFormat(formatServerTime);

        dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");

        userDateFormat = new SimpleDateFormat(UserManager.getInstance().getActiveUser().getString("DATE_FORMAT_USER", ""));

        isoDateFormat = new SimpleDateFormat(context.getString(date_parse_format));

        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");

        SimpleDateFormat monthFormatShort = new SimpleDateFormat("MMM");

        yearFormat = new SimpleDateFormat("yyyy");

        // Only userDateTimeFormat and timeFormat get the display time zone; userDateFormat,
        // isoDateFormat, dateOnlyFormat, yearFormat and the server formats stay in the device
        // default zone.
        userDateTimeFormat = new SimpleDateFormat(UserManager.getInstance().getActiveUser().getString("DATE_FORMAT_USER", ""));

        userDateTimeFormat.setTimeZone(AppConfig.getInstance().displayTimeZone);

        timeFormat = new SimpleDateFormat(context.getString(time_format));

        timeFormat.setTimeZone(AppConfig.getInstance().displayTimeZone);

        // Example: with ' ' grouping and ',' decimal separators, 1234567.5 formats as "1 234
        // 567,50", since at least two fraction digits are shown and digits group in threes.
        DecimalFormat nf = new DecimalFormat();

        DecimalFormatSymbols decimalFormatSymbols = nf.getDecimalFormatSymbols();

        decimalFormatSymbols.setGroupingSeparator(UserManager.getInstance().getActiveUser().getGroupSeparator());

        decimalFormatSymbols.setDecimalSeparator(UserManager.getInstance().getActiveUser().getDecimalSeparator());

        nf.setDecimalFormatSymbols(decimalFormatSymbols);

        nf.setDecimalSeparatorAlwaysShown(true);

        nf.setMinimumFractionDigits(2);

        nf.setGroupingUsed(true);

        nf.setGroupingSize(3);

        nf.setNegativePrefix("-");

        numberFormat = nf;

        millionsSuffix = context.getResources().getString(markets_graph_millions);

        thousandsSuffix = context.getResources().getString(markets_graph_thousands);

        minusColor = context.getResources().getColor(ColorResources.minus_color);

        plusColor = context.getResources().getColor(ColorResources.plus_color);

    }

    /**
     * "Today" means now and dt produce the same text in the user's date pattern; any other date
     * gets that text instead.
     */
    public static synchronized String formatRelativeDate(Date dt) {

        if (dt == null) return "";

        String currentDate = formatUserDate(new Date());

        String todayDate = formatUserDate(dt);

        if (currentDate.equals(todayDate)) return appContext.getString(day_today);

        return formatUserDate(dt);

    }

    public static synchronized String formatIsoDate(Date dt) {

        if (dt == null) return "";

        String str = isoDateFormat.format(dt);

        return str;

    }

    public static synchronized String formatDateOnly(Date dt) {

        if (dt == null) return "";

        String str = dateOnlyFormat.format(dt);

        return str;

    }

    /**
     * Parses with the yyyy-MM-dd pattern assigned last in init; text after a matching prefix is
     * ignored and unparsable input yields null.
     */
    public static synchronized Date parseIsoDate(String d) {

        if (d == null) return null;

        try {

            Date date = isoDateFormat.parse(d);

            return date;

        } catch (ParseException pe) {

        }

        return null;

    }

    public static synchronized String formatDateTime(Date dt) {

        if (dt == null) return "";

        String str = userDateFormat.format(dt) + " " + timeFormat.format(dt);

        return str;

    }

    /**
     * SimpleDateFormat takes the default zone when built, so the default is switched to GMT+0000
     * only while this lazily created format is constructed and then restored; output is therefore
     * in GMT, e.g. "14.05".
     */
    public static synchronized String formatHourMinute(Date dt) {

        if (hourMinuteFormat == null) {

            TimeZone dftz = TimeZone.getDefault();

            TimeZone.setDefault(TimeZone.getTimeZone("GMT+0000"));

            hourMinuteFormat = new SimpleDateFormat("HH.mm");

            TimeZone.setDefault(dftz);

        }

        if (dt != null) return hourMinuteFormat.format(dt);

        return "";

    }

    /**
     * Unlike formatDateTime, both halves use the display time zone.
     */
    public static synchronized String formatUserDateTime(Date dt) {

        if (dt != null) return userDateTimeFormat.format(dt) + " " + timeFormat.format(dt);

        return "";

    }

    /**
     * Needs a non-null string of at least one character, since charAt(0) throws on an empty one;
     * only the first character changes.
     */
    public static synchronized String capitalize(final String str) {

        StringBuilder sb = new StringBuilder(str);

        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));

        return sb.toString();

    }

    /**
     * The month comes from a default-zone Calendar and maps to the localized full-name resources.
     */
    public static synchronized String getMonthName(Date dt) {

        if (dt == null) return "";

        Calendar cal = Calendar.getInstance();

        cal.setTime(dt);

        switch (cal.get(Calendar.MONTH)) {

            case Calendar.JANUARY:

                return appContext.getString(month_january);

            case Calendar.FEBRUARY:

                return appContext.getString(month_february);

            case Calendar.MARCH:

                return appContext.getString(month_march);

            case Calendar.APRIL:

                return appContext.getString(month_april);

            case Calendar.MAY:

                return appContext.getString(month_may);

            case Calendar.JUNE:

                return appContext.getString(month_june);

            case Calendar.JULY:

                return appContext.getString(month_july);

            case Calendar.AUGUST:

                return appContext.getString(month_august);

            case Calendar.SEPTEMBER:

                return appContext.getString(month_september);

            case Calendar.OCTOBER:

                return appContext.getString(month_october);

            case Calendar.NOVEMBER:

                return appContext.getString(month_november);

            case Calendar.DECEMBER:

                return appContext.getString(month_december);

            default:

                return "";

        }

    }

    /**
     * Same lookup as getMonthName, but with the short-name resources.
     */
    public static synchronized String getShortMonthName(Date dt) {

        if (dt == null) return "";

        Calendar cal = Calendar.getInstance();

        cal.setTime(dt);

        switch (cal.get(Calendar.MONTH)) {

            case Calendar.JANUARY:

                return appContext.getString(month_jan);

            case Calendar.FEBRUARY:

                return appContext.getString(month_feb);

            case Calendar.MARCH:

                return appContext.getString(month_mar);

            case Calendar.APRIL:

                return appContext.getString(month_apr);

            case Calendar.MAY:

                return appContext.getString(month_ma);

            case Calendar.JUNE:

                return appContext.getString(month_jun);

            case Calendar.JULY:

                return appContext.getString(month_jul);

            case Calendar.AUGUST:

                return appContext.getString(month_aug);

            case Calendar.SEPTEMBER:

                return appContext.getString(month_sep);

            case Calendar.OCTOBER:

                return appContext.getString(month_oct);

            case Calendar.NOVEMBER:

                return appContext.getString(month_nov);

            case Calendar.DECEMBER:

                return appContext.getString(month_dec);

            default:

                return "";

        }

    }

    public static synchronized String formatTwoDecimals(BigDecimal d) {

        return formatRange(d, 2, 2);

    }

    /**
     * Ignores the user settings: '.' decimal separator, no grouping and exactly two fraction
     * digits with DecimalFormat's default HALF_EVEN rounding, so 1234.5 gives "1234.50" and 1.005
     * gives "1.00".
     */
    public static synchronized String formatPlainTwoDecimals(BigDecimal d) {

        DecimalFormat f = new DecimalFormat();

        DecimalFormatSymbols decimalFormatSymbols = f.getDecimalFormatSymbols();

        decimalFormatSymbols.setDecimalSeparator('.');

        f.setDecimalFormatSymbols(decimalFormatSymbols);

        f.setDecimalSeparatorAlwaysShown(true);

        f.setMinimumFractionDigits(2);

        f.setMaximumFractionDigits(2);

        f.setGroupingUsed(false);

        f.setNegativePrefix("-");

        String str = f.format(d);

        return str;

    }

    public static synchronized String formatUserDate(Date dt) {

        if (dt == null) return "";

        String str = userDateFormat.format(dt);

        return str;

    }

    /**
     * Unparsable text yields null rather than an exception; the pattern comes from the
     * date_server_format resource.
     */
    public static synchronized Date parseServerDate(String d) {

        if (d == null) return null;

        try {

            Date date = serverDateFormat.parse(d);

            return date;

        } catch (ParseException pe) {

            return null;

        }

    }

    /**
     * Null or unparsable text gives 0.0. The user's grouping separator is stripped first, then
     * numberFormat parses the leading number with the user's decimal separator: with '.' grouping
     * and ',' decimal, "1.234,56" becomes "1234,56" and then 1234.56, while "12abc" gives 12.
     */
    public static synchronized BigDecimal parseAmount(String amount) {

        if (amount == null) return new BigDecimal(String.valueOf(0.0));

        amount = amount.replace(String.valueOf(numberFormat.getDecimalFormatSymbols().getGroupingSeparator()), "");

        try {

            BigDecimal bigDecimal = new BigDecimal(numberFormat.parse(amount).toString());

            return bigDecimal;

        } catch (ParseException e) {

            return new BigDecimal(String.valueOf(0.0));

        }

    }

    /**
     * Passes decimalDigits as the maximum and 2 as the minimum fraction digits; formatRange shows
     * how these combine.
     */
    public static synchronized String formatDecimalDigits(BigDecimal d, int decimalDigits) {

        return formatRange(d, decimalDigits, 2);

    }

    /**
     * Full month name plus four-digit year, with the first letter uppercased.
     */
    public static synchronized String formatMonthYear(Date dt) {

        if (dt == null) return "";

        return capitalize(getMonthName(dt) + " " + yearFormat.format(dt));

    }

    /**
     * Exactly stripScale fraction digits rounded HALF_UP: with ',' as decimal separator, 2.345 at
     * 2 digits gives "2,35".
     */
    public static synchronized String formatRounded(BigDecimal d, int stripScale) {

        return formatWithMode(d, stripScale, RoundingMode.HALF_UP);

    }

    /**
     * Parses the "/Date(...)/" form and shifts the result by the embedded whole-hour offset.
     */
    public static synchronized Date parseDate(String dt) {

        return parseJsonDate(dt, true);

    }

    /**
     * Adds a space after each complete four-character group, the last one included: "12345678"
     * becomes "1234 5678 " and "123456" becomes "1234 56".
     */
    public static synchronized String spaceEveryFour2(String number) {

        return number.replaceAll("(.{4})", "$1 ");

    }

    /**
     * Values above one million are divided by a million and values above one thousand by a
     * thousand, each formatted HALF_UP to two digits plus a suffix; exactly 1000000 takes the
     * thousands branch, and negatives always take the plain branch. Example: 2500000 gives "2,50"
     * plus millionsSuffix with ',' decimals.
     */
    public static synchronized String formatCompact(float decimal) {

        String str;

        if (decimal > 1000000.0f) {

            str = formatRounded(new BigDecimal(decimal / 1000000.0f), 2) + millionsSuffix;

        } else if (decimal > 1000.0f) {

            str = formatRounded(new BigDecimal(decimal / 1000.0f), 2) + thousandsSuffix;

        } else {

            str = formatRounded(new BigDecimal(decimal), 2);

        }

        return str;

    }

    /**
     * Same as parseServerDate, but with the date_simple_server_format pattern.
     */
    public static synchronized Date parseSimpleServerDate(String d) {

        if (d == null) return null;

        try {

            Date date = simpleServerDateFormat.parse(d);

            return date;

        } catch (ParseException pe) {

            return null;

        }

    }

    /**
     * Signed, two HALF_UP digits and a percent sign: 3.456 gives "+3,46%" and -1.2 gives "-1,20%"
     * with ',' decimals.
     */
    public static synchronized String formatPercentage(BigDecimal d) {

        if (d == null) return "";

        return formatSigned(d) + "%";

    }

    /**
     * Maps a zero-based month, as Calendar.MONTH returns it, to its short-name resource id;
     * anything outside 0 to 11 maps to common_empty.
     */
    public static synchronized int getMonthShortNameRes(final int month) {

        switch (month) {

            case 0:

                return month_jan;

            case 1:

                return month_feb;

            case 2:

                return month_mar;

            case 3:

                return month_apr;

            case 4:

                return month_ma;

            case 5:

                return month_jun;

            case 6:

                return month_jul;

            case 7:

                return month_aug;

            case 8:

                return month_sep;

            case 9:

                return month_oct;

            case 10:

                return month_nov;

            case 11:

                return month_dec;

            default:

                return common_empty;

        }

    }

    /**
     * Reads the month in the calendar's own time zone.
     */
    public static synchronized int monthResource(GregorianCalendar cal) {

        final int month = cal.get(Calendar.MONTH);

        return getMonthShortNameRes(month);

    }

    /**
     * Returns a GMT-offset zone built from the sign and digits after the millisecond value:
     * "/Date(123+0200)/" gives GMT+0200 and "/Date(123-0500)/" gives GMT-0500. Text not in that
     * form, or without an offset, gives GMT+0000; null gives null.
     */
    public static synchronized TimeZone parseTimeZone(String dt) {

        if (dt != null) {

            char offsetSign = '+';

            String offset = "+0000";

            if (dt.startsWith("/Date(") && dt.endsWith(")/")) {

                String inner = dt.substring(dt.indexOf("(") + 1, dt.indexOf(")"));

                List<String> parts = splitOn(inner, '+');

                // No '+' split was found, so any offset must follow a '-'; splitOn drops empty
                // pieces, so a '-' at the very start leaves one part and the default offset.
                if (parts.size() < 2) {

                    parts = splitOn(inner, '-');

                    offsetSign = '-';

                }

                if (parts.size() >= 2) {

                    offset = parts.get(1);

                    offset = offsetSign + offset; // E.g. +0200

                }

            }

            TimeZone tz = TimeZone.getTimeZone("GMT" + offset);

            return tz;

        } else {

            return null;

        }

    }

    /**
     * Divides by 1024 with truncation while the value exceeds 1024, counting the steps to choose
     * the unit: 1024 gives "1024 B", 1536 gives "1 KB" and 5000000 gives "4 MB".
     */
    public static synchronized String formatFileSize(Long size) {

        Long workSize = size;

        int scale = 0;

        Long maximum = 1024l;

        while (workSize > maximum) {

            workSize = workSize / maximum;

            scale++;

        }

        String result;

        switch (scale) {

            case 0:

                result = workSize + " B";

                break;

            case 1:

                result = workSize + " KB";

                break;

            case 2:

                result = workSize + " MB";

                break;

            default:

                result = workSize + " GB";

                break;

        }

        return result;

    }

    /**
     * Works on a clone so the shared numberFormat keeps its settings. The digit count is exact,
     * rounding follows roundingMode, and null gives an empty string.
     */
    public static synchronized String formatWithMode(BigDecimal d, int decimalDigits, RoundingMode

            roundingMode) {

        DecimalFormat f = (DecimalFormat) numberFormat.clone();

        String str = "";

        if (d != null) {

            f.setDecimalSeparatorAlwaysShown(false);

            f.setMaximumFractionDigits(decimalDigits);

            f.setMinimumFractionDigits(decimalDigits);

            f.setRoundingMode(roundingMode);

            String formattedNumber = f.format(d);

            // With no fraction digits, a trailing user decimal separator is cut off if the output
            // ends in one.
            if (decimalDigits < 1 && formattedNumber.endsWith(UserManager.getInstance()
                    .getActiveUser().getDecimalSeparator() + "")) {

                return formattedNumber.substring(0, formattedNumber.length() - 1);

            }

            str = formattedNumber;

        }

        return str;

    }

    /**
     * Clones numberFormat, then sets decimalDigits as the maximum and maximumFractionDigits as the
     * minimum fraction digits; rounding stays at the template's HALF_EVEN default. Null gives an
     * empty string.
     */
    public static synchronized String formatRange(BigDecimal d, int decimalDigits, int

maximumFractionDigits) {

        DecimalFormat f = (DecimalFormat) numberFormat.clone();

        String str = "";

        if (d != null) {

            f.setDecimalSeparatorAlwaysShown(false);

            // Zero digits drops the fraction entirely, whatever the minimum argument is.
            if (decimalDigits == 0) {

                f.setMaximumFractionDigits(0);

                f.setMinimumFractionDigits(0);

            } else {

                f.setMaximumFractionDigits(decimalDigits);

                // DecimalFormat raises the maximum when the minimum exceeds it, so decimalDigits 1
                // with minimum 2 shows two digits; with ',' decimals, (1.5, 4, 2) gives "1,50" and
                // (1.23456, 4, 2) gives "1,2346".
                f.setMinimumFractionDigits(maximumFractionDigits);

            }

            str = f.format(d);

        }

        return str;

    }

    /**
     * compareTo returning 1 means the amount is below zero; zero, positive and null amounts get
     * plusColor, and a null amount shows an empty string.
     */
    public static synchronized void showAmount(TextView view, BigDecimal amount, int digits)
    {

        if (view == null) return;

        if (amount != null && BigDecimal.ZERO.compareTo(amount) == 1) {

            view.setTextColor(minusColor);

        } else {

            view.setTextColor(plusColor);

        }

        String formatted = Formats.formatRange(amount, digits, digits);

        view.setText(formatted);

    }

    public static synchronized String spaceEveryFour(String number) {

        return number.replaceAll("(.{4})", "$1 ");

    }

    /**
     * Rounds to a whole number before adding the suffix, e.g. 1500000 gives "2" plus
     * millionsSuffix; up to 1000 the value prints via Float.toString, so 12.5 gives "12.5" and
     * 1000 gives "1000.0", without user separators.
     */
    public static synchronized String formatCompactRounded(float decimal) {

        String str;

        if (decimal > 1000000.0f) {

            str = Math.round(decimal / 1000000.0f) + millionsSuffix;

        } else if (decimal > 1000.0f) {

            str = Math.round(decimal / 1000.0f) + thousandsSuffix;

        } else {

            str = Float.valueOf(decimal).toString();

        }

        return str;

    }

    /**
     * Two spaces separate the HALF_UP number from the suffix; a null suffix adds nothing.
     */
    public static synchronized String formatWithSuffix(BigDecimal d, int decimalDigits, String

            suffix) {

        String suffixStr = "";

        if (suffix != null) {

            suffixStr = "  " + suffix;

        }

        String str = formatRounded(d, decimalDigits) + suffixStr;

        return str;

    }

    /**
     * Writes milliseconds since the epoch followed by the server zone offset, e.g.
     * "/Date(123+0200)/" when that zone's ID is GMT+02:00.
     */
    public static synchronized String formatJsonDate(Date dt) {

        if (dt == null) return "";

        String str = "/Date(" + dt.getTime() + getTimeZoneOffset() + ")/";

        return str;

    }

    /**
     * Strips "GMT" and colons from the zone ID: "GMT+02:00" becomes "+0200".
     */
    public static synchronized String getTimeZoneOffset() {

        return AppConfig.getInstance()
                .serverTimeZone.getID()
                .replace("GMT", "")
                .replace(":", "");

    }

    public static synchronized String formatSignedDigits(BigDecimal d, int decimalDigits) {

        if (d == null) return "";

        // Zero and positive values get "+"; negatives take their "-" from the formatter's negative
        // prefix, so 0 gives "+0,00" at two digits.
        String prefix = (BigDecimal.ZERO.compareTo(d) == 1) ? "" : "+";

        String str = formatRounded(d, decimalDigits);

        return prefix + str;

    }

    public static synchronized String formatSigned(BigDecimal d) {

        if (d == null) return "";

        return formatSignedDigits(d, 2);

    }

    /**
     * Reads the milliseconds and an optional "hhmm" offset from "/Date(...)/" text; any other text
     * leaves the timestamp at 0. A non-numeric value makes parseLong throw NumberFormatException.
     */
    public static synchronized Date parseJsonDate(String dt, boolean adjust) {

        if (dt == null) return null;

        long timestamp = 0;

        int offsetSign = 1;

        String offset = null;

        if (dt.startsWith("/Date(") && dt.endsWith(")/")) {

            String inner = dt.substring(dt.indexOf("(") + 1, dt.indexOf(")"));

            List<String> parts = splitOn(inner, '+');

            if (parts.size() < 2) {

                parts = splitOn(inner, '-');

                offsetSign = -1;

            }

            if (parts.size() >= 1) {

                timestamp = Long.parseLong(parts.get(0));

            }

            if (parts.size() >= 2) {

                offset = parts.get(1); // E.g. 0200

            }

        }

        Calendar cal = Calendar.getInstance();

        // The calendar works in GMT so add() shifts by whole hours without daylight-saving jumps.
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));

        cal.setTimeInMillis(timestamp);

        // Only the hour digits count: with adjust, "/Date(0+0230)/" gives 2 hours after timestamp
        // 0 and the 30 minutes are dropped; an offset shorter than two characters makes substring
        // throw.
        if (adjust && offset != null) {

            int hours = Integer.parseInt(offset.substring(0, 2));

            cal.add(Calendar.HOUR, offsetSign * hours);

        }

        return cal.getTime();

    }

    /**
     * Colours the view as showAmount does, but shows the value as a signed percentage.
     */
    public static synchronized void showAmountSigned(TextView view, BigDecimal amount) {

        if (view == null) return;

        if (amount != null && BigDecimal.ZERO.compareTo(amount) == 1) {

            view.setTextColor(minusColor);

        } else {

            view.setTextColor(plusColor);

        }

        String formatted = Formats.formatPercentage(amount);

        view.setText(formatted);

    }

    /**
     * Null gives null; otherwise the signed or percentage text, optionally in parentheses, is
     * coloured across its whole length, e.g. -2.5 with both flags gives "(-2,50%)" in minusColor.
     * A NumberFormatException yields an empty span.
     */
    public static synchronized Spannable spannableAmount(BigDecimal amount, boolean parentheses,
                                                         boolean asPercentage) {

        if (amount == null) return null;

        Spannable span = null;

        try {

            String text;

            if (parentheses) {

                if (asPercentage) {

                    text = "(" + Formats.formatPercentage(amount) + ")";

                } else {

                    text = "(" + Formats.formatSigned(amount) + ")";

                }

            } else {

                if (asPercentage) {

                    text = Formats.formatPercentage(amount);

                } else {

                    text = Formats.formatSigned(amount);

                }

            }

            span = new SpannableString(text);

            if (BigDecimal.ZERO.compareTo(amount) == 1) {

                span.setSpan(new ForegroundColorSpan(minusColor), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);

            } else {

                span.setSpan(new ForegroundColorSpan(plusColor), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);

            }

        } catch (NumberFormatException e) {

            span = new SpannableString("");

        }

        return span;

    }

    /**
     * Splits on ch and skips empty pieces, so leading, trailing or repeated separators add
     * nothing: splitOn("+12++0300", '+') gives ["12", "0300"].
     */
    public static synchronized List<String> splitOn(String val, char ch) {

        List<String> parts = new ArrayList<String>();

        StringBuilder temp = new StringBuilder();

        for (char c : val.toCharArray()) {

            if (c == ch) {

                if (temp.length() > 0) {

                    parts.add(temp.toString());

                    temp = new StringBuilder();

                }

            } else {

                temp.append(c);

            }

        }

        if (temp.length() > 0) {

            parts.add(temp.toString());

        }

        return parts;

    }

    public static void recurse(int value) {

        if (value <= 0) return;

        recurse(value - 1);

    }

}
