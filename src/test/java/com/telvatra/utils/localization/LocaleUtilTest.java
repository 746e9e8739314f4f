/*
 * Checks LocaleUtil's locale switching and its encoding of resource keys as strings. The JVM
 * default locale is saved and restored because setLocale changes it for every later test. The key
 * checks cover the round trip, null input, an unknown holder type, and a string without the
 * marker.
 */
package com.telvatra.utils.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.util.Locale;

import org.junit.Test;

public class LocaleUtilTest {
    @Test
    public void setsDefaultLocaleAndTurnsKeysIntoStringsAndBack() {
        Locale saved = Locale.getDefault();
        try {
            // The GUI default is the Russian locale, which does not count as Kazakh.
            LocaleUtil.setDefaultGUILocale();
            assertEquals(LocaleUtil.RUS_LOCALE, LocaleUtil.getLocale());
            assertFalse(LocaleUtil.defaultLocaleIsKazakh());
            // Once an interceptor is installed, its locale decides what defaultLocaleIsKazakh
            // returns.
            LocaleUtil.setDefaultLocaleInterceptor(new LocaleUtil.DefaultLocaleInterceptor() {
                public Locale getLocale() {
                    return LocaleUtil.KAZ_LOCALE;
                }
            });
            assertTrue(LocaleUtil.defaultLocaleIsKazakh());
            LocaleUtil.setLocale(Locale.ENGLISH);
            assertEquals(Locale.ENGLISH, Locale.getDefault());
        } finally {
            Locale.setDefault(saved);
        }

        String key = LocaleUtil.resourceKeyToString(CryptoExceptionKeyHolder.MESSAGE_ID_CRL_READ);
        assertTrue(LocaleUtil.isResKeyStringRepresentation(key));
        assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_CRL_READ, LocaleUtil.stringToResourceKey(key));
        assertNull(LocaleUtil.stringToResourceKey(null));
        // A marked string that names a type which cannot be found yields null rather than an
        // exception.
        assertNull(LocaleUtil.stringToResourceKey(LocaleUtil.KEY_HOLDER_MARKER + "no.such.Type.NAME"));
        try {
            // A bare key name without the marker is rejected with IllegalArgumentException.
            LocaleUtil.stringToResourceKey("MESSAGE_ID_CRL_READ");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
