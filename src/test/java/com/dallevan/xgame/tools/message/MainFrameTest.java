/*
 * Drives the message editor through the private Swing components of a real MainFrame and checks
 * both what it shows and what it writes to the message file. Before each test, setUp writes a
 * known file with two modules, reloads the type settings and builds a fresh frame, so every test
 * starts from the same state. Assertions on item counts and C++ names depend on toolsConf.xml on
 * the test class path. Private fields are reached by reflection under their MainFrame names, and
 * saved results are checked by reading the file back through MessageUtil.
 */
package com.dallevan.xgame.tools.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallevan.xgame.tools.config.DataBaseType;
import com.dallevan.xgame.tools.config.ToolsConf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the editor, driven through MainFrame's own components as main builds it; the
 * message file lies in the working directory, target/test-work.
 */
public class MainFrameTest {

	private MainFrame frame;

	@Before
	public void setUp() throws Exception {
		new File(ToolsConf.MESSAGE_FILE).delete();
		Vector<ModuleModel> modules = new Vector<ModuleModel>();
		// Module 1, login, gets Login (type 101); module 2, bag, gets BagList (201) and UseItem
		// (202). Each message has the fields id as int and text as String.
		modules.add(module(1, "login", "Login"));
		modules.add(module(2, "bag", "BagList", "UseItem"));
		MessageUtil.writeMessageFile(modules);
		// Loaded before the frame is built, because the tests expect the type combo boxes to hold
		// these settings from the start.
		ToolsConf.getInstance().init();
		frame = new MainFrame();
	}

	private static ModuleModel module(int id, String name, String... messages) {
		ModuleModel module = new ModuleModel();
		module.setId(id);
		module.setModuleName(name);
		for (String messageName : messages) {
			MessageModel message = new MessageModel();
			message.setName(messageName);
			message.setDesc(messageName + " desc");
			// Types are id*100 plus the position counted from 1, the same values createMessageType
			// would pick: 101, then 201 and 202.
			message.setMessageType((short) (id * 100 + module.getMessageModels().size() + 1));
			message.getFields().add(new FieldModel(0, "int", "int", "id", "the id"));
			message.getFields().add(new FieldModel(0, "String", "std::string", "text", ""));
			module.getMessageModels().add(message);
		}
		return module;
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) throws Exception {
		// Looks up a private MainFrame field by its declared name; renaming a component there
		// makes this throw NoSuchFieldException.
		Field field = MainFrame.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(frame);
	}

	private JTable table() throws Exception {
		return get("jTable1");
	}

	private MessageModel saved(int module, String name) {
		// module is the position in the reloaded file, not the module id; null means no message of
		// that name was saved.
		for (MessageModel message : MessageUtil.loadMessages().get(module).getMessageModels()) {
			if (message.getName().equals(name)) {
				return message;
			}
		}
		return null;
	}

	private void addField(int kind, int type, String name, String desc) throws Exception {
		// kind indexes 变量类型 and type indexes 具体类型, whose items change with the kind, so the kind
		// must be chosen first.
		this.<JComboBox<?>>get("jComboBox4").setSelectedIndex(kind);
		this.<JComboBox<?>>get("jComboBox1").setSelectedIndex(type);
		this.<JTextField>get("name").setText(name);
		this.<JTextField>get("jTextField2").setText(desc);
		this.<AbstractButton>get("addBtn").doClick();
	}

	@Test
	public void startShowsTheTypesAndTheFirstSavedModule() throws Exception {
		JComboBox<?> kinds = get("jComboBox4");
		// Four variable kinds and eight base types come from toolsConf.xml; index 3 must be the
		// one whose C++ name is long long.
		assertEquals(4, kinds.getItemCount());
		assertEquals("协议List", kinds.getItemAt(3).toString());
		JComboBox<?> types = get("jComboBox1");
		assertEquals(8, types.getItemCount());
		assertEquals("long long", ((DataBaseType) types.getItemAt(3)).getCppType());
		assertEquals(2, this.<JComboBox<?>>get("moduleComboBox").getItemCount());
		// On start the first module and its first message are shown, with both of its fields in
		// the table.
		assertEquals("login", this.<JTextField>get("moduleName").getText());
		assertEquals("Login", this.<JTextField>get("MessageName").getText());
		assertEquals("Login desc", this.<JTextField>get("jTextField4").getText());
		assertEquals(2, table().getRowCount());
		assertEquals("text", table().getValueAt(1, 1));
	}

