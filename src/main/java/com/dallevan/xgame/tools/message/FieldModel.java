package com.dallevan.xgame.tools.message;

/**
 * One field of a message: its variable kind (DataBigType's value), Java and C++ types, name and
 * comment.
 */
public class FieldModel {

	/**
	 * Only name and desc have setters; the kind and both types are fixed once built.
	 */
	private int bigType;
	private String javaType;
	private String cppType;
	private String name;
	private String desc;

	/**
	 * writeMessageFile stores each value as an attribute, and loadMessages reads them back under
	 * the same names.
	 */
	public FieldModel(int bigType, String javaType, String cppType, String name, String desc) {
		this.bigType = bigType;
		this.javaType = javaType;
		this.cppType = cppType;
		this.name = name;
		this.desc = desc;
	}

	public int getBigType() {
		return bigType;
	}

	public String getJavaType() {
		return javaType;
	}

	public String getCppType() {
		return cppType;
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
}
