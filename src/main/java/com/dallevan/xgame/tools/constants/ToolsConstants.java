/*
 * Shared string constants; MainFrame compares names with NEW_MODEL_NAME to skip unnamed
 * placeholders.
 */
package com.dallevan.xgame.tools.constants;

public interface ToolsConstants {
	
		//新建
		public static final String NEW_MESSAGE_NAME = "N_E_W";
		public static final String NEW_MODEL_NAME = "N_E_W";
		public static final String SUB_CLASS = "Sub";
}
