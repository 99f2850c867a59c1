package com.seldanix.mobile.util;

/**
 * Input rules of the login and password screens. The password rule is the hint
 * "8-30位字符，包含数字、大小写字母、特殊字符".
 */
public class VerifyCheck {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** The whole rule: 8 to 30 characters, and VerifyPwd. */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.length() >= 8 && pwd.length() <= 30 && VerifyPwd(pwd);
    }

    /**
     * The composition part of the rule: at least one digit, one lower-case and one upper-case
     * letter, and one special character (printable ASCII that is no letter or digit); nothing but
     * printable ASCII.
     */
    public static boolean VerifyPwd(String pwd) {
        if (pwd == null || !pwd.matches("[\\x21-\\x7E]+")) {
            return false;
        }
        boolean digit = false, lower = false, upper = false, special = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                special = true;
            }
        }
        return digit && lower && upper && special;
    }

    /**
     * True when the text holds three characters in a row that are the same ("aaa", "111") or run
     * up or down by one ("abc", "321", "CBA"; letters compared without case, digits and letters
     * apart).
     */
    public static boolean isContinuousChar(String str) {
        if (str == null) {
            return false;
        }
        String s = str.toLowerCase();
        for (int i = 0; i + 2 < s.length(); i++) {
            char a = s.charAt(i), b = s.charAt(i + 1), c = s.charAt(i + 2);
            if (a == b && b == c) {
                return true;
            }
            if (sameKind(a, b) && sameKind(b, c)) {
                int d1 = b - a, d2 = c - b;
                if (d1 == d2 && (d1 == 1 || d1 == -1)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameKind(char x, char y) {
        boolean dx = x >= '0' && x <= '9', dy = y >= '0' && y <= '9';
        boolean lx = x >= 'a' && x <= 'z', ly = y >= 'a' && y <= 'z';
        return (dx && dy) || (lx && ly);
    }
}
