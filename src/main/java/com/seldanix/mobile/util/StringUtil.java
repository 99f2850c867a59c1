package com.seldanix.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Blank test that counts only space, tab, CR and LF as blank. Any other character, such as
     * form feed, makes the string non-empty. String arguments pick this overload over
     * isEmpty(CharSequence).
     */
    public static boolean isEmpty(String input) {

        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Test whether a string is not blank
     *
     * @param s
     * @return true If not empty, return true，otherwise return false
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isNotEmptyAnd(String s) {
        // "--" counts as empty too, but only as an exact match: " -- " is not empty.
        return s != null && s.trim().length() > 0&&!s.equals("--");
    }

    /**
     * Gets the string length of Chinese characters
     *
     * @param value Strings
     * @return number of Chinese characters
     */
    public static int getChineseLength(String value) {
        int valueLength = 0;
        // Counts every UTF-16 unit in U+0391..U+FFE5, one per unit. A null value throws.
        String chinese = "[\u0391-\uFFE5]";
        /*
         * Gets the string length of Chinese characters
         */
        for (int i = 0; i < value.length(); i++) {
            // Gets a string
            String temp = value.substring(i, i + 1);
            // Determines the data type
            if (temp.matches(chinese)) {
                // Chinese
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * Calculates the azimuth in degrees from point A (ax, ay) to point B (bx, by)
     */
    public static int getAirDegree(double ax, double ay, double bx, double by) {// A and B Angle
        // atan(|dy/dx|) gives 0..90. The branches below place it in 0..360, counterclockwise from
        // +x. A(0,0), B(-1,1): 45 becomes 135. bx == ax gives atan(Infinity) = 90, so 90 or 270.
        // Equal points give NaN, cast to 0.
        double degree = Math.atan(Math.abs((by - ay) / (bx - ax))) * 180 / Math.PI;
        double dLo, dLa;
        dLo = by - ay;
        dLa = bx - ax;
        if (dLo > 0 && dLa <= 0) {
            degree = 90 - degree + 90;
        } else if (dLo <= 0 && dLa < 0) {
            degree = degree + 180;
        } else if (dLo < 0 && dLa >= 0) {
            degree = 90 - degree + 270;
        }
        // Truncated, not rounded: 134.9 becomes 134.
        return (int) degree;// int
    }

    public static String format(int x) { //Format the date or time to two digits and return a string
        // Only one-character results are padded. 5 gives "05", 12 stays "12", and -5 stays "-5".
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    /**
     * 0 gives "01", 9 gives "10".
     */
    public static String addZreoIfLessThanTen(int i) { // Returns i + 1 as a string, with a leading zero below 10
        String string = "";
        if (i + 1 < 10) {
            string = "0" + (i + 1);
        } else
            string = "" + (i + 1);
        return string;
    }

    /**
     * Remove the space characters
     *
     * @param string
     * @return
     */
    public static String replaceSpaceCharacter(String string) {
        String result = "";
        if (string != null && !"".equals(string)) {
            result = string.replace(" ", "");
        }
        return result;
    }

    /**
     * Wraps HTML text in a font tag with the given size
     *
     * @param html        Text
     * @param level       font size
     * @return text
     */
    public static String setHtmlFont(String html, int level) {
        if (!StringUtil.isEmpty(html)) {
            String font = "<font size=\"" + level + "\">";
            String last = "</font>";
            html = font + html + last;
        }
        return html;
    }
    /**
     * Test a string as a letter
     *
     * @param str
     * @return   true - Is the letter；false - Not a letter
     */
    public static boolean isABC(String str) {
        boolean b = true;
        if (str != null && !"".equals(str)) {
            // Only the first character is tested, so "a1" is true and "" or null is false.
            String c = str.substring(0, 1);
            Pattern pattern = Pattern.compile("[a-zA-Z]");
            Matcher m = pattern.matcher(c);
            if (!m.find()) {
                b = false;
            }

        } else {
            b = false;
        }
        return b;
    }
    /**
     * Test a string as a number
     * @param str
     * @return   true - Is numeric；false - Not a number
     */
    public static boolean isNumber(String str) {
        boolean b = true;
        if (str != null && !"".equals(str)) {
            // Only the first character is tested, so "1abc" is true.
            String c = str.substring(0, 1);
            Pattern pattern = Pattern.compile("[0-9]");
            Matcher m = pattern.matcher(c);
            if (!m.find()) {
                b = false;
            }
        } else {
            b = false;
        }
        return b;
    }
    /**
     * Test a string as a email
     * @param str
     * @return   true - Is an email；false - Not an email
     */
    public static boolean isEmail(String str) {
        boolean b = false;
        if (str != null && !"".equals(str)) {
            String check = "^([a-z0-9A-Z]+[-\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern pattern = Pattern.compile(check);
            Matcher m = pattern.matcher(str);
            if (m.find()) {
                b = true;
            }

        }
        return b;
    }

    private StringUtil() {
        // Throwing here also stops creation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Determining whether a char sequence is empty
     *
     * null or zero length - true
     *
     * Other - false
     *
     * @param s
     * @return {@code true}：yes<br>
     * {@code false}：no
     */
    public static boolean isEmpty(CharSequence s) {
        // Plain null-or-zero-length check. String arguments go to isEmpty(String) instead, which
        // also treats whitespace as empty.
        return s == null || s.length() == 0;
    }

    /**
     * Is Empty When trim is true
     *
     * @param s
     * @return
     */
    public static boolean isTrimEmpty(String s) {
        return (s == null || s.trim().length() == 0);
    }

    /**
     * Is Space When Empty true
     *
     * @param s
     * @return
     */
    public static boolean isSpace(String s) {
        if (s == null)
            return true;
        // Character.isWhitespace accepts more characters than isEmpty(String) does. Null counts as
        // space.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Judgment which objects are equal
     *
     * @param a Object 1
     * @param b Object 2
     * @return {@code true}：yes<br>{@code false}：no
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b)
            return true;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Two Strings use String.equals. Mixed types are compared char by char, so a
            // StringBuilder with the same content equals a String.
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i))
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * String String comparisons
     *
     * @param a String for comparison
     *
     * @param b String for comparison
     *
     * @return The value of the expression: a equals b
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        // Null equals only null.
        return (a == null) ? b == null : a.equalsIgnoreCase(b);
    }

    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns the length of the string
     *
     * @param s Incoming string
     * @return String length
     */
    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * Capitalize the first letter
     *
     * @param s The string to change
     * @return capitalized string
     */
    public static String upperFirstLetter(String s) {
        if (isEmpty(s) || !Character.isLowerCase(s.charAt(0)))
            return s;
        // 32 is the ASCII case offset: 'a' (97) becomes 'A' (65). Blank input goes through
        // isEmpty(String) and is returned unchanged.
        return String.valueOf((char) (s.charAt(0) - 32)) + s.substring(1);
    }

    /**
     * The first little letter
     *
     * @param s Strings being transformed
     * @return The first little letter string
     */
    public static String lowerFirstLetter(String s) {
        if (isEmpty(s) || !Character.isUpperCase(s.charAt(0)))
            return s;
        return String.valueOf((char) (s.charAt(0) + 32)) + s.substring(1);
    }

    /**
     * String reversal
     *
     * @param s Strings being transformed
     * @return Reverse string
     */
    public static String reverse(String s) {
        int len = length(s);
        if (len <= 1)
            return s;
        // Swaps pairs up to the middle. With an odd length, the middle char stays where it is.
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * Convert a string to half corner
     *
     * @param s Strings being transformed
     * @return Half-corner string
     */
    public static String toDBC(String s) {
        if (isEmpty(s))
            return s;
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            // U+3000 becomes an ASCII space. U+FF01..U+FF5E shift down by 0xFEE0 into 0x21..0x7E,
            // so U+FF21 becomes 'A' (0x41).
            if (chars[i] == 0x3000) {
                chars[i] = ' ';
            } else if (0xFF01 <= chars[i] && chars[i] <= 0xFF5E) {
                chars[i] -= 0xfee0;
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /**
     * Converts a string to a full angle
     *
     * @param s Strings being transformed
     * @return full-angle string
     */
    public static String toSBC(String s) {
        if (isEmpty(s))
            return s;
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            // Reverse of toDBC: 'A' (65) becomes U+FF21. Whitespace-only input is returned
            // unchanged by the isEmpty(String) check above, so its spaces are not widened.
            if (chars[i] == ' '){
                chars[i] = (char) 0x3000;
            }else if (33 <= chars[i] && chars[i] <= 126){
                chars[i] += 0xfee0;
            }else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /**
     * Formats the current time with the default pattern yyyy-MM-dd HH:mm:ss
     *
     * @return Output time string
     */
    public static String formDate() {
        return formDate(null, null);
    }
    public static String formChineseDate() {
        return formDate("yyyy\u5e74MM\u6708dd\u65e5 HH\u65f6mm\u5206ss\u79d2");
    }
    /**
     * Formats the given date with the default pattern
     *
     * @param inputDate Incoming time code
     * @return Output specified format time string
     */
    public static String formDate(Date inputDate) {
        return formDate(inputDate, null);
    }

    /**
     * Formats the current time with the given pattern
     *
     * @param strFormatter Output time format
     * @return Output specified format time string
     */
    public static String formDate(String strFormatter) {
        return formDate(null, strFormatter);
    }

    /**
     * Formats a date with a SimpleDateFormat pattern
     *
     * @param inputDate
     *            date to format, the current time when null
     * @param strFormatter
     *            pattern, yyyy-MM-dd HH:mm:ss when null or blank
     * @return Format specific strings
     */
    public static String formDate(Date inputDate, String strFormatter) {
        if (inputDate == null) {
            inputDate = new Date();
        }
        if (strFormatter == null) {
            strFormatter = "";
        }
        strFormatter = strFormatter.trim();

        // A null or blank pattern falls back to the default. Locale.US keeps the output
        // independent of the device language.
        String s = strFormatter.length() < 1 ? "yyyy-MM-dd HH:mm:ss"
                : strFormatter;

        SimpleDateFormat sf = new SimpleDateFormat(s, Locale.US);
        String retStr = sf.format(inputDate);
        return retStr;
    }

    // To upper /////////////////////////////////////////

    /**
     * Lowercase letters to uppercase
     *
     * @param str
     */
    public static String toUpper(String str) {
        return (TextUtils.isEmpty(str)) ? "" : str.toUpperCase();
    }

    // change to low /////////////////////////////////////////

    /**
     * Uppercase letters to lowercase
     *
     * @param str
     */
    public static String toLower(String str) {
        // Locale.US makes lowercasing independent of the device language.
        return (TextUtils.isEmpty(str)) ? "" : str.toLowerCase(Locale.US);
    }
    // String to double /////////////////////////////////////////

    /**
     * String to double
     *
     * @param str
     */
    public static double toDouble(String str) {
        double rate = 0.00d;
        if (!TextUtils.isEmpty(str)) {
            try {
                // PRC grouping: "1,234.5" parses to 1234.5. NumberFormat.parse reads a leading
                // number, so "12abc" gives 12. Text with no leading number throws and gives 0.
                NumberFormat numberFmt_CH = NumberFormat
                        .getNumberInstance(Locale.PRC);
                Number number_CH = numberFmt_CH.parse(str);
                rate = number_CH.doubleValue();
            } catch (Exception e) {
                rate = 0.00d;
            }
        }
        return rate;
    }
    // DecimalFormat to String /////////////////////////////////////////

    /**
     * DecimalFormat to String
     *
     * @param decFormat
     * @param rate
     */

    public static String format(DecimalFormat decFormat, double rate) {
        return decFormat.format(rate);
    }
    // String to float /////////////////////////////////////////

    /**
     * String to float
     *
     * @param str
     */
    public static float toFloat(String str) {
        float rate = 0.00f;
        if (!TextUtils.isEmpty(str)) {
            try {
                NumberFormat numberFmt_CH = NumberFormat
                        .getNumberInstance(Locale.PRC);
                Number number_CH = numberFmt_CH.parse(str);
                rate = number_CH.floatValue();
            } catch (Exception e) {
                rate = 0.00f;
            }
        }
        return rate;
    }

    // String to long /////////////////////////////////////////

    /**
     * String to long
     */

    public static long toLong(String str) {
        long rate = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                NumberFormat numberFmt_CH = NumberFormat
                        .getNumberInstance(Locale.PRC);
                Number number_CH = numberFmt_CH.parse(str);
                rate = number_CH.longValue();
            } catch (Exception e) {
                rate = 0;
            }
        }
        return rate;
    }

    // String to int /////////////////////////////////////////
    /**
     * String to int
     */

    public static int toInt(String str) {
        int rate = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                NumberFormat numberFmt_CH = NumberFormat
                        .getNumberInstance(Locale.PRC);
                Number number_CH = numberFmt_CH.parse(str);
                // intValue truncates, so "3.9" gives 3.
                rate = number_CH.intValue();
            } catch (Exception e) {
                rate = 0;
            }
        }
        return rate;
    }

    // String to Percentage/////////////////////////////////////////
    /**
     * String to percentage
     *
     */

    public static String toPercentNum(String str) {
        String result = "0.0%";
        if (!TextUtils.isEmpty(str)) {
            try {
                // The percent format multiplies by 100 with no fraction digits by default: "0.256"
                // gives "26%". Unparsable input keeps "0.0%".
                NumberFormat numberFormat = NumberFormat
                        .getPercentInstance();
                result = numberFormat.format(Double.parseDouble(str));
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * amount of currency format, reserved two digits
     *
     * @param number
     * @return
     */
    public static String toCurrencyFromat(double number) {
        return toCurrencyFromat(number, 2);
    }

    /**
     * amount of currency format
     *
     * @param number
     * @param fractionDigits  reserved digits
     * @return
     */
    public static String toCurrencyFromat(double number, int fractionDigits) {
        // Rounding half-up on the decimal string comes first, because NumberFormat alone rounds
        // half-even. 1234.565 becomes "1234.57", then "1,234.57". This runs outside the try, so
        // NaN or infinite input throws.
        String retValue = keepPrecision(String.valueOf(number), fractionDigits);
        try {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(fractionDigits);
            numberFormat.setMinimumFractionDigits(fractionDigits);
            retValue = numberFormat.format(Double.valueOf(retValue));
        } catch (Exception e) {
            retValue = "0.00";
        }
        return retValue;
    }

    /**
     *  reserved digits
     *
     * @param number
     * @param precision decimal places to keep
     * @return
     */
    public static String keepPrecision(String number, int precision) {
        // The number must be a plain decimal string; anything else throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(precision, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }

    /**
     * Reserve digits, don't write digits, reserved two digits by default
     *
     * @param number
     * @return
     */
    public static String keepPrecision(double number) {
        return keepPrecision(number, 2);
    }

    /**
     * reserved digits
     * @param number
     * @param precision    reserved digits
     * @return
     */
    public static String keepPrecision(double number, int precision) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 gives "2.67". The String
        // overload on "2.675" gives "2.68".
        String result = new BigDecimal(number).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString();
        return result;
    }

    /**
     * split the string
     *
     * @param src     strings being split
     * @param split   split token
     * @param index   interval strings
     * @return
     */
    public static String splitString(String src, String split, int index) {
        if (TextUtils.isEmpty(src)) {
            return "";
        } else if (index <= 0) {
            return "";
        }
        String mSplit;
        if (split == null) {
            mSplit = "  ";// default separator
        } else {
            mSplit = split;
        }
        int splitLength = mSplit.length();
        // An index past the end is capped, so the separator is appended at the end. "abcdefgh", "
        // ", 4 gives "abcd efgh ", with a trailing separator because the length is a multiple of
        // index.
        if (index >= src.length()) {
            index = src.length();
        }
        StringBuffer resultString = new StringBuffer(src);
        int i = index;
        while (i <= resultString.length()) {
            resultString.insert(i, mSplit);
            i += index + splitLength;
        }
        return resultString.toString();
    }

    /**
     * get the split List
     *
     * @param str    Strings being split
     * @param split  The split token
     * @return
     */
    public static ArrayList<String> getSplitList(String str, String split) {
        ArrayList<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(split)) {
            return list;
        }
        // split takes a regex, so "." or "|" must be escaped. Trailing empty pieces are dropped.
        String[] splitList = str.split(split);
        if (splitList.length >= 1) {
            for (String s : splitList) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * changet the content of text color
     *
     * @param text           text
     * @param needChangeColor
     * @param color          target color
     * @return
     */

    public static SpannableStringBuilder changeTextContentColor(Activity activity, String text, String needChangeColor, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(needChangeColor)) {

            // Case-sensitive. Every occurrence gets its own span, overlapping ones included.
            for (int i = 0; i < text.length(); i++) {
                if (text.regionMatches(false, i, needChangeColor, 0,
                        needChangeColor.length())) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    style.setSpan(colorSpan, i,
                            i + needChangeColor.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE); // set the color
                }
            }
        }
        return style;
    }

    /**
     * DateFormat after SDF analytical date
     *
     * @param sdf Date format
     * @param date date string
     * @return
     */
    public static String formatDate(SimpleDateFormat sdf, String date) {
        try {
            // Returns the text re-formatted in sdf's pattern, or null when it does not parse.
            Date d = sdf.parse(date);
            date = sdf.format(d);

        } catch (ParseException e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    /**
     * get all days for the current month
     *
     * @return
     */

    public static List<WeekDay> getMonthDay() {


        Calendar cal = Calendar.getInstance();

        // Stays in the current month. getActualMaximum gives its length, so the list has 28 to 31
        // entries.
        cal.set(Calendar.MONTH, getMonth() - 1);


        int firstday = cal.getActualMinimum(Calendar.DAY_OF_MONTH);


        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);


        List<WeekDay> list = new ArrayList<>();
        WeekDay weekDay;
        for (int i = 0; i < lastDay; i++) {
            cal.set(Calendar.DAY_OF_MONTH, firstday + i);


            weekDay = new WeekDay();
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy");
            weekDay.year = sfd.format(cal.getTime());
            // Weekday name and date formats follow the default locale.
            weekDay.week = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

            sfd = new SimpleDateFormat("MM");
            weekDay.month = sfd.format(cal.getTime());

            sfd = new SimpleDateFormat("dd");
            weekDay.day = sfd.format(cal.getTime());

            list.add(weekDay);
        }
        return list;
    }

    /**
     * formats time (milliseconds, as text) with the given pattern and returns the result as an int
     *
     * @return
     */
    public static int getNowTime(String formatStr, String time) {

        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);


        return Integer.parseInt(sdf.format(Long.valueOf(time)));
    }

    /**
     * gets the current month, with 1 for January
     *
     * @return
     */
    public static int getMonth() {

        java.util.Calendar cal = java.util.Calendar.getInstance();

        // Calendar.MONTH starts at 0, so adding 1 gives 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static class WeekDay {
        public String year;//The year
        public String month;//The month
        public String week;//The day of the week
        public String day;//Which day

        public String getDay() {
            return day;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }
    }

    /**
     * Get the width of the text as drawn by the TextView's paint
     *
     * @param context
     * @param textView
     * @param content
     * @param extraWidth
     * @return
     */
    public static float getTextWidth(Context context, TextView textView, String content, float extraWidth) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        int measuredWidth = textView.getMeasuredWidth();
        TextPaint paint = new TextPaint();
        float scaledDensity =
                context.getResources().getDisplayMetrics().scaledDensity;
        float textSize = 12 * scaledDensity;//TextView should set the size, this is its default 12 sp
        paint.setTextSize(textSize);
        float width = paint.measureText(content);
        TextPaint paint2 = textView.getPaint();
        // The returned width comes from the TextView's own paint, so its text size and typeface
        // apply and the 12 sp estimate is replaced.
        width = paint2.measureText(content);
        return width;
    }

    /**
     * @param time   timestamp in milliseconds
     * @param format Time format
     * @return strTime
     */
    public static String stampToDate(String time, String format) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // time must be a decimal millisecond count. Other text throws NumberFormatException, and
        // blank text returns "" above.
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    // Removes spaces, keeps at most 28 characters and groups them in blocks of four
    public static String addSpeaceByCredit(String content) {

        if (TextUtils.isEmpty(content)) {
            return "";
        }


        String s = content.replaceAll(" ", "");
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Spaces are removed and at most 28 characters are kept, giving seven groups of four.
        // "1234 5678 9012" comes back the same. No space follows the last character.
        if (s.length() > 28) {
            s = s.substring(0, 28);
        }
        StringBuilder newString = new StringBuilder();
        for (int charIndex = 1; charIndex <= s.length(); charIndex++) {
            if (charIndex %4 == 0 && charIndex != s.length()) {

                newString.append(s.charAt(charIndex - 1) + " ");
            } else {
                newString.append(s.charAt(charIndex - 1));
            }
        }
        return newString.toString();
    }
}
