/*
 * Abstracts directory access behind three operations; LdapUtils calls only search, passing its url
 * argument in the last parameter position, the one named entryAttribute.
 */
package com.telvatra.utils.ldap;

import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;

public interface LdapCertex {
    public byte[] extendedOperation(byte[] data, String oid, String url) throws Exception;

    public NamingEnumeration search(String dnName, String filter, SearchControls ctls, String entryAttribute) throws Exception;

    public byte[][] getCertData(String dnName, boolean isKeyStore, String entryAttribute) throws Exception;
}
