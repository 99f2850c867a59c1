/*
 * Checks which value the application's request headers put in Authorization: empty with no token,
 * then the first-login token, then the TOKEN pref once it is set, and the first-login token again
 * after the prefs are wiped.
 */
package com.seldanix.mobile;

import static org.junit.Assert.assertEquals;

import com.seldanix.mobile.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftApplicationTest {

    @Test
    public void headerCarriesTokenElseFirstLoginToken() {
        SoftApplication app = SoftApplication.softApplication;
        assertEquals("", app.getHearMap().headersMap.get("Authorization"));
        PreferencesUtils.putStringToken(app, "first");
        assertEquals("first", app.getHearMap().headersMap.get("Authorization"));
        app.sp.putString("TOKEN", "signed");
        // When both are stored, TOKEN wins over the first-login token.
        assertEquals("signed", app.getHearMap().headersMap.get("Authorization"));
        // Login's sp.cleanALl() for 1004/1005 wipes TOKEN but not the first-login token.
        app.sp.cleanALl();
        assertEquals("first", app.getHearMap().headersMap.get("Authorization"));
    }
}
