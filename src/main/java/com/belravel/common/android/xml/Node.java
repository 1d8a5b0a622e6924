package com.belravel.common.android.xml;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** An element of an XML document from the feed. */
public class Node {
    private final Element element;

    private Node(Element element) {
        this.element = element;
    }

    /** Parses a document and returns its root element. */
    public static Node parse(InputStream in) throws Exception {
        return new Node(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }

    public List<Node> getChildrenWithName(String name) {
        List<Node> children = new ArrayList<>();
        for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && child.getNodeName().equals(name)) {
                children.add(new Node((Element) child));
            }
        }
        return children;
    }

    /** Returns the attribute's value, or null when the element has no such attribute. */
    public String getAttributeWithName(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
