/*
 * Robolectric tests of PhoneFormat's 3-4-4 grouping of a phone number as it is typed into and
 * deleted from an EditText, checking both the text and where the cursor ends. The field reformats
 * itself from onTextChanged, so each edit made through the Editable runs the formatter at once.
 */
package com.seldanix.mobile.widget.loginEdittext;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneFormatTest {

    /** A phone field watched the way AccUnLockActivity watches its own. */
    static EditText phoneField() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                PhoneFormat.onTextChanged344(et, s.toString(), start, before);
            }
            @Override public void afterTextChanged(Editable s) { }
        });
        return et;
    }

    static EditText typed(String keys) {
        EditText et = phoneField();
        for (char c : keys.toCharArray()) {
            // Each key goes in at the cursor, as a keyboard would, so the formatter's cursor
            // placement steers the next insert.
            et.getText().insert(et.getSelectionEnd(), String.valueOf(c));
        }
        return et;
    }

    static void assertField(String text, int cursor, EditText et) {
        assertEquals(text, et.getText().toString());
        assertEquals(cursor, et.getSelectionEnd());
    }

    @Test
    public void typingGroupsThreeFourFour() {
        EditText et = typed("13812340004");
        assertField("138 1234 0004", 13, et);
        assertEquals("13812340004", PhoneFormat.getPhoneNumber(et));
        // A digit typed inside moves the rest on; the cursor stays after it.
        et.setSelection(3);
        et.getText().insert(3, "9");
        // The 9 goes in just before the space after 138; the twelve digits regroup as 138 9123
        // 40004 and the cursor lands after the 9, at 5.
        assertField("138 9123 40004", 5, et);
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        assertEquals("138 1234 0003", PhoneFormat.onTextChanged344(tv, "13812340003"));
        assertEquals("138 1234 0003", tv.getText().toString());
    }

    @Test
    public void deletingTakesDigitsNotSpaces() {
        EditText et = typed("13812340004");
        et.getText().delete(12, 13);
        assertField("138 1234 000", 12, et);
        et.getText().delete(9, 12);
        // Deleting 000 leaves a trailing space, which the formatter drops: 138 1234 with the
        // cursor at its end, 8.
        assertField("138 1234", 8, et);
        // Backspace just after a group's space takes the digit in front of it.
        et.setSelection(4);
        et.getText().delete(3, 4);
        // Deleting the space removes the 8 instead; 131234 regroups as 131 234 and the cursor sits
        // where the 8 was, at 2.
        assertField("131 234", 2, et);
    }
}