	@Test
	public void startWithoutSavedModulesShowsNone() throws Exception {
		// Pass 0 runs with no file and pass 1 with an empty one; loadMessages returns no modules
		// for both.
		for (int i = 0; i < 2; i++) {
			new File(ToolsConf.MESSAGE_FILE).delete();
			if (i == 1) {
				new File(ToolsConf.MESSAGE_FILE).createNewFile();
			}
			frame = new MainFrame();
			assertEquals(0, this.<JComboBox<?>>get("moduleComboBox").getItemCount());
			assertEquals(0, this.<JComboBox<?>>get("messageComboBox").getItemCount());
			assertEquals(0, table().getRowCount());
			// Turning new-message mode on and off with nothing loaded must leave the table empty.
			this.<AbstractButton>get("messageCheckBox").doClick();
			this.<AbstractButton>get("messageCheckBox").doClick();
			assertEquals(0, table().getRowCount());
		}
	}

	@Test
	public void messageKindsListEverySavedMessage() throws Exception {
		JComboBox<?> kinds = get("jComboBox4");
		JComboBox<?> types = get("jComboBox1");
		// Kind 3, 协议List, lists every saved message across modules (Login, BagList, UseItem), so
		// index 2 is UseItem. Going back to kind 1 restores the eight base types.
		kinds.setSelectedIndex(3);
		assertEquals(3, types.getItemCount());
		assertEquals("UseItem", types.getItemAt(2).toString());
		kinds.setSelectedIndex(1);
		assertEquals(8, types.getItemCount());
		assertTrue(types.getItemAt(0) instanceof DataBaseType);
	}

	@Test
	public void addPutsTheFieldInTheTableAndTheMessage() throws Exception {
		// Base type 6 is boolean in Java and bool in C++. Kind 2 with index 1 picks BagList,
		// stored as BagList*, and kind 3 with index 2 picks UseItem, stored as UseItem**. The
		// whitespace-only name adds nothing, so 2 saved fields plus 3 give 5 rows.
		addField(0, 6, "online", "is online");
		addField(2, 1, "list", "");
		addField(3, 2, "items", "");
		addField(0, 0, "  ", "");
		assertEquals(5, table().getRowCount());
		assertEquals("boolean", table().getValueAt(2, 0));
		assertEquals("is online", table().getValueAt(2, 2));
		Vector<FieldModel> fields = this.<MessageModel>get("currMessageModel").getFields();
		assertEquals(5, fields.size());
		assertEquals("bool", fields.get(2).getCppType());
		assertEquals("BagList", fields.get(3).getJavaType());
		assertEquals("BagList*", fields.get(3).getCppType());
		assertEquals(3, fields.get(4).getBigType());
		assertEquals("UseItem**", fields.get(4).getCppType());
	}

	@Test
	public void deleteRemovesTheRowAndEveryFieldOfThatName() throws Exception {
		addField(0, 2, "ID", "");
		// With no row selected, delete changes nothing and leaves 3 rows.
		this.<AbstractButton>get("delBtn").doClick();
		assertEquals(3, table().getRowCount());
		// Deleting row 0, id, removes one table row but also the added ID field from the message.
		// The table is left with 2 rows, and the message with only text.
		table().setRowSelectionInterval(0, 0);
		this.<AbstractButton>get("delBtn").doClick();
		assertEquals(2, table().getRowCount());
		assertEquals("text", table().getValueAt(0, 1));
		Vector<FieldModel> fields = this.<MessageModel>get("currMessageModel").getFields();
		assertEquals(1, fields.size());
		assertEquals("text", fields.get(0).getName());
	}

