package com.dallevan.xgame.tools.config;

/**
 * A base type from the type settings, with its Java and C++ names; it shows in 具体类型 as its
 * Java type.
 */
public class DataBaseType {

	private String javaType;
	private String cppType;

	public DataBaseType(String javaType, String cppType) {
		this.javaType = javaType;
		this.cppType = cppType;
	}

	public String getJavaType() {
		return javaType;
	}

	public String getCppType() {
		return cppType;
	}

	@Override
	public String toString() {
		// Combo boxes show this text, so the Java type name is what the user picks from.
		return javaType;
	}
}
