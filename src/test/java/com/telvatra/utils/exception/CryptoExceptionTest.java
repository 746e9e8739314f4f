/*
 * Checks how CryptoException and BundleHelper turn resource keys into messages. The cases are a
 * plain key, a key with arguments, a chosen locale, a message joined over every application
 * locale, and a literal pattern. They also cover an argument that is itself a key and must be
 * localized. The Russian and Kazakh lookups here return the same English text as the default.
 */
package com.telvatra.utils.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.telvatra.utils.localization.BundleHelper;
import com.telvatra.utils.localization.LocaleUtil;

import org.junit.Test;

public class CryptoExceptionTest {
    private static final String PERIOD = "The certificate is out of its validity period";

    @Test
    public void takesMessagesFromBundleByKeyStringArgumentsAndLocale() throws Exception {
        CryptoException plain = new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_VALIDITY_PERIOD);
        assertEquals(PERIOD, plain.getMessage());
        assertEquals(PERIOD, plain.getMessageByLocale(LocaleUtil.RUS_LOCALE));
        // getDetailMessage returns the raw resource key rather than text.
        assertEquals("exception.CryptoException.certificate.validity.period", plain.getDetailMessage());

        CryptoException withArgument = new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR, "bad");
        assertEquals("URL error: bad", withArgument.getMessage());
        // The same pattern is filled with the argument passed here instead of the one stored in
        // the exception.
        assertEquals("URL error: other", withArgument.getLocalizedMessage("other"));

        // The message is built once per application locale and joined with the separator, giving
        // two copies here.
        assertEquals("URL error: x / URL error: x", BundleHelper.getMessageExtended(
                CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR, LocaleUtil.APPLICATION_LOCALES, " / ", true, "x"));

        // A string that is not a key serves as the pattern itself, with {0} filled by the
        // argument.
        assertEquals("File a.cer missing", new CryptoException("File {0} missing", "a.cer").getMessage());
        // With no key the message is null.
        assertNull(new CryptoException().getMessage());
    }

    @Test
    public void localizesKeyArguments() throws Exception {
        // An argument that is itself a key is replaced by its localized text before formatting.
        assertEquals("LDAP request error: " + PERIOD, new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST,
                CryptoExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_VALIDITY_PERIOD).getMessage());

        CryptoException e = new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_XML_SIGNATURE, new IllegalStateException(),
                CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR);
        // setModifiers replaces the constructor's argument: the URL key is gone and the validity
        // text appears instead.
        e.setModifiers(CryptoExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_VALIDITY_PERIOD);
        assertEquals("Invalid XML signature: " + PERIOD, e.getMessageByLocale(LocaleUtil.KAZ_LOCALE));

        Object[] args = {CryptoExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_VALIDITY_PERIOD};
        assertEquals("LDAP request error: " + PERIOD + " / LDAP request error: " + PERIOD,
                BundleHelper.getMessageExtended(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST,
                        LocaleUtil.APPLICATION_LOCALES, " / ", false, args));
        // Key arguments are localized without changing the caller's array.
        assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_VALIDITY_PERIOD, args[0]);
    }

    @Test
    public void rejectsNullKey() {
        try {
            // A null key throws CryptoException with a fixed message instead of returning text.
            BundleHelper.getMessageExtended(null, LocaleUtil.RUS_LOCALE, false);
            fail();
        } catch (CryptoException e) {
            assertEquals("The given key is null!", e.getMessage());
        }
    }
}
