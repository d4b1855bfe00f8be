package com.dallevan.xgame.tools.message;

import java.util.Vector;

/**
 * A module (功能模块) of messages; it shows in the module combo box as its name.
 */
public class ModuleModel {

	/**
	 * Ids come from the file or createModuleId; nothing here keeps them unique.
	 */
	private int id;
	private String moduleName;
	/**
	 * getMessageModels hands out this vector itself, so callers add and remove in place.
	 */
	private Vector<MessageModel> messageModels = new Vector<MessageModel>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Vector<MessageModel> getMessageModels() {
		return messageModels;
	}

	@Override
	public String toString() {
		return moduleName;
	}
}
