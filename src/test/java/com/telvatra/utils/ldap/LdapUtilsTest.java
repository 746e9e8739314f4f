/*
 * Exercises LdapUtils against Certex, a fake LdapCertex that records the search it receives and
 * answers with fixed results. The subject tests check that parsing upper-cases values, that
 * subjects compare by their RDNs, and that malformed input fails with the LDAP request resource
 * key. The search tests check the filter, scope and URL sent for CRLs, and that CRL bytes come
 * back in result order. They also check how a blank attribute, a null answer, and a
 * NamingException thrown by the search or while reading its results become either a null result or
 * a CryptoException.
 */
package com.telvatra.utils.ldap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.Test;

public class LdapUtilsTest {
    /** The caller's part: answers a search with the given results and records what it was asked. */
    static class Certex implements LdapCertex {
        /**
         * Answers handed out in order by search; a null array makes search return null instead of
         * an enumeration.
         */
        final Object[] results;
        /**
         * Stays null until search runs, so a test can tell whether LdapUtils got as far as
         * querying.
         */
        String asked;

        Certex(Object... results) {
            this.results = results;
        }

        /**
         * Not used by these tests; throwing makes any call to it fail the test.
         */
        public byte[] extendedOperation(byte[] data, String oid, String url) {
            throw new UnsupportedOperationException();
        }

        public NamingEnumeration search(String dnName, String filter, SearchControls ctls, String entryAttribute)
                throws Exception {
            // Records the base DN, the filter, the numeric scope and the fourth argument,
            // separated by spaces; the CRL test shows that the fourth argument is the LDAP URL.
            asked = dnName + " " + filter + " " + ctls.getSearchScope() + " " + entryAttribute;
            if (results == null) {
                return null;
            }
            // A multi-valued attribute enumerates its values, which serves as the search answer.
            BasicAttribute answer = new BasicAttribute("answer", true);
            // The attribute was created ordered, so added values keep the order given here and the
            // CRL test can check them by index.
            for (Object result : results) {
                answer.add(result);
            }
            return answer.getAll();
        }

        public byte[][] getCertData(String dnName, boolean isKeyStore, String entryAttribute) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void parsesComparesAndMakesSubjects() throws Exception {
        // Keys come back as written and values are upper-cased: "Ivanov Ivan" becomes "IVANOV
        // IVAN".
        Map<String, String> rdns = LdapUtils.parseSubject("CN=Ivanov Ivan,O=Nalog,C=kz");
        assertEquals("IVANOV IVAN", rdns.get("CN"));
        assertEquals("NALOG", rdns.get("O"));
        assertEquals("KZ", rdns.get("C"));
        // getCN accepts lower-case attribute names, upper-cases the value, and returns null when
        // there is no cn RDN.
        assertEquals("IVANOV IVAN", LdapUtils.getCN("cn=Ivanov Ivan,c=KZ"));
        assertNull(LdapUtils.getCN("o=NALOG,c=KZ"));

        // Builds cn, o, c in that order; the expected string shows that the constants yield
        // "NALOG" and "KZ".
        String subject = LdapUtils.makeSubject(LdapUtils.COUNTRY, LdapUtils.ORG, "Ivanov Ivan");
        assertEquals("cn=Ivanov Ivan,o=NALOG,c=KZ", subject);
        assertTrue(LdapUtils.isSubjectsEquals(subject, "c=KZ,o=NALOG3,cn=Ivanov Ivan"));
        assertFalse(LdapUtils.isSubjectsEquals(subject, "cn=Ivanov Ivan,o=OTHER,c=KZ"));
        // A different CN, or a missing o RDN as in the next check, makes the subjects unequal.
        assertFalse(LdapUtils.isSubjectsEquals(subject, "cn=Petrov Petr,o=NALOG,c=KZ"));
        assertFalse(LdapUtils.isSubjectsEquals(subject, "cn=Ivanov Ivan,c=KZ"));

        // Text without name=value RDNs cannot be parsed, and the failure surfaces as a
        // CryptoException keyed to the LDAP request message.
        try {
            LdapUtils.parseSubject("not a subject");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e.getResourceKey());
        }
    }

    @Test
    public void searchesCrlsThroughCallersCertex() throws Exception {
        byte[] crl1 = {1, 2};
        byte[] crl2 = {3};
        // Each result carries one CRL under the CRL attribute name; the entry names only tell the
        // two results apart.
        Certex certex = new Certex(
                new SearchResult("cn=ca1", null, new BasicAttributes(LdapUtils.LDAP_CRL_ATTR_NAME, crl1)),
                new SearchResult("cn=ca2", null, new BasicAttributes(LdapUtils.LDAP_CRL_ATTR_NAME, crl2)));
        List<byte[]> crls = LdapUtils.searchCRLInLdap("o=NALOG,c=KZ", "ldap://ca", certex);
        // The recorded query shows the presence filter certificateRevocationList=*, scope 2
        // (SearchControls.SUBTREE_SCOPE), and the URL passed through as the last argument.
        assertEquals("o=NALOG,c=KZ certificateRevocationList=* 2 ldap://ca", certex.asked);
        assertEquals(2, crls.size());
        // CRLs are returned in the order their results were enumerated.
        assertArrayEquals(crl1, crls.get(0));
        assertArrayEquals(crl2, crls.get(1));
    }

    @Test
    public void searchRejectsBlankAttributeAndReportsCertexFailure() throws Exception {
        Certex certex = new Certex();
        try {
            // A blank attribute name is rejected, and asked staying null proves that the check
            // happens before any search.
            LdapUtils.searchInLdap("c=KZ", "ldap://ca", " ", certex);
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e.getResourceKey());
            assertNull(certex.asked);
        }
        // The cast passes a null array rather than an array holding one null, so search returns
        // null and searchInLdap hands that null back.
        assertNull(LdapUtils.searchInLdap("c=KZ", "ldap://ca", "cACertificate", new Certex((Object[]) null)));
        try {
            // An exception thrown by search itself is wrapped, with its message prefixed by "LDAP
            // request error: ".
            LdapUtils.searchInLdap("c=KZ", "ldap://ca", "cACertificate", new Certex() {
                public NamingEnumeration search(String dnName, String filter, SearchControls ctls, String url)
                        throws Exception {
                    throw new NamingException("down");
                }
            });
            fail();
        } catch (CryptoException e) {
            assertEquals("LDAP request error: down", e.getMessage());
        }
        try {
            // This enumeration claims to have more results but fails on next, which shows that
            // errors raised while reading results are wrapped the same way.
            LdapUtils.searchCRLInLdap("c=KZ", "ldap://ca", new Certex() {
                public NamingEnumeration search(String dnName, String filter, SearchControls ctls, String url) {
                    return new NamingEnumeration() {
                        public boolean hasMore() {
                            return true;
                        }

                        public boolean hasMoreElements() {
                            return true;
                        }

                        public Object next() throws NamingException {
                            throw new SizeLimitExceededException("limit");
                        }

                        // The expected "limit" message means that results must be read through
                        // next, since this method throws a different exception.
                        public Object nextElement() {
                            throw new NoSuchElementException();
                        }

                        public void close() {
                        }
                    };
                }
            });
            fail();
        } catch (CryptoException e) {
            assertEquals("LDAP request error: limit", e.getMessage());
        }
    }
}
