/*
 * Converts between the module, message and field models and the XML message file in the working
 * directory, and picks free ids and message types for new entries. loadMessages and
 * writeMessageFile use the same element and attribute names, so a change to one must be matched in
 * the other. writeMessageFile replaces the whole file with the given modules. The create methods
 * only compute values from the models passed in, leaving the caller to add the result and save.
 */
package com.dallevan.xgame.tools.message;

import com.dallevan.xgame.tools.config.ToolsConf;
import com.dallevan.xgame.tools.constants.ToolsConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the message file ToolsConf.MESSAGE_FILE, XML in which module elements hold
 * message elements and those hold field elements, and makes new ids and message types.
 */
public class MessageUtil {

	/**
	 * Every module in the message file; none where the file is missing or empty.
	 */
	public static Vector<ModuleModel> loadMessages() {
		Vector<ModuleModel> modules = new Vector<ModuleModel>();
		File file = new File(ToolsConf.MESSAGE_FILE);
		// A missing or zero-length file counts as no modules, so a first start shows an empty
		// editor instead of a parse error.
		if (!file.exists() || file.length() == 0) {
			return modules;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList moduleNodes = doc.getElementsByTagName("module");
			for (int i = 0; i < moduleNodes.getLength(); i++) {
				Element moduleElement = (Element) moduleNodes.item(i);
				ModuleModel module = new ModuleModel();
				// getAttribute gives an empty string for an absent attribute, so a module without
				// id or a message without type fails parseInt or parseShort, and the whole load
				// ends in the RuntimeException below.
				module.setId(Integer.parseInt(moduleElement.getAttribute("id")));
				module.setModuleName(moduleElement.getAttribute("name"));
				// getElementsByTagName searches all descendants, not only direct children; fields
				// are gathered the same way under each message.
				NodeList messageNodes = moduleElement.getElementsByTagName("message");
				for (int j = 0; j < messageNodes.getLength(); j++) {
					Element messageElement = (Element) messageNodes.item(j);
					MessageModel message = new MessageModel();
					message.setName(messageElement.getAttribute("name"));
					message.setDesc(messageElement.getAttribute("desc"));
					message.setMessageType(Short.parseShort(messageElement.getAttribute("type")));
					NodeList fieldNodes = messageElement.getElementsByTagName("field");
					for (int k = 0; k < fieldNodes.getLength(); k++) {
						Element field = (Element) fieldNodes.item(k);
						message.getFields().add(new FieldModel(Integer.parseInt(field.getAttribute("bigType")),
								field.getAttribute("javaType"), field.getAttribute("cppType"),
								field.getAttribute("name"), field.getAttribute("desc")));
					}
					module.getMessageModels().add(message);
				}
				modules.add(module);
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + ToolsConf.MESSAGE_FILE, e);
		}
		return modules;
	}

	public static void writeMessageFile(Vector<ModuleModel> modules) throws IOException {
		try {
			// The whole tree is built in memory first, so the file is opened, truncated and
			// rewritten only once the document is complete.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("modules");
			doc.appendChild(root);
			for (ModuleModel module : modules) {
				Element moduleElement = doc.createElement("module");
				moduleElement.setAttribute("id", String.valueOf(module.getId()));
				moduleElement.setAttribute("name", module.getModuleName());
				root.appendChild(moduleElement);
				for (MessageModel message : module.getMessageModels()) {
					Element messageElement = doc.createElement("message");
					messageElement.setAttribute("name", message.getName());
					messageElement.setAttribute("desc", message.getDesc());
					messageElement.setAttribute("type", String.valueOf(message.getMessageType()));
					moduleElement.appendChild(messageElement);
					for (FieldModel field : message.getFields()) {
						Element fieldElement = doc.createElement("field");
						fieldElement.setAttribute("bigType", String.valueOf(field.getBigType()));
						fieldElement.setAttribute("javaType", field.getJavaType());
						fieldElement.setAttribute("cppType", field.getCppType());
						fieldElement.setAttribute("name", field.getName());
						fieldElement.setAttribute("desc", field.getDesc());
						messageElement.appendChild(fieldElement);
					}
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The whitespace text nodes that indenting adds do not disturb loadMessages, which
			// only looks up elements by tag name.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			try (OutputStream out = new FileOutputStream(ToolsConf.MESSAGE_FILE)) {
				transformer.transform(new DOMSource(doc), new StreamResult(out));
			}
		} catch (ParserConfigurationException | TransformerException e) {
			// Parser and transformer errors are rethrown as IOException so callers handle one
			// checked type; an I/O error while writing propagates as it is.
			throw new IOException(e);
		}
	}

	/**
	 * One more than the highest module id, so no module has it.
	 */
	public static int createModuleId(Vector<ModuleModel> modules) {
		// Starting at 0 gives 1 when there are no modules; for ids 1 and 2 the result is 3, as the
		// new-module test expects. Ids below 1 never lower the result.
		int id = 0;
		for (ModuleModel module : modules) {
			id = Math.max(id, module.getId());
		}
		return id + 1;
	}

	public static MessageModel createNewMessageModel() {
		// Only the name is set; desc stays null and messageType stays 0 until the caller fills
		// them.
		MessageModel message = new MessageModel();
		message.setName(ToolsConstants.NEW_MESSAGE_NAME);
		return message;
	}

	/**
	 * The first non-zero type after the module's id times 100 that no message of the module has.
	 */
	public static short createMessageType(ModuleModel module) {
		// The cast keeps the low 16 bits of id*100, and the loop adds 1 before testing, so module
		// 1 tries 101 first. With Login at 101 that is used, and the next pass tries 102, which is
		// free.
		short type = (short) (module.getId() * 100);
		boolean used = true;
		while (used) {
			type++;
			// Reset on each pass: a candidate counts as used if it is 0, for instance after
			// wrapping, or matches any message of this module. Messages of other modules are not
			// checked.
			used = type == 0;
			for (MessageModel message : module.getMessageModels()) {
				used |= message.getMessageType() == type;
			}
		}
		return type;
	}

	public static Vector<MessageModel> getAllMessages(Vector<ModuleModel> modules) {
		// Messages come in module order and, within a module, in list order; the vector holds the
		// same message objects, not copies.
		Vector<MessageModel> messages = new Vector<MessageModel>();
		for (ModuleModel module : modules) {
			messages.addAll(module.getMessageModels());
		}
		return messages;
	}
}
