/*
 * SAX handler that turns each data element, matched by local or qualified name, into a Bundle
 * entry from its name and value attributes. The Bundle is new per document, and a repeated name
 * keeps its last value.
 */
package cn.drabevo.account;

import android.os.Bundle;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlBundleParser extends DefaultHandler {
	private Bundle result;

	public final Bundle getResult() {
		return result;
	}

	@Override
	public final void startDocument() {
		result = new Bundle();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("data".equals(localName) || "data".equals(qName)) {
			String name = attributes.getValue("name");
			String value = attributes.getValue("value");
			result.putString(name, value);
		}
	}
}
