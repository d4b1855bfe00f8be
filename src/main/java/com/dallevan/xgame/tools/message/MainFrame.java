/*
 * Swing editor for a list of modules, each holding messages whose fields are shown and edited in a
 * table. initData loads the modules through MessageUtil, makes the first module and its first
 * message current (or creates fresh ones), and fills the combo boxes; showData then mirrors the
 * current message into the table and text fields. The add and delete buttons change the current
 * message's field list directly, and save copies the text fields into the models, settles the
 * message type, writes every module back through MessageUtil and reloads with initData. ToolsConf
 * must be initialized before the frame is built, as main does.
 */
package com.dallevan.xgame.tools.message;

import com.dallevan.xgame.tools.config.DataBaseType;
import com.dallevan.xgame.tools.config.DataBigType;
import com.dallevan.xgame.tools.config.ToolsConf;
import com.dallevan.xgame.tools.constants.ToolsConstants;
import com.dallevan.xgame.tools.util.WarningPanle;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Every handler reads and replaces currModule and currMessageModel; a freshly created module stays
 * out of moduleModels until a save with the module box checked appends it.
 */
public class MainFrame extends JFrame{
	

	private static final long serialVersionUID = 7533360807212578499L;
	
	/**
	 * Replaced wholesale by each initData call, so references taken from it before a save point at
	 * objects that are no longer listed afterwards.
	 */
	private Vector<ModuleModel> moduleModels  = new Vector<ModuleModel>();	
	private ModuleModel currModule = null;
	private MessageModel currMessageModel = null;
	private WarningPanle warningPanle = null;

	/**
	 * initComponents must run before initData, because initData sets models on widgets that
	 * initComponents creates.
	 */
	public MainFrame() {
		super();
		initComponents();
		initData();
		// Runs after initComponents has fixed the size at 793x751, so the window is centred at its
		// final size.
		this.setLocationRelativeTo(null);
		warningPanle = new WarningPanle(this, true);
	}
	
	/**
	 * Three headers in the order type, name, desc; setValueAt in showData relies on name being
	 * column 1 and desc column 2.
	 */
	private static Vector<String> getColumnName() {
		Vector<String> columns = new Vector<String>();
		columns.add("类型");
		columns.add("名称");
		columns.add("desc");
		return columns;
	}
	
	/**
	 * Called after every selection or field-list change. The name and desc text fields are only
	 * overwritten when the model's name is non-empty and not the NEW_MODEL_NAME value, so a blank
	 * or new model leaves the previous text in place.
	 */
	private void showData() {
		// The table model is rebuilt from currMessageModel on every call; edits typed into the name
		// and desc cells are written back to the row's field.
		jTable1.setModel(new DefaultTableModel(MessageModel.getColumnsData(currMessageModel), getColumnName()){
			@Override
			public boolean isCellEditable(int row, int column) {
				// the type column is read-only
				if (column == 0) {
					return false;
				} else {
					return true;
				}
			}
			
			@Override
			public void setValueAt(Object aValue, int row, int column) {
				super.setValueAt(aValue, row, column);
				// The row index is used directly as the index into getFields(), which holds
				// because the table model was built from that same list in order.
				FieldModel field = currMessageModel.getFields().get(row);
				// Column 0 is never editable, so any column other than 1 reaching here is the desc
				// column.
				if (column == 1) {
					field.setName((String) aValue);
				} else {
					field.setDesc((String) aValue);
				}
			}
		});
		
		if (currMessageModel!=null&&(currMessageModel.getName()!=null && currMessageModel.getName().length()>0 && !currMessageModel.getName().equals(ToolsConstants.NEW_MODEL_NAME))) {
			MessageName.setText(currMessageModel.getName());
		}
		if (currMessageModel!=null&&(currMessageModel.getName()!=null && currMessageModel.getName().length()>0 && !currMessageModel.getName().equals(ToolsConstants.NEW_MODEL_NAME))) {
			jTextField4.setText(currMessageModel.getDesc());
		}
		// With the module box checked before any add, currModule is still the listed module, so
		// its name is shown here.
		if (currModule!=null&&(currModule.getModuleName()!=null && currModule.getModuleName().length()>0 && !currModule.getModuleName().equals(ToolsConstants.NEW_MODEL_NAME))) {
			moduleName.setText(currModule.getModuleName());
		}
	}
	
