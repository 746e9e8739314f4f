/*
 * Parses, compares and builds LDAP distinguished names with javax.naming.ldap, and fetches
 * directory data in two ways: by posting raw bytes to a servlet through HttpUtils, or by running a
 * subtree search through a caller-supplied LdapCertex. getCN reads from the uppercased map that
 * parseSubject builds. searchCRLInLdap fixes the attribute name and delegates to searchInLdap,
 * which hands the enumeration to processCRLAnswer. Every method is static and shares no state
 * beyond the logger.
 */
package com.telvatra.utils.ldap;

import com.telvatra.log.Logger;
import com.telvatra.utils.HttpUtils;
import com.telvatra.utils.StringUtils;
import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InvalidNameException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class LdapUtils {

    private static final Logger LOG = Logger.getLogger(LdapUtils.class);

    public static final String COUNTRY = "KZ";

    public static final String ORG = "NALOG";

    public static final String ORG_NALOG3 = "NALOG3";

    public static final String CERTIFICATE_CN = "CN";

    public static final String LDAP_CRL_ATTR_NAME = "certificateRevocationList";

    /**
     * Returns null when the subject has no CN, and the value comes back uppercased, so
     * "cn=Ivan,o=NALOG,c=KZ" gives "IVAN".
     */
    public static String getCN(String subject) throws CryptoException {
        Map<String, String> rdns = parseSubject(subject);
        return rdns.get(CERTIFICATE_CN);
    }

    public static Map<String, String> parseSubject(String subject) throws CryptoException {
        try {
            Map<String, String> m = new HashMap<String, String>();
            List<Rdn> rdns = getRdns(subject);
            for (Rdn rdn : rdns) {
                // Type and value are both uppercased so that a lookup by CERTIFICATE_CN matches
                // any spelling of the type; when a type repeats, the map keeps only the value put
                // last in getRdns order.
                m.put(rdn.getType().toUpperCase(),
                        rdn.getValue().toString().toUpperCase());
            }
            return m;
        } catch (InvalidNameException e) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e);
        }
    }

    public static boolean isSubjectsEquals(String subject1, String subject2) throws InvalidNameException {
        // Sorted copies make the comparison ignore the order of RDNs in the string, and the lists
        // of the parsed names stay untouched.
        List<Rdn> rdns1 = new ArrayList<Rdn>(getRdns(subject1));
        List<Rdn> rdns2 = new ArrayList<Rdn>(getRdns(subject2));
        Collections.sort(rdns1);
        Collections.sort(rdns2);

        if (rdns1.size() != rdns2.size()) {
            return false;
        }

        int result = 0;

        for (int i = 0; i < rdns1.size(); i++) {
            Rdn rdn1 = rdns1.get(i);
            Rdn rdn2 = rdns2.get(i);
            // The type test is case-sensitive, so only lowercase "o" takes this branch, and only
            // rdn1's type is checked. Both values must be Strings for the casts, and "NALOG3"
            // against "NALOG" counts as a match.
            if (rdn1.getType().equals("o")) { //organizations both containing NALOG are treated as equal
                result += ((String) rdn1.getValue()).toUpperCase().contains(LdapUtils.ORG) && ((String) rdn2.getValue()).toUpperCase().contains(LdapUtils.ORG) ? 0 : 1;
            } else {
                // Every other pair must compare equal by Rdn.compareTo, and each mismatch adds one
                // to result.
                result += rdn1.compareTo(rdn2) != 0 ? 1 : 0;
            }
        }

        return result == 0;
    }

    private static List<Rdn> getRdns(String subject) throws InvalidNameException {
        LdapName ldapName = new LdapName(subject);
        return ldapName.getRdns();
    }

    /**
     * Sends requestData to servletName under contextURL with the query
     * "?requestType=LDAP_CERT_REQUEST" and returns the response bytes; the catch covers only
     * encoding failures from URLEncoder.
     */
    public static byte[] sendLdapRequest(URL contextURL, String servletName, byte[] requestData) throws CryptoException {
        try {
            StringBuilder params = new StringBuilder("?");
            params.append(URLEncoder.encode("requestType", "UTF-8"));
            params.append("=");
            params.append(URLEncoder.encode("LDAP_CERT_REQUEST", "UTF-8"));
            URLConnection servletConnection = HttpUtils.prepareURLConnection(contextURL, servletName, params.toString());
            HttpUtils.sendDataToServlet(servletConnection, requestData);

            return HttpUtils.getDataFromServlet(servletConnection);
        } catch (UnsupportedEncodingException ex) {
            LOG.error("Failed to send ldap request", ex);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_CONNECTION_ERROR, ex, ex.getMessage());
        }
    }

    public static List<byte[]> searchCRLInLdap(String dnName, final String url, LdapCertex ldapCertex) throws CryptoException {
        return searchInLdap(dnName, url, LDAP_CRL_ATTR_NAME, ldapCertex);
    }

    /**
     * An attrName that StringUtils reports as empty after trimming is rejected before any search;
     * the filter "attrName=*" then matches entries at any depth under dnName that have the
     * attribute.
     */
    public static List<byte[]> searchInLdap(String dnName, final String url, String attrName, LdapCertex ldapCertex) throws CryptoException {
        if (StringUtils.isEmptyStringTrim(attrName))
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, "attrName");

        LOG.debug("searchCRLInLdap. start");
        List<byte[]> result = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

        String filter = attrName + "=*";
        NamingEnumeration answer;
        try {
            // Any exception thrown by the LdapCertex implementation is wrapped in a
            // CryptoException.
            answer = ldapCertex.search(dnName, filter, ctls, url);
        } catch (Exception e) {
            LOG.error("Faile to search data in LDAP certex");
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e, e.getMessage());
        }

        // A null enumeration makes the method return null rather than an empty list, so callers
        // must handle both.
        if (answer != null) {
            result = processCRLAnswer(answer, attrName);
        }

        LOG.debug("searchCRLInLdap. start");
        return result;
    }

    /**
     * Обработать ответ на запрос списка CRL.
     *
     * @param answer - результат поиска на ЦА
     * @return - List<byte[]> список CRL
     */
    private static List<byte[]> processCRLAnswer(NamingEnumeration answer, String attrName) throws CryptoException {
        LOG.debug("processing LDAP answer...");
        List<byte[]> crls = new ArrayList<byte[]>();
        try {
            // Each entry adds only the first value of attrName, cast to byte[]. Entries with null
            // Attributes are skipped, and the filter is relied on for the attribute being present.
            while (answer.hasMore()) {
                SearchResult sr = (SearchResult) answer.next();
                Attributes attrs = sr.getAttributes();
                if (attrs != null) {
                    Object crlAttrValue = attrs.get(attrName).get();
                    crls.add((byte[]) crlAttrValue);
                }
            }
        } catch (NamingException e) {
            LOG.error("Error during processing search result from CA", e);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e, e.getMessage());
        }
        LOG.debug("processing LDAP answer...Ok");
        return crls;
    }


    // С - код страны
    // О - представление организации
    // CN - общее имя в данном случае имя пользователя

    public static String makeSubject(String country, String organization, String commonName) throws InvalidNameException {
        // LdapName treats list index 0 as the rightmost RDN, so makeSubject("KZ", "NALOG", "IVAN")
        // returns "cn=IVAN,o=NALOG,c=KZ".
        Rdn c = new Rdn("c", country);
        Rdn o = new Rdn("o", organization);
        Rdn cn = new Rdn("cn", commonName);

        List<Rdn> rdns = new ArrayList<Rdn>();

        rdns.add(c);
        rdns.add(o);
        rdns.add(cn);
        LdapName ldapName = new LdapName(rdns);
        return ldapName.toString();
    }

}
