package com.telvatra.utils;

import com.telvatra.log.Logger;
import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Static helpers for turning bytes into DOM documents and back, and for finding ds:Signature
 * elements. Every library failure is rethrown as a CryptoException that carries a resource key.
 */
public class XmlUtils {

    /**
     * Logger.
     */
    private static final Logger LOG = Logger.getLogger(XmlUtils.class);

    public static final String DS_NAMESPACE = "ds";

    /**
     * Matches ds:Signature elements at any depth. The "ds" prefix only resolves through a context
     * element that binds it, such as the one from createDSctx.
     */
    public static final String SIGNATURE_NODE = "//" + DS_NAMESPACE + ":Signature";
    
    /**
     * Converts {@link byte[]} representation of an xml document to {@link Document} object.
     * 
     * @param data
     *            data to be converted.
     * @param namespaceAware
     *            namespace awareness.
     * @return result {@link Document}
     * @throws CryptoException
     *             in case of exception during data conversion.
     */
    public static Document readXml(byte[] data, boolean namespaceAware) throws CryptoException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(namespaceAware);
            // do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This feature name belongs to the Apache parser. A parser that does not know it makes
            // setFeature throw, and that failure is reported below as a deserialization error.
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder builder = dbf.newDocumentBuilder();
            // Bytes are always decoded as UTF-8 and passed on as characters, so an encoding named
            // in the XML declaration is not used for decoding.
            StringReader reader = new StringReader(new String(data, "UTF-8"));
            return builder.parse(new InputSource(reader));
        } catch (Exception ex) {
            // Null data, decoding failures and parse failures all end up here. The cause's message
            // becomes the single message argument.
            LOG.error("Failed to deserialize data to xml", ex);

                throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_XML_DESERIALIZATION_ERROR, ex, ex
                    .getMessage());
        }
    }

    /**
     * Serializes {@link Document} object xml to {@link byte[]} object using <code>UTF-8</code> encoding.
     * 
     * @param document
     *            xml document.
     * @return xml in {@link byte[]} format.
     * @throws CryptoException
     *             if exception occurred.
     */
    public static byte[] xmlToByteArray(Document document) throws CryptoException {
        try {
            StringWriter writer = new StringWriter();
            Transformer serializer = TransformerFactory.newInstance().newTransformer();
            serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            serializer.transform(new DOMSource(document), new StreamResult(writer));
            writer.close();
            // The serializer writes characters, so the bytes are made here in UTF-8 to agree with
            // the ENCODING property set above.
            return writer.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            LOG.error("Failed to serialize data from xml", ex);

                throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_XML_SERIALIZATION_ERROR, ex, ex
                    .getMessage());
        }
    }

    /**
     * Sort XML ds:Signature elements by their Id attribute in descending order, ignoring case.
     * 
     * @param nodeList
     *            elements to sort.
     * @return sorted list.
     */
    public static List<Element> sortSignElements(NodeList nodeList) {
        List<Element> elements = new ArrayList<Element>(nodeList.getLength());
        for (int i = 0; i < nodeList.getLength(); i++) {
            // Throws ClassCastException if the list holds any node that is not an element.
            Element element = (Element) nodeList.item(i);
            elements.add(element);
        }

        // Ids compare as text, not as numbers. A missing Id attribute reads as "", which sorts
        // last. Example: "sig2", "SIG10", "sig1" come out in that order. Equal Ids keep their
        // input order because the sort is stable.
        Collections.sort(elements, new Comparator<Element>() {
            public int compare(Element o1, Element o2) {
                String id1 = o1.getAttribute("Id");
                String id2 = o2.getAttribute("Id");
                return id2.compareToIgnoreCase(id1);
            }
        });
        return elements;
    }

    /** To create NamespaceContext (see helpers in {@link #selectSingleNode(Node, Element)} or {@link #selectNodeList(Node, Element)}) */
    public static Element createDSctx(Document document) {
        // Binds the "ds" prefix to the XML Signature namespace so SIGNATURE_NODE can be evaluated
        // with the returned element as context.
        return XMLUtils.createDSctx(document, DS_NAMESPACE, Constants.SignatureSpecNS);
    }

    /** To process XPATH patterns with ds namespace */
    public static Element selectSingleNode(Node node, Element nsContext) throws CryptoException  {
        Element e;
        try {
            e = (Element) XPathAPI.selectSingleNode(node, SIGNATURE_NODE, nsContext);
        } catch (TransformerException e1) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_XML_SIGNATURE, e1, e1.getMessage());
        }
        return e;
    }

    /** Selects a single element matching the given XPath expression */
    public static Element selectSingleNode(Node node, String xpath) throws CryptoException  {
        Element e;
        try {
            // Prefixes in xpath resolve against the namespace declarations in scope at node. A
            // match that is not an element throws ClassCastException, and no match returns null.
            e = (Element) XPathAPI.selectSingleNode(node, xpath);
        } catch (TransformerException e1) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_XML_SIGNATURE, e1, e1.getMessage());
        }
        return e;
    }

    /** To process XPATH patterns with ds namespace */
    public static NodeList selectNodeList(Node node, Element nsContext) throws CryptoException {
        NodeList nl;
        try {
            // Returns every ds:Signature under node in document order. The list is empty, not
            // null, when nothing matches.
            nl = XPathAPI.selectNodeList(node, SIGNATURE_NODE, nsContext);
        } catch (TransformerException e1) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_XML_SIGNATURE, e1, e1.getMessage());
        }
        return nl;
    }
    
    
}