	@Test
	public void saveAddsANewMessageToTheCurrentModule() throws Exception {
		// New-message mode, so save appends to module login (id 1); createMessageType skips
		// Login's 101 and gives 102.
		this.<AbstractButton>get("messageCheckBox").doClick();
		addField(0, 2, "code", "");
		this.<JTextField>get("MessageName").setText("Logout");
		this.<JTextField>get("jTextField4").setText("leave");
		this.<AbstractButton>get("saveBtn").doClick();
		MessageModel logout = saved(0, "Logout");
		assertEquals("leave", logout.getDesc());
		assertEquals("code", logout.getFields().get(0).getName());
		assertEquals(102, logout.getMessageType());
		assertEquals(101, saved(0, "Login").getMessageType());
		assertEquals(2, this.<JComboBox<?>>get("messageComboBox").getItemCount());
	}

	@Test
	public void saveWritesANewModuleWithItsMessage() throws Exception {
		// With both boxes on, save makes a new module: createModuleId gives 3 after ids 1 and 2,
		// and its first message gets 3*100+1 = 301. Base type 7 is stored with the C++ type
		// std::string.
		this.<AbstractButton>get("messageCheckBox").doClick();
		this.<AbstractButton>get("moduleCheckBox").doClick();
		addField(0, 7, "nick", "");
		addField(0, 2, "room", "");
		this.<JTextField>get("moduleName").setText("chat");
		this.<JTextField>get("MessageName").setText("Say");
		this.<AbstractButton>get("saveBtn").doClick();
		ModuleModel chat = MessageUtil.loadMessages().get(2);
		assertEquals("chat", chat.getModuleName());
		assertEquals(3, chat.getId());
		assertEquals(301, saved(2, "Say").getMessageType());
		assertEquals("std::string", saved(2, "Say").getFields().get(0).getCppType());
		assertEquals("room", saved(2, "Say").getFields().get(1).getName());
		assertEquals(3, this.<JComboBox<?>>get("moduleComboBox").getItemCount());
	}

	@Test
	public void saveKeepsTheTypeOfAnEditedMessage() throws Exception {
		// UseItem is edited in place. Its type 202 is kept, cell edits in the table reach the
		// field models, and the module still has two messages, so save replaced the message rather
		// than appending a copy.
		this.<JComboBox<?>>get("moduleComboBox").setSelectedIndex(1);
		this.<JComboBox<?>>get("messageComboBox").setSelectedIndex(1);
		addField(0, 3, "count", "");
		table().setValueAt("uid", 0, 1);
		table().setValueAt("user id", 0, 2);
		this.<JTextField>get("jTextField4").setText("use one item");
		this.<AbstractButton>get("saveBtn").doClick();
		MessageModel useItem = saved(1, "UseItem");
		assertEquals("use one item", useItem.getDesc());
		assertEquals(202, useItem.getMessageType());
		assertEquals(3, useItem.getFields().size());
		assertEquals("long long", useItem.getFields().get(2).getCppType());
		assertEquals("uid", useItem.getFields().get(0).getName());
		assertEquals("user id", useItem.getFields().get(0).getDesc());
		assertEquals(2, MessageUtil.loadMessages().get(1).getMessageModels().size());
	}

	@Test
	public void choosingAModuleOrMessageShowsIt() throws Exception {
		// Choosing a module shows its name and its first message; choosing a message shows its
		// name, desc and its two field rows.
		this.<JComboBox<?>>get("moduleComboBox").setSelectedIndex(1);
		assertEquals("bag", this.<JTextField>get("moduleName").getText());
		assertEquals("BagList", this.<JTextField>get("MessageName").getText());
		assertEquals(2, this.<JComboBox<?>>get("messageComboBox").getItemCount());
		this.<JComboBox<?>>get("messageComboBox").setSelectedIndex(1);
		assertEquals("UseItem", this.<JTextField>get("MessageName").getText());
		assertEquals("UseItem desc", this.<JTextField>get("jTextField4").getText());
		assertEquals(2, table().getRowCount());
	}
}
