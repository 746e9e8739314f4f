/*
 * Resolves XPath namespace prefixes so that the ds prefix maps to the XML Signature namespace from
 * Apache Santuario's Constants. getPrefixes answers through getPrefix, so the two lookups cannot
 * disagree.
 */
package com.telvatra.xpath;

import com.telvatra.utils.XmlUtils;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import org.apache.xml.security.utils.Constants;

/**
 * NamespaceContext that binds the "ds" prefix to the XML Signature namespace, for "//ds:Signature".
 */
public class DigitalSignatureNameSpace implements NamespaceContext {
    public String getNamespaceURI(String prefix) {
        // Any other prefix maps to the empty namespace URI rather than null.
        return XmlUtils.DS_NAMESPACE.equals(prefix) ? Constants.SignatureSpecNS : XMLConstants.NULL_NS_URI;
    }

    public String getPrefix(String namespaceURI) {
        return Constants.SignatureSpecNS.equals(namespaceURI) ? XmlUtils.DS_NAMESPACE : null;
    }

    public Iterator<String> getPrefixes(String namespaceURI) {
        String prefix = getPrefix(namespaceURI);
        // Yields at most one prefix, and an empty iterator for any URI other than the signature
        // namespace.
        return prefix == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
    }
}
