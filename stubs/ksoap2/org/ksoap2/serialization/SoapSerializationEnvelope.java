/*
 * Stand-in for ksoap2 (served by no registry these machines reach), written from Urllist's calls alone:
 * writes a SOAP 1.1 request envelope and reads the answer's body with the platform's XML parser.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapSerializationEnvelope {

	/** Writes the request's properties in the request's namespace, as .NET services expect. */
	public boolean dotNet;

	private SoapObject bodyOut;
	private Object response;

	/** Only SoapEnvelope.VER11 is written, whatever the version. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The first child of the answer's response element, or null. */
	public Object getResponse() {
		return response;
	}

	public String write() {
		String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SoapEnvelope.ENV).append("\"><soap:Body><").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (PropertyInfo property : bodyOut.properties) {
			xml.append('<').append(property.name).append('>').append(escape(String.valueOf(property.value)))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads an answer envelope; a SOAP fault throws. */
	public void parse(InputStream in) throws IOException {
		Element envelope;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP answer", e);
		}
		Element answer = children((Element) envelope.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0)).get(0);
		if ("Fault".equals(answer.getLocalName())) {
			throw new IOException("SOAP fault: " + answer.getElementsByTagName("faultstring").item(0).getTextContent());
		}
		List<Element> results = children(answer);
		response = results.isEmpty() ? null : read(results.get(0));
	}

	/** An element holding only text gives that text, any other a SoapObject of its child elements. */
	private static Object read(Element element) {
		List<Element> children = children(element);
		if (children.isEmpty() && !element.getTextContent().trim().isEmpty()) {
			return element.getTextContent();
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child : children) {
			PropertyInfo property = new PropertyInfo();
			property.setName(child.getLocalName());
			property.setValue(read(child));
			object.addProperty(property);
		}
		return object;
	}

	private static List<Element> children(Element element) {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.add((Element) nodes.item(i));
			}
		}
		return children;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
