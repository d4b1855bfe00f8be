package com.dallevan.xgame.tools.config;

/**
 * A variable kind from the type settings: 0 基本类型, 1 基本类型List, 2 协议, 3 协议List; it shows in
 * 变量类型 as its name.
 */
public class DataBigType {

	private int value;
	private String name;

	public DataBigType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Combo boxes show the name; the value is what FieldModel keeps as bigType.
		return name;
	}
}
