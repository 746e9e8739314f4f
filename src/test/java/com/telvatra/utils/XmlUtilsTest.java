/*
 * Checks that XmlUtils reads bytes into a DOM document and serializes it back, and reports
 * malformed input under its own error key. It also checks ds:Signature lookup: listing and sorting
 * every signature, taking a single one, and running a plain XPath.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtilsTest {
    /**
     * Four ds:Signature elements, one without Id, plus Cyrillic text to check that UTF-8 survives
     * the round trip.
     */
    static final String XML = "<doc xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"><item>текст</item>"
            + "<ds:Signature Id=\"sig1\"/><ds:Signature/><ds:Signature Id=\"SIG10\"/><ds:Signature Id=\"sig2\"/></doc>";

    @Test
    public void readsXmlAndWritesItBack() throws Exception {
        Document document = XmlUtils.readXml(XML.getBytes("UTF-8"), true);
        assertEquals("текст", document.getElementsByTagName("item").item(0).getTextContent());
        // The output keeps the ds prefix and the Cyrillic text unescaped, and writes empty
        // elements in short form.
        String written = new String(XmlUtils.xmlToByteArray(document), "UTF-8");
        assertTrue(written, written.contains("<item>текст</item>"));
        assertTrue(written, written.contains("<ds:Signature Id=\"sig1\"/>"));
    }

    @Test
    public void reportsBrokenXmlWithItsKey() throws Exception {
        try {
            // The mismatched end tag makes parsing fail, which surfaces as CryptoException with
            // the deserialization key and a prefixed message.
            XmlUtils.readXml("<doc><item></doc>".getBytes("UTF-8"), true);
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_XML_DESERIALIZATION_ERROR, e.getResourceKey());
            assertTrue(e.getMessage(), e.getMessage().startsWith("XML deserialization error: "));
        }
    }

    @Test
    public void findsSortsAndSelectsSignatures() throws Exception {
        Document document = XmlUtils.readXml(XML.getBytes("UTF-8"), true);
        Element nsContext = XmlUtils.createDSctx(document);
        List<Element> signatures = XmlUtils.sortSignElements(XmlUtils.selectNodeList(document, nsContext));
        // The order sig2, SIG10, sig1, then the element without Id, whose attribute reads as
        // empty, matches a descending comparison of Ids that ignores case.
        assertEquals(4, signatures.size());
        assertEquals("sig2", signatures.get(0).getAttribute("Id"));
        assertEquals("SIG10", signatures.get(1).getAttribute("Id"));
        assertEquals("sig1", signatures.get(2).getAttribute("Id"));
        assertEquals("", signatures.get(3).getAttribute("Id"));

        // The namespace-context overload returns sig1, the first signature in document order, not
        // the first after sorting.
        assertEquals("sig1", XmlUtils.selectSingleNode(document, nsContext).getAttribute("Id"));
        assertEquals("item", XmlUtils.selectSingleNode(document, "/doc/item").getTagName());
        // An expression with no match returns null.
        assertNull(XmlUtils.selectSingleNode(document, "/doc/absent"));
        try {
            // An invalid XPath expression is reported under MESSAGE_ID_XML_SIGNATURE.
            XmlUtils.selectSingleNode(document, "//[");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_XML_SIGNATURE, e.getResourceKey());
        }
    }
}