	/**
	 * Always resets the selection to the first module and its first message, so after saving the
	 * third of three modules the editor shows the first one again.
	 */
	private void initData() {
		moduleModels = MessageUtil.loadMessages();
		if (moduleModels.size() >0) {
			this.currModule = moduleModels.get(0);
		} else {
			currModule = new ModuleModel();
			// The id is derived from the (here empty) loaded list.
			currModule.setId(MessageUtil.createModuleId(moduleModels));
		}
		
		if (currModule.getMessageModels().size() == 0) {
			this.currMessageModel = MessageUtil.createNewMessageModel();
		} else {
			this.currMessageModel = currModule.getMessageModels().get(0);
		}
		showData();
		// jComboBox1 must hold DataBaseType items while the category is a base type, because
		// addBtnActionPerformed casts the selection for category values 0 and 1.
		jComboBox1.setModel(new DefaultComboBoxModel(ToolsConf.getInstance().getDataBaseType().toArray()));
		// The combo is backed by the module's own message vector, so its items are the same
		// objects that save edits and removes.
		messageComboBox.setModel(new DefaultComboBoxModel(currModule.getMessageModels()));
		moduleComboBox.setModel(new DefaultComboBoxModel(moduleModels));
		// setModel fires no action event, so jComboBox4ActionPerformed does not run here; that is
		// why jComboBox1 is loaded with base types directly above.
		jComboBox4.setModel(new DefaultComboBoxModel(ToolsConf.getInstance().getDataBigTypes().toArray()));
	}

