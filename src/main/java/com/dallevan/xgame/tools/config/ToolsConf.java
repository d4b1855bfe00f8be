/*
 * Holds the editor's type settings in one shared instance. init() empties both lists and refills
 * them, in document order, from the baseType and bigType elements of toolsConf.xml on the class
 * path, and the getters hand out those same lists. Callers must run init() before reading them, as
 * the test does before building the frame.
 */
package com.dallevan.xgame.tools.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tool's settings: the base types and variable kinds, read by init() from toolsConf.xml on the
 * class path, and the message file that save writes.
 */
public class ToolsConf {

	//消息配置表, written in the working directory
	public static final String MESSAGE_FILE = "message.xml";
	private static final String CONF_FILE = "/toolsConf.xml";
	private static final ToolsConf instance = new ToolsConf();

	private List<DataBaseType> dataBaseType = new ArrayList<DataBaseType>();
	private List<DataBigType> dataBigTypes = new ArrayList<DataBigType>();

	public static ToolsConf getInstance() {
		return instance;
	}

	public void init() {
		dataBaseType.clear();
		dataBigTypes.clear();
		// A missing resource, unreadable XML or a non-numeric value attribute all end in the
		// RuntimeException below, after the lists were cleared, so they may be left empty or
		// part-filled.
		try (InputStream in = ToolsConf.class.getResourceAsStream(CONF_FILE)) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			NodeList nodes = doc.getElementsByTagName("baseType");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				dataBaseType.add(new DataBaseType(element.getAttribute("java"), element.getAttribute("cpp")));
			}
			nodes = doc.getElementsByTagName("bigType");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				dataBigTypes.add(new DataBigType(Integer.parseInt(element.getAttribute("value")), element.getAttribute("name")));
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + CONF_FILE, e);
		}
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes show to every other reader until
	 * the next init().
	 */
	public List<DataBaseType> getDataBaseType() {
		return dataBaseType;
	}

	public List<DataBigType> getDataBigTypes() {
		return dataBigTypes;
	}
}
