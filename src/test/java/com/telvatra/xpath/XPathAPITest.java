/*
 * Parses a small document holding two items and two xmldsig Signature elements. It then checks
 * plain XPath selection, the signature helpers, and a query whose ds prefix is resolved by
 * DigitalSignatureNameSpace.
 */
package com.telvatra.xpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvatra.utils.XmlUtils;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XPathAPITest {
    @Test
    public void selectsNodesWithAndWithoutNamespaceContext() throws Exception {
        Document document = XmlUtils.readXml(("<doc xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"><item/><item/>"
                + "<ds:Signature Id=\"a\"/><ds:Signature Id=\"b\"/></doc>").getBytes("UTF-8"), true);

        assertEquals(2, XPathAPI.selectNodeList(document, "/doc/item").getLength());
        assertEquals("item", XPathAPI.selectSingleNode(document, "/doc/item").getNodeName());
        // No match gives null, not an exception.
        assertNull(XPathAPI.selectSingleNode(document, "/doc/absent"));

        assertEquals(2, XPathAPI.selectSignatureNodeList(document).getLength());
        // The single-node helper returns the first signature in document order.
        assertEquals("a", ((Element) XPathAPI.selectSignatureNode(document)).getAttribute("Id"));
        // A prefixed query that matches nothing returns an empty list.
        assertEquals(0, XPathAPI.selectNodeListWithNamespace(document, "//ds:Signature[@Id='c']",
                new DigitalSignatureNameSpace()).getLength());
    }
}
