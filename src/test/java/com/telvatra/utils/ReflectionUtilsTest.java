/*
 * Checks ReflectionUtils reading a private field and calling a private no-argument method on a
 * nested class. It also checks that missing members and exceptions thrown by the called method
 * come back as CryptoException with the Java reflection key.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import org.junit.Test;

public class ReflectionUtilsTest {
    /**
     * All of Holder's members are private, so reaching them from ReflectionUtils requires
     * reflective access overrides.
     */
    static class Holder {
        private final String secret = "s3";

        private String hidden() {
            return "called " + secret;
        }

        private String broken() {
            throw new IllegalStateException("inside");
        }
    }

    @Test
    public void readsPrivateFieldAndCallsMethodByName() throws Exception {
        Holder holder = new Holder();
        // Returns the field's value, with the Holder instance as target.
        assertEquals("s3", ReflectionUtils.getField(Holder.class, holder, "secret"));
        assertEquals("called s3", ReflectionUtils.executeMethod(holder, "hidden"));
    }

    @Test
    public void reportsMissingMembersAndFailuresAsReflectionErrors() {
        Holder holder = new Holder();
        try {
            ReflectionUtils.getField(Holder.class, holder, "absent");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_JAVA_REFLECTION_ERROR, e.getResourceKey());
            // The missing field's name appears in quotes in the message, while a missing method's
            // message names nothing.
            assertEquals("Java reflection error: Field \"absent\" not found", e.getMessage());
        }
        try {
            ReflectionUtils.executeMethod(holder, "absent");
            fail();
        } catch (CryptoException e) {
            assertEquals("Java reflection error: Method not found", e.getMessage());
        }
        try {
            ReflectionUtils.executeMethod(holder, "broken");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_JAVA_REFLECTION_ERROR, e.getResourceKey());
            // The cause chain is two deep: the direct cause wraps the IllegalStateException thrown
            // inside broken.
            assertTrue(e.getCause().getCause() instanceof IllegalStateException);
        }
    }
}
