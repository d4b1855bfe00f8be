package com.dallevan.xgame.tools.util;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Modal warning dialog owned by the editor's frame.
 */
public class WarningPanle extends JDialog {

	private static final long serialVersionUID = 4061736542583625811L;

	/**
	 * With modal true the dialog blocks input to the parent until it closes.
	 */
	public WarningPanle(Frame parent, boolean modal) {
		super(parent, modal);
	}
}