	/**
	 * Builds every widget with placeholder models that initData replaces, wires the listeners, and
	 * lays everything out in a fixed-size GroupLayout.
	 */
	private void initComponents() {
		jComboBox1 = new JComboBox();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		name = new JTextField();
		jLabel3 = new JLabel();
		jTextField2 = new JTextField();
		jScrollPane1 = new JScrollPane();
		messageCheckBox = new JCheckBox();
		messageCheckBox.setText("新增");
		messageCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				messageCheckBoxActionPerformed(evt);
			}
		});
		moduleCheckBox = new JCheckBox();
		moduleCheckBox.setText("新增");
		moduleCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moduleCheckBoxActionPerformed(evt);
			}
		});
		jComboBox4 = new JComboBox();
		// These strings are replaced in initData before the frame is shown;
		// jComboBox4ActionPerformed casts the selection to DataBigType.
		jComboBox4.setModel(new DefaultComboBoxModel(new String[] { "基本类型", "协议", "List" }));
		jComboBox4.setOpaque(false);
		jComboBox4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBox4ActionPerformed(evt);
			}
		});
		jLabel10 = new JLabel();
		jLabel10.setText("变量类型");
		jTable1 = new JTable();
		addBtn = new JButton();
		delBtn = new JButton();
		saveBtn = new JButton();
		messageComboBox = new JComboBox();
		jLabel4 = new JLabel();
		MessageName = new JTextField();
		jLabel5 = new JLabel();
		jTextField4 = new JTextField();

		// Closing the window ends the whole JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);

		jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		jComboBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBox1ActionPerformed(evt);
			}
		});

		jLabel1.setText("具体类型");

		jLabel2.setText("名称");

		name.setName("name");

		jLabel3.setText("注释：");

		jTable1.setFont(new Font("微软雅黑", Font.PLAIN, 18));
		jTable1.setModel(new DefaultTableModel(
				new Object [][] {
					{null, null, null, null},
					{null, null, null, null},
					{null, null, null, null},
					{null, null, null, null}
				},
				new String [] {
					"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));
		// A row height of 22 leaves room for the 18-point table font.
		jTable1.setRowHeight(22);
		// Ends a cell edit when focus leaves the table, so a name typed into a cell reaches
		// setValueAt before a save or add button click reads the fields.
		jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		jScrollPane1.setViewportView(jTable1);

		addBtn.setText("add");
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addBtnActionPerformed(evt);
			}
		});

		delBtn.setText("delete");
		delBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delBtnActionPerformed(evt);
			}
		});

		saveBtn.setText("save");
		
		// The listener is registered before setModel; setModel fires no action event, so the
		// placeholder String items never reach moduleComboBoxActionPerformed.
		moduleComboBox = new JComboBox();
		moduleComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moduleComboBoxActionPerformed(evt);
			}
		});
		moduleComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item One", "Item Two" }));
		
		moduleName = new JTextField();
		// Shown until showData writes a real module name over it.
		moduleName.setText("000");
		
		jLabel7 = new JLabel();
		jLabel7.setText("名称");
		
		jLabel8 = new JLabel();
		jLabel8.setText("功能模块");
		
		jLabel9 = new JLabel();
		jLabel9.setText("协        议");

		saveBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveBtnActionPerformed(evt);
			}
		});

		messageComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// An ItemListener runs once for the deselected and once for the selected item of every
		// change.
		messageComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				messageComboBoxItemStateChanged(evt);
			}
		});
		jLabel4.setText("名称");

		jLabel5.setText("注释：");

		// The vertical group stacks the rows module, message, field type, field name, table,
		// buttons; the horizontal group sets the column widths for the same components.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setVerticalGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(moduleComboBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel8, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(moduleName, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel7, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(moduleCheckBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup()
					.addGroup(GroupLayout.Alignment.LEADING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(messageComboBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(MessageName, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel4, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel5, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jTextField4, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addGap(7)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(messageCheckBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel9, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))))
				.addGap(29)							
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jComboBox4, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
					.addComponent(jComboBox1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel10, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(name, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel3, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jTextField2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(0, 40, GroupLayout.PREFERRED_SIZE)
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 439, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
					.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
						.addComponent(saveBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 6, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, GroupLayout.PREFERRED_SIZE)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(addBtn, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(delBtn, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))))
				.addContainerGap(48, 48));
		layout.setHorizontalGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup()
							.addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel9, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel8, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
						.addGap(7)
						.addGroup(layout.createParallelGroup()
							.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
								.addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
								.addGap(62))
							.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup()
									.addComponent(messageComboBox, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
									.addComponent(moduleComboBox, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 132,GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup()
									.addComponent(messageCheckBox, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
									.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
										.addComponent(moduleCheckBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))))
					.addGap(8)
					.addGroup(layout.createParallelGroup()
						.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
							.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(40))
						.addGroup(layout.createSequentialGroup()
							.addGap(0, 0, Short.MAX_VALUE)
							.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
							.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
							.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
							.addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)))
					.addGap(7)					
					.addGroup(layout.createParallelGroup()
						.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
							.addComponent(delBtn, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
							.addGap(74))
						.addComponent(name, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
						.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
							.addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
							.addGap(11))
						.addComponent(MessageName, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
						.addComponent(moduleName, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 165,GroupLayout.PREFERRED_SIZE))						
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup()
								.addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel5, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGap(8)
							.addGroup(layout.createParallelGroup()
								.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
									.addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
									.addGap(53))
								.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
									.addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
									.addGap(53))
								.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
									.addGap(23)
									.addComponent(saveBtn, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))))))
					.addGroup(layout.createSequentialGroup()
						.addPreferredGap(jLabel10, jScrollPane1, LayoutStyle.ComponentPlacement.INDENT)
						.addGroup(layout.createParallelGroup()
							.addGroup(layout.createSequentialGroup()
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE,734, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE))
							.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()						
								.addGap(36)
								.addComponent(addBtn, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 607, Short.MAX_VALUE))
							)
						.addGap(58)))
		);

		// pack computes preferred sizes, then setSize overrides them with a fixed 793x751, which
		// the earlier setResizable(false) keeps.
		pack();
		setSize(793, 751);
	}

	/**
	 * Both item events of one change read the already-updated selection, so the second call
	 * repeats the first.
	 */
	private void messageComboBoxItemStateChanged(ItemEvent evt) {
		this.currMessageModel =(MessageModel) this.messageComboBox.getSelectedItem();
		showData();
	}

	/**
	 * Writes the edited names back into the current models, settles the message type, optionally
	 * replaces the module in the list, then writes all modules and reloads them. On an IOException
	 * the trace is printed, but initData still runs and the success line is still printed.
	 */
	private void saveBtnActionPerformed(ActionEvent evt) {
		
		try {
			//消息配置表的选择	
			File file = new File(ToolsConf.MESSAGE_FILE);
			// createNewFile is only attempted when the file is absent, so an existing file is
			// never truncated here.
			if (!file.exists()) {
				file.createNewFile();
			}
			
			currMessageModel.setName(MessageName.getText());
			currMessageModel.setDesc(jTextField4.getText());
			this.currModule.setModuleName(moduleName.getText());
			
			// Zero means no message with this name was found; a matched message whose type is 0 is
			// therefore treated the same and gets a newly created type.
			short tmpId = 0;
			if (messageCheckBox.isSelected()) {
				//新建协议的情况下才需要删除已存在的协议
				for (int i = currModule.getMessageModels().size() -1; i >= 0; i--) {
					MessageModel tmp = currModule.getMessageModels().get(i);
					if (tmp.getName().equalsIgnoreCase(currMessageModel.getName())) {
						tmpId = tmp.getMessageType();
						currModule.getMessageModels().remove(i);
					}
				}
				// The new or replaced message always goes to the end of the module's list.
				currModule.getMessageModels().add(currMessageModel);
			} else {
				//如果已存在，则不要删除,取出messgaeType
				for (int i = currModule.getMessageModels().size() -1; i >= 0; i--) {
					MessageModel tmp = currModule.getMessageModels().get(i);
					if (tmp.getName().equalsIgnoreCase(currMessageModel.getName())) {
						tmpId = tmp.getMessageType();
					}
				}
			}
			if (tmpId != 0) {
				currMessageModel.setMessageType(tmpId);
			} else {
				// Only reached when no same-named message supplied a non-zero type.
				currMessageModel.setMessageType(MessageUtil.createMessageType(currModule));
			}
			
			if (moduleCheckBox.isSelected()) {
				// Drops any listed module with the same id as currModule before appending it, so a
				// module replaced this way also moves to the end of the list.
				for (int i = moduleModels.size() - 1; i >= 0; i--) {
					if (moduleModels.get(i).getId() == currModule.getId()) {
						moduleModels.remove(i);
					}
				}
				moduleModels.add(currModule);
			}
			
			// The whole module list is written on every save, not just the current module.
			MessageUtil.writeMessageFile(moduleModels);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reloads even after a failure, discarding unsaved edits; the two new-item check boxes
		// keep their state.
		initData();
		System.out.println("save success....");
	}

	private void delBtnActionPerformed(ActionEvent evt) {
		// getSelectedRow returns -1 when no row is selected.
		if (jTable1.getSelectedRow() == -1) {
			return;
		}
		DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
		// The name is read before removeRow, because afterwards the selected index would refer to
		// a different row or none.
		String fieldName = (String) model.getValueAt(jTable1.getSelectedRow(), 1);
		model.removeRow(jTable1.getSelectedRow());
		// Removes every field whose name matches ignoring case, so fields named Hp and hp both
		// leave the message while only one table row is removed.
		for (int i=currMessageModel.getFields().size()-1; i>=0; i--) {
			if (currMessageModel.getFields().get(i).getName().equalsIgnoreCase(fieldName)) {
				currMessageModel.getFields().remove(i);
			}
		}
	}

	/**
	 * Builds a field from the two type combos and the name and desc text fields and appends it to
	 * the current message; a blank name does nothing.
	 */
	private void addBtnActionPerformed(ActionEvent evt) {
		if (name.getText().trim().length()<=0) {
			return;
		}
		
		DataBigType bigType = (DataBigType) jComboBox4.getSelectedItem();
		String javaType = null;
		String cppType = null;
		// Category values 0 and 1 take the Java and C++ names from the DataBaseType; 2 and 3 use
		// the chosen message's name with one or two pointer stars in the C++ type, so a message
		// named Item under value 3 gives Item and Item**. Any other value leaves both types null.
		switch (bigType.getValue()) {
		case 0:
		case 1:
			DataBaseType baseType =(DataBaseType) jComboBox1.getSelectedItem();
			javaType = baseType.getJavaType();
			cppType = baseType.getCppType();
			break;
		case 2:
			// jComboBox4ActionPerformed has already loaded jComboBox1 with messages for values 2
			// and 3, which makes this cast match.
			MessageModel message =(MessageModel) jComboBox1.getSelectedItem();
			javaType = message.getName();
			cppType = javaType+"*";
			break;
		case 3:
			MessageModel message1 =(MessageModel) jComboBox1.getSelectedItem();
			javaType = message1.getName();
			cppType = javaType+"**";
			break;
		default:
			break;
		}
		// Both the name and the desc are trimmed before being stored.
		FieldModel fieldModel = new FieldModel(bigType.getValue(), 
									javaType, cppType,
									name.getText().trim(), jTextField2.getText().trim());
		// With "new module" checked, the first add starts a new module and a new message; later adds
		// go to them until save puts the module into moduleModels.
		if (moduleCheckBox.isSelected() && moduleModels.contains(currModule)) {
			currModule = new ModuleModel();
			currModule.setId(MessageUtil.createModuleId(moduleModels));
			currMessageModel = MessageUtil.createNewMessageModel();
		}
		
		// Appended last, so it becomes the last table row once showData rebuilds the model.
		currMessageModel.getFields().add(fieldModel);
		showData();
	}


	public static void main(String args[]) {
		// ToolsConf must be initialized first, because the constructor's initData reads the base
		// and big types from it.
		ToolsConf.getInstance().init();

		// The frame is created and shown on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}
	
	private void jComboBox1ActionPerformed(ActionEvent evt) {}

	/**
	 * Repopulates jComboBox1 to match the chosen category: base types for 0 and 1, and every
	 * message of the loaded modules for 2 and 3. Values 2 and 3 share the same choices and differ
	 * only in the pointer depth addBtnActionPerformed applies.
	 */
	private void jComboBox4ActionPerformed(ActionEvent evt) {
		DataBigType bigType = (DataBigType) jComboBox4.getSelectedItem();
		switch (bigType.getValue()) {
		case 0:
		case 1:
			jComboBox1.setModel(new DefaultComboBoxModel(ToolsConf.getInstance().getDataBaseType().toArray()));
			break;
		case 2:
			jComboBox1.setModel(new DefaultComboBoxModel(MessageUtil.getAllMessages(moduleModels)));
			break;
		case 3:
			jComboBox1.setModel(new DefaultComboBoxModel(MessageUtil.getAllMessages(moduleModels)));
			break;
		default:
			break;
		}
	}

	private void moduleCheckBoxActionPerformed(ActionEvent evt) {
		
		// While checked, the module combo is disabled so a module switch cannot replace the module
		// being created; the module itself is only created by the first add.
		if (moduleCheckBox.isSelected()) {
			moduleComboBox.setEnabled(false);
		} else {
			moduleComboBox.setEnabled(true);
		}
		showData();
	}

	/**
	 * Checking starts a blank message; unchecking goes back to the module's first message, or to a
	 * new one if the module has none.
	 */
	private void messageCheckBoxActionPerformed(ActionEvent evt) {
		if (messageCheckBox.isSelected()) {
			// The combo is disabled while the box is checked, so no item event can replace this
			// blank message before save.
			this.currMessageModel = new MessageModel();
			messageComboBox.setEnabled(false);
		} else {
			this.currMessageModel = currModule.getMessageModels().size() == 0 ? MessageUtil.createNewMessageModel() : currModule.getMessageModels().get(0);
			messageComboBox.setEnabled(true);
		}
		showData();
	}

	/**
	 * Switching module selects its first message, or a new one if the module has none.
	 */
	private void moduleComboBoxActionPerformed(ActionEvent evt) {
		currModule = (ModuleModel) moduleComboBox.getSelectedItem();
		// Runs when the user picks another module, not during setModel calls.
		currMessageModel = currModule.getMessageModels().size() == 0 ? MessageUtil.createNewMessageModel() : currModule.getMessageModels().get(0);
		moduleName.setText(currModule.getModuleName());
		// Rebinds the message combo to the newly selected module's own message vector.
		messageComboBox.setModel(new DefaultComboBoxModel(currModule.getMessageModels()));
		showData();
	}
	/**
	 * Widgets created in initComponents: jComboBox4 holds the field category and jComboBox1 the
	 * concrete type, name and jTextField2 hold the new field's name and desc, MessageName and
	 * jTextField4 the message's name and desc, and moduleName the module's name.
	 */
	private JButton addBtn;
	private JButton delBtn;
	private JButton saveBtn;
	private JComboBox jComboBox1;
	private JComboBox messageComboBox;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JComboBox jComboBox4;
	private JLabel jLabel9;
	private JLabel jLabel8;
	private JLabel jLabel7;
	private JTextField moduleName;
	private JCheckBox moduleCheckBox;
	private JCheckBox messageCheckBox;
	private JLabel jLabel10;
	private JComboBox<ModuleModel> moduleComboBox;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JTextField jTextField2;
	private JTextField MessageName;
	private JTextField jTextField4;
	private JTextField name;
	
}
