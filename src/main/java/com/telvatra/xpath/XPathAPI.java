package com.telvatra.xpath;

import com.telvatra.utils.XmlUtils;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathAPI {
    /**
     * Returns first node for given xpath expression
     */
    public static Node selectSingleNode(Node contextNode, String expression) throws XPathExpressionException
    {
    	return selectSingleNodeWithNamesapce(contextNode, expression, null);
    }
    /*
     * Returns list of node due to given xpath expression 
     */
    public static NodeList selectNodeList(Node contextNode, String expression) throws XPathExpressionException
    {
    	return selectNodeListWithNamespace(contextNode, expression, null);
    }
    /**
     * Returns first node according to xpath expression and namespace context
     */
    public static Node selectSingleNodeWithNamesapce(Node contextNode, String expression, NamespaceContext namespaceContext) throws XPathExpressionException
    {
    	// A new XPath is built per call, so no instance is shared between threads.
    	XPath xpath = XPathFactory.newInstance().newXPath();
    	// Without a context, prefixed names in the expression cannot be resolved.
    	if(namespaceContext != null)
    	{
    		xpath.setNamespaceContext(namespaceContext);
    	}
		// NODE yields the first match in document order, or null when nothing matches.
		return (Node)xpath.evaluate(expression, contextNode, XPathConstants.NODE);
    }
    /**
     * Returns list of node due to given xpath expression and namespace context
     */
    public static NodeList selectNodeListWithNamespace(Node contextNode, String expression, NamespaceContext namespaceContext) throws XPathExpressionException
    {
    	XPath xpath = XPathFactory.newInstance().newXPath();
    	if(namespaceContext != null)
    	{
    		xpath.setNamespaceContext(namespaceContext);
    	}
		// NODESET yields an empty list, not null, when nothing matches.
		return (NodeList)xpath.evaluate(expression, contextNode, XPathConstants.NODESET);
    }
    /*
     * Returns first signature node found 
     */
    public static Node selectSignatureNode(Node contextNode) throws XPathExpressionException
    {
    	// The leading // searches the whole document containing contextNode, not just its subtree.
    	// The ds prefix resolves only through the supplied namespace context.
    	return selectSingleNodeWithNamesapce(contextNode, XmlUtils.SIGNATURE_NODE, new DigitalSignatureNameSpace());
    }
    /*
     * Returns list of signature node found
     */
    public static NodeList selectSignatureNodeList(Node contextNode) throws XPathExpressionException
    {
    	return selectNodeListWithNamespace(contextNode, XmlUtils.SIGNATURE_NODE, new DigitalSignatureNameSpace());
    }
}
