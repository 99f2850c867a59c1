package com.seldanix.mobile.widget.loginEdittext;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Mobile numbers shown in groups of 3-4-4 ("138 0013 8000").
 */
public class PhoneFormat {

    /**
     * For TextWatcher.onTextChanged: rewrites the field as 3-4-4 when it is not, keeping the cursor
     * after the same digit. Deleting a group space (before == 1 at a space) deletes the digit in
     * front of it, so backspace always removes a digit.
     */
    public static void onTextChanged344(EditText et, String s, int start, int before) {
        String text = s;
        int cursor = et.getSelectionEnd();
        if (cursor < 0 || cursor > s.length()) {
            cursor = s.length();
        }
        if (before == 1 && start > 0 && start <= s.length() && s.charAt(start - 1) != ' ') {
            String f = format(s);
            if (start < f.length() && f.charAt(start) == ' ' && s.length() > start && s.charAt(start) != ' ') {
                text = s.substring(0, start - 1) + s.substring(start);
                cursor = start - 1;
            }
        }
        String formatted = format(text);
        if (formatted.equals(s)) {
            return;
        }
        int digits = digitCount(text, Math.min(cursor, text.length()));
        et.setText(formatted);
        et.setSelection(positionAfterDigits(formatted, digits));
    }

    /**
     * The 3-4-4 form of s; also set on tv when its text differs.
     */
    public static String onTextChanged344(TextView tv, String s) {
        String formatted = format(s == null ? "" : s);
        if (!formatted.equals(tv.getText().toString())) {
            tv.setText(formatted);
            if (tv instanceof EditText) {
                ((EditText) tv).setSelection(formatted.length());
            }
        }
        return formatted;
    }

    /** The number without spaces. */
    public static String getPhoneNumber(EditText et) {
        return et.getText().toString().replace(" ", "");
    }

    private static String format(String s) {
        String raw = s.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(raw.charAt(i));
        }
        return sb.toString();
    }

    private static int digitCount(String s, int end) {
        int n = 0;
        for (int i = 0; i < end; i++) {
            if (s.charAt(i) != ' ') {
                n++;
            }
        }
        return n;
    }

    private static int positionAfterDigits(String formatted, int digits) {
        int n = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (n == digits) {
                return i;
            }
            if (formatted.charAt(i) != ' ') {
                n++;
            }
        }
        return formatted.length();
    }
}
