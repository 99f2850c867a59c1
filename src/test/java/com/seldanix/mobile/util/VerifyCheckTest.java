/*
 * Table-driven checks of VerifyCheck's mobile number, password and character-run rules; each
 * assertEquals carries the input as its message so a failure names it.
 */
package com.seldanix.mobile.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VerifyCheckTest {

    @Test
    public void mobileNumbers() {
        String[] yes = {"13812340001", "19900000000", "15012345678"};
        // Rejects include eleven digits with 2 second, ten and twelve digits, spaced digits, a
        // letter, empty and null.
        String[] no = {"12812340001", "1381234000", "138123400011", "138 1234 0001", "2381234000a", "", null};
        for (String m : yes) {
            assertEquals(m, true, VerifyCheck.isMobileNO(m));
        }
        for (String m : no) {
            assertEquals(m, false, VerifyCheck.isMobileNO(m));
        }
    }

    @Test
    public void passwordRules() {
        String[] yes = {"Xy7#Qm2!", "aB3$aB3$aB3$aB3$aB3$aB3$aB3$aB", "P@ss_w0rd"};
        // Accepted lengths run from 8 to 30 characters; each reject lacks length, a special, a
        // lower or upper case letter or a digit, or holds a non-ASCII character or a space.
        String[] no = {"Xy7#Qm2", "aB3$aB3$aB3$aB3$aB3$aB3$aB3$aB3", "Xy7aQm2b", "xy7#qm2!", "XY7#QM2!", "Xy#@Qm!!",
                "Xy7#Qm2!中", "Xy7# Qm2!", null};
        for (String p : yes) {
            assertEquals(p, true, VerifyCheck.checkPwd(p));
        }
        for (String p : no) {
            assertEquals(p, false, VerifyCheck.checkPwd(p));
        }
        // VerifyPwd is the make-up alone, whatever the length.
        assertEquals(true, VerifyCheck.VerifyPwd("aB3$"));
        assertEquals(false, VerifyCheck.VerifyPwd("aB3d"));
    }

    @Test
    public void continuousCharacters() {
        String[] yes = {"abc", "CBA", "xYz", "123", "987", "aaa", "111", "Xy7#Qm2!Z321"};
        // A run is three consecutive letters in any case or digits, up or down, or one character
        // thrice; 9:; is consecutive in ASCII but is no run.
        String[] no = {"ab1", "a9b", "89a", "9:;", "Xy7#Qm2!", "aab", "", null};
        for (String s : yes) {
            assertEquals(s, true, VerifyCheck.isContinuousChar(s));
        }
        for (String s : no) {
            assertEquals(s, false, VerifyCheck.isContinuousChar(s));
        }
    }
}
