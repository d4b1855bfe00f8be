package com.dallevan.xgame.tools.message;

import java.util.Vector;

/**
 * A protocol message (协议): name, comment, message type and fields; it shows in the message combo
 * boxes as its name.
 */
public class MessageModel {

	private String name;
	private String desc;
	/**
	 * Stays 0 until set; createMessageType never hands out 0.
	 */
	private short messageType;
	private Vector<FieldModel> fields = new Vector<FieldModel>();

	/**
	 * The table rows for the message's fields, in MainFrame's column order: type, name, desc.
	 */
	public static Vector<Vector<String>> getColumnsData(MessageModel message) {
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		// A null message gives no rows rather than an exception.
		if (message == null) {
			return rows;
		}
		for (FieldModel field : message.getFields()) {
			Vector<String> row = new Vector<String>();
			// Only the Java type is shown; the C++ type and kind stay out of the table.
			row.add(field.getJavaType());
			row.add(field.getName());
			row.add(field.getDesc());
			rows.add(row);
		}
		return rows;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public short getMessageType() {
		return messageType;
	}

	public void setMessageType(short messageType) {
		this.messageType = messageType;
	}

	/**
	 * This is the live vector, so adding to it changes the message itself.
	 */
	public Vector<FieldModel> getFields() {
		return fields;
	}

	@Override
	public String toString() {
		return name;
	}
}
