/*
 * Reads an XML stream of airport, city and airline elements into a flat list of key/value
 * Guonei_class entries. Each of these three start tags creates an entry from its first two
 * attributes, and the matching end tag appends it to the list. The stream is closed before
 * returning.
 */
package com.ln2.getproperties;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullPaseXML {

	/**
	 * 解析机场、城市、航空公司的键值列表
	 */
	public static List<Guonei_class> parseXml(InputStream is) throws Exception {
		List<Guonei_class> GNList = null;
		Guonei_class GNclass = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		// The first event is START_DOCUMENT, which creates the list, so the list exists before any
		// tag is handled.
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				GNList = new ArrayList<Guonei_class>();
				break;
			case XmlPullParser.START_TAG:
				if ("airport".equals(parser.getName())) {
					GNclass = new Guonei_class();
					// Attributes are taken by position, not by name: index 0 becomes the key and
					// index 1 the value, so each element needs at least two attributes in that
					// order.
					GNclass.setKey(new String(parser.getAttributeValue(0)));
					GNclass.setValue(new String(parser.getAttributeValue(1)));
				} else if ("city".equals(parser.getName())) {
					GNclass = new Guonei_class();
					GNclass.setKey(new String(parser.getAttributeValue(0)));
					GNclass.setValue(new String(parser.getAttributeValue(1)));

				}
				else if ("airline".equals(parser.getName())) {
					GNclass = new Guonei_class();
					GNclass.setKey(new String(parser.getAttributeValue(0)));
					GNclass.setValue(new String(parser.getAttributeValue(1)));

				}
				break;
			case XmlPullParser.END_TAG:
				// An entry is added only when its own end tag arrives and an entry is pending.
				// Other tags are skipped, and resetting GNclass to null stops an entry from being
				// added twice.
				if ("airport".equals(parser.getName()) && GNclass != null && GNList != null) {
					GNList.add(GNclass);
					GNclass = null;
				}
				if ("city".equals(parser.getName()) && GNclass != null && GNList != null) {
					GNList.add(GNclass);
					GNclass = null;
				}
				if ("airline".equals(parser.getName()) && GNclass != null && GNList != null) {
					GNList.add(GNclass);
					GNclass = null;
				}
				break;
			}
			event = parser.next();
		}
		is.close();
		return GNList;
	}
}
