/*
 * A modal SWT dialog that shows and edits the attributes of one scheme element, with rows laid out
 * from the ontology element named by that element's "attribute*type". Callers set the element with
 * setElement and then call open. open builds the shell, copies every existing attribute into the
 * shared data map as strings, fills the system, single and multiple panels, and runs the event
 * loop until the shell is disposed. Each editable widget writes its current text into data under
 * the attribute name. OK turns every entry of data into an attribute on the element and makes open
 * return 0, while Cancel or closing the window applies nothing from data and returns 1; links
 * created with the Add button are written to the element straight away, whichever way the dialog
 * ends.
 */
package ru.jalvivo.araneus.core.ui.dialogs.attributes;

import com.cloudgarden.resource.SWTResourceManager;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyReferenceParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyScalarParameter;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.dbcreate.CreateDBElementDialog;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

/**
 * Extends the SWT Dialog only to hold the parent shell; the visible window is a separate Shell
 * created in open.
 */
public class AttributesSWTDialog extends Dialog {

	private Shell dialogShell;
	private Group group1;
	private Button cancel;
	private Label gloID;
	private TableColumn editTableColumn;
	private Group group3;
	private Table singleTable;
	private Label yvalue;
	private Label xvalue;
	private Label type;
	private Label parIDvalue;
	private Label gloIDvalue;
	private Label locIDValue;
	private Label label5;
	private Label label4;
	private Label label3;
	private Label label2;
	private Label locID;
	private Button buttonOK;
	private Group group2;
	/**
	 * The element being edited; it must be set through one of the setElement methods before open,
	 * which dereferences it at once.
	 */
	private ISchemeElement element = null;
	private TableColumn columnValue;
	private TableColumn columnName;
	private TableColumn valueColumn;
	private TableColumn nameColumn;
	/**
	 * Attribute name to string value for everything OK will write back. It is seeded from the
	 * element, overwritten by the fill methods, and updated by editor listeners.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();
	private Button addMultipleButton;
	/**
	 * Lists the names of the ontology element's multiple parameters; the chosen name becomes both
	 * the new child's type and the name of the link attribute added to this element.
	 */
	private CCombo comboMultiple;
	private Composite composite1;
	private TableColumn multipleTableColumn1;
	private TableColumn multipleTableColumn3;
	private TableColumn multipleTableColumn;
	/**
	 * Multiple-valued rows: column 0 is the name, column 1 an editor or plain value, and column 2
	 * a reference button; it is rebuilt after each Add.
	 */
	private Table multipleTable;
	/**
	 * Stays 1 unless OK is pressed, so Cancel, the window close box or an exception all make open
	 * return 1.
	 */
	private int returnValue = 1;

	/**
	 * The style is kept by Dialog but never read; open always gives its shell DIALOG_TRIM with
	 * APPLICATION_MODAL.
	 */
	public AttributesSWTDialog(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * Blocks until the dialog shell is disposed and returns 0 after OK, otherwise 1. Nested
	 * dialogs opened from reference buttons or Add run their own loops inside this one.
	 */
	public int open() {
		// The looked-up ontology element is discarded; this runs before the try, so a missing
		// element or type attribute throws to the caller instead of being caught below.
		IOntology ontology = Araneus.getInstance().getSchemeService()
				.getActiveScheme().getOntology();
		ontology.getOntologyElement(element.getAttribute(
				"attribute*type").getValue().toString());
		IAttribute etype = element.getAttribute("attribute*type");
		try {
			Shell parent = getParent();
			// Application modal, so other windows take no input while this loop runs.
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			SWTResourceManager.registerResourceUser(dialogShell);
			dialogShell.setLayout(new FormLayout());
			{
				group3 = new Group(dialogShell, SWT.NONE);
				GridLayout group3Layout = new GridLayout();
				group3Layout.makeColumnsEqualWidth = true;
				group3.setLayout(group3Layout);
				FormData group3LData = new FormData();
				group3LData.width = 354;
				group3LData.height = 494;
				// Numerator 0 over 1000 plus an offset pins the group at a fixed 378 pixels from
				// the left and 12 from the top, to the right of the system group, which spans 13
				// to 361.
				group3LData.left = new FormAttachment(0, 1000, 378);
				group3LData.top = new FormAttachment(0, 1000, 12);
				group3.setLayoutData(group3LData);
				group3.setText("Multiple attributes");
				group3.setBackground(SWTResourceManager.getColor(255, 255, 255));
				{
					GridData composite1LData = new GridData();
					composite1LData.widthHint = 339;
					composite1LData.heightHint = 24;
					composite1 = new Composite(group3, SWT.NONE);
					FormLayout composite1Layout = new FormLayout();
					composite1.setLayout(composite1Layout);
					composite1.setLayoutData(composite1LData);
					composite1.setBackground(SWTResourceManager.getColor(255, 255, 255));
					{
						FormData comboMultipleLData = new FormData();
						comboMultipleLData.width = 286;
						comboMultipleLData.height = 18;
						// These attachments are fractions of the 339-wide composite: the combo
						// runs from about 0 to 290 pixels (339 × 856 / 1000), and the Add button
						// from about 294 (868 / 1000) to the right edge.
						comboMultipleLData.left = new FormAttachment(1, 1000, 0);
						comboMultipleLData.right = new FormAttachment(856, 1000, 0);
						comboMultipleLData.top = new FormAttachment(104, 1000, 0);
						comboMultipleLData.bottom = new FormAttachment(1020, 1000, 0);
						comboMultiple = new CCombo(composite1, SWT.BORDER);
						comboMultiple.setLayoutData(comboMultipleLData);
						comboMultiple.setBackground(SWTResourceManager.getColor(255, 255, 255));
						// Not editable, so only the listed parameter names can be chosen.
						comboMultiple.setEditable(false);
						// Each entry is the string form of a multiple parameter's name attribute,
						// in the order the ontology returns them.
						for (IOntologyParameter param : Araneus.getInstance().getSchemeService()
								.getActiveScheme().getOntology().getOntologyElement(etype.getValue().toString()).getMultipleParameters()) {
							comboMultiple.add(param.getAttribute("attribute*name").toString());
						}
					}
					{
						addMultipleButton = new Button(composite1, SWT.PUSH | SWT.CENTER);
						FormData addMultipleButtonLData = new FormData();
						addMultipleButtonLData.width = 45;
						addMultipleButtonLData.height = 23;
						addMultipleButtonLData.left = new FormAttachment(868, 1000, 0);
						addMultipleButtonLData.right = new FormAttachment(1001, 1000, 0);
						addMultipleButtonLData.top = new FormAttachment(62, 1000, 0);
						addMultipleButtonLData.bottom = new FormAttachment(1020, 1000, 0);
						addMultipleButton.setLayoutData(addMultipleButtonLData);
						addMultipleButton.setText("Add");
						addMultipleButton.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent evt) {
								addMultipleButtonWidgetSelected(evt);
							}
						});
					}
				}
				{
					multipleTable = new Table(group3, SWT.BORDER);
					GridData table1LData = new GridData();
					table1LData.widthHint = 320;
					table1LData.heightHint = 433;
					multipleTable.setLayoutData(table1LData);
					multipleTable.setHeaderVisible(true);
					{
						multipleTableColumn1 = new TableColumn(multipleTable, SWT.NONE);
						multipleTableColumn1.setText("Name");
						multipleTableColumn1.setWidth(130);
					}
					{
						multipleTableColumn = new TableColumn(multipleTable, SWT.NONE);
						multipleTableColumn.setText("Value");
						multipleTableColumn.setWidth(177);
					}

					{
						// The untitled narrow column holds the ">" reference buttons, which the
						// fill methods attach at column index 2.
						multipleTableColumn3 = new TableColumn(multipleTable, SWT.NONE);
						multipleTableColumn3.setWidth(24);
					}
					GridData multipleTableTreeLData = new GridData();
					multipleTableTreeLData.horizontalAlignment = GridData.FILL;
					multipleTableTreeLData.grabExcessHorizontalSpace = true;
					multipleTableTreeLData.grabExcessVerticalSpace = true;
					multipleTableTreeLData.verticalAlignment = GridData.FILL;
				}
			}
			{
				cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
				FormData cancelLData = new FormData();
				cancelLData.width = 75;
				cancelLData.height = 25;
				cancelLData.left = new FormAttachment(0, 1000, 674);
				cancelLData.top = new FormAttachment(0, 1000, 530);
				cancel.setLayoutData(cancelLData);
				cancel.setText("Cancel");
				// Closing without touching returnValue makes open return 1 and leaves the element
				// as it was, apart from any links Add has already written.
				cancel.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						dialogShell.close();
					}

					public void widgetDefaultSelected(SelectionEvent e) {

					}

				});
			}
			{
				group1 = new Group(dialogShell, SWT.NONE);
				// Two columns, so each caption label and the value label that follows it share one
				// row.
				GridLayout group1Layout = new GridLayout(2, false);
				group1Layout.makeColumnsEqualWidth = true;
				group1.setLayout(group1Layout);
				FormData group1LData = new FormData();
				group1LData.width = 348;
				group1LData.height = 123;
				group1LData.left = new FormAttachment(0, 1000, 13);
				group1LData.top = new FormAttachment(0, 1000, 12);
				group1.setLayoutData(group1LData);
				group1.setText("System attributes");
				group1.setBackground(SWTResourceManager.getColor(255, 255, 255));
				{
					locID = new Label(group1, SWT.NONE);
					FormData locIDLData = new FormData();
					locIDLData.width = 42;
					locIDLData.height = 15;
					locIDLData.left = new FormAttachment(0, 1000, 23);
					locIDLData.top = new FormAttachment(0, 1000, 34);
					GridData locIDLData1 = new GridData();
					locIDLData1.widthHint = 42;
					locIDLData1.heightHint = 15;
					locID.setLayoutData(locIDLData1);
					locID.setText("Local ID");
					locID.setBackground(SWTResourceManager.getColor(255, 255, 255));
				}
				{
					locIDValue = new Label(group1, SWT.NONE);
					GridData locIDValueLData = new GridData();
					locIDValue.setLayoutData(locIDValueLData);
					// The red "Empty" placeholder stays whenever fillSystemData cannot read the
					// matching attribute.
					locIDValue.setText("Empty");
					locIDValue.setBackground(SWTResourceManager.getColor(255, 255, 255));
					locIDValue.setForeground(SWTResourceManager.getColor(255, 0, 0));
				}
				{
					gloID = new Label(group1, SWT.NONE);
					GridData gloIDLData = new GridData();
					gloIDLData.widthHint = 53;
					gloIDLData.heightHint = 15;
					gloID.setLayoutData(gloIDLData);
					gloID.setText("Global ID");
					gloID.setBackground(SWTResourceManager.getColor(255, 255, 255));
				}
				{
					gloIDvalue = new Label(group1, SWT.NONE);
					GridData gloIDvalueLData = new GridData();
					gloIDvalue.setLayoutData(gloIDvalueLData);
					gloIDvalue.setText("Empty");
					gloIDvalue.setBackground(SWTResourceManager.getColor(255, 255, 255));
					gloIDvalue.setForeground(SWTResourceManager.getColor(255, 0, 0));
				}
				{
					label5 = new Label(group1, SWT.NONE);
					label5.setText("Parent ID");
					GridData label5LData = new GridData();
					label5LData.widthHint = 48;
					label5LData.heightHint = 15;
					label5.setLayoutData(label5LData);
					label5.setBackground(SWTResourceManager.getColor(255, 255, 255));
				}
				{
					parIDvalue = new Label(group1, SWT.NONE);
					GridData parIDvalueLData = new GridData();
					parIDvalue.setLayoutData(parIDvalueLData);
					parIDvalue.setText("Empty");
					parIDvalue.setBackground(SWTResourceManager.getColor(255, 255, 255));
					parIDvalue.setForeground(SWTResourceManager.getColor(255, 0, 0));
				}
				{
					label2 = new Label(group1, SWT.NONE);
					label2.setText("Type");
					GridData label2LData = new GridData();
					label2LData.widthHint = 53;
					label2LData.heightHint = 15;
					label2.setLayoutData(label2LData);
					label2.setBackground(SWTResourceManager.getColor(255, 255, 255));
				}
				{
					type = new Label(group1, SWT.NONE);
					GridData typeLData = new GridData();
					type.setLayoutData(typeLData);
					type.setText("Empty");
					type.setBackground(SWTResourceManager.getColor(255, 255, 255));
					type.setForeground(SWTResourceManager.getColor(255, 0, 0));
				}
				{
					label3 = new Label(group1, SWT.NONE);
					label3.setText("X");
					GridData label3LData = new GridData();
					label3LData.widthHint = 53;
					label3LData.heightHint = 15;
					label3.setLayoutData(label3LData);
					label3.setBackground(SWTResourceManager.getColor(255, 255, 255));
				}
				{
					xvalue = new Label(group1, SWT.NONE);
					GridData xvalueLData = new GridData();
					xvalue.setLayoutData(xvalueLData);
					xvalue.setText("Empty");
					xvalue.setBackground(SWTResourceManager.getColor(255, 255, 255));
					xvalue.setForeground(SWTResourceManager.getColor(255, 0, 0));
				}
				{
					label4 = new Label(group1, SWT.NONE);
					label4.setText("Y");
					GridData label4LData = new GridData();
					label4LData.widthHint = 53;
					label4LData.heightHint = 15;
					label4.setLayoutData(label4LData);
					label4.setBackground(SWTResourceManager.getColor(255, 255, 255));
				}
				{
					yvalue = new Label(group1, SWT.NONE);
					GridData yvalueLData = new GridData();
					yvalue.setLayoutData(yvalueLData);
					yvalue.setText("Empty");
					yvalue.setBackground(SWTResourceManager.getColor(255, 255, 255));
					yvalue.setForeground(SWTResourceManager.getColor(255, 0, 0));
				}
			}
			{
				group2 = new Group(dialogShell, SWT.NONE);
				GridLayout group2Layout = new GridLayout();
				group2Layout.makeColumnsEqualWidth = true;
				group2.setLayout(group2Layout);
				FormData group2LData = new FormData();
				group2LData.left = new FormAttachment(0, 1000, 12);
				group2LData.top = new FormAttachment(0, 1000, 159);
				group2LData.width = 348;
				group2LData.height = 347;
				group2.setLayoutData(group2LData);
				group2.setText("Single attributes");
				group2.setBackground(SWTResourceManager.getColor(255, 255, 255));
				{
					GridData singleTableLData = new GridData();
					singleTableLData.horizontalAlignment = GridData.FILL;
					singleTableLData.grabExcessHorizontalSpace = true;
					singleTableLData.grabExcessVerticalSpace = true;
					singleTableLData.verticalAlignment = GridData.FILL;
					// Single-valued rows use the same three columns as the multiple table: name,
					// value editor, reference button.
					singleTable = new Table(group2, SWT.BORDER);
					singleTable.setLayoutData(singleTableLData);
					singleTable.setHeaderVisible(true);
					{
						nameColumn = new TableColumn(singleTable, SWT.NONE);
						nameColumn.setText("Name");
						nameColumn.setWidth(130);
					}
					{
						valueColumn = new TableColumn(singleTable, SWT.NONE);
						valueColumn.setText("Value");
						valueColumn.setWidth(177);
					}
					{
						editTableColumn = new TableColumn(singleTable, SWT.NONE);
						editTableColumn.setWidth(24);
					}
				}
			}
			{
				buttonOK = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
				FormData buttonOKLData = new FormData();
				buttonOKLData.left = new FormAttachment(0, 1000, 587);
				buttonOKLData.top = new FormAttachment(0, 1000, 530);
				buttonOKLData.width = 75;
				buttonOKLData.height = 25;
				buttonOK.setLayoutData(buttonOKLData);
				buttonOK.setText("OK");
				buttonOK.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent evt) {
						buttonOKWidgetSelected(evt);
					}
				});
			}
			// Seeding happens before the fill methods run, so their values win for any key that
			// matches a parameter name. Attributes the ontology does not describe still pass
			// through data and are written back on OK.
			for (Object attrID : element.getAttributes().keySet()) {
				data.put(attrID.toString(), element.getAttribute(attrID).getValue().toString());
			}
			// The order of these calls sets the row order, and every fill call must come before
			// pack so the tables' contents count toward the shell size.
			fillSystemData();
			fillSingleData();
			fillMultipleData();
			dialogShell.layout();
			// pack sets the shell size from its children's preferred sizes, and center reads that
			// size, so pack must come first.
			dialogShell.pack();
			dialogShell.setForeground(SWTResourceManager.getColor(255, 255, 255));
			dialogShell.setBackground(SWTResourceManager.getColor(255, 255, 255));
			center(dialogShell);
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Standard SWT loop: the shell is disposed by OK, Cancel or the window close box,
			// which ends the loop and lets open return.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {

			// Any exception while building or running the dialog is only printed; the shell is
			// disposed so no half-built window remains, and open then returns whatever returnValue
			// holds.
			e.printStackTrace();
			if (dialogShell != null && !dialogShell.isDisposed()) {
				dialogShell.dispose();
			}
		}
		return returnValue;
	}

	/**
	 * Centres on the whole display rather than on the parent. For example, a 1920×1080 display and
	 * a 760×570 shell give left (1920−760)/2 = 580 and top (1080−570)/2 = 255.
	 */
	private void center(Shell shell) {
		Rectangle bds = shell.getDisplay().getBounds();
		Point p = shell.getSize();
		int nLeft = (bds.width - p.x) / 2;
		int nTop = (bds.height - p.y) / 2;
		shell.setBounds(nLeft, nTop, p.x, p.y);
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any case, so any other text gives false. An
	 * exception while reading the attribute also gives false, which makes a missing attribute
	 * count as not finalized.
	 */
	private boolean isFinalized() {
		try {
			return Boolean.parseBoolean(element.getAttribute("attribute*finalized").toString());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Each field has its own try, so a value that cannot be read leaves only its own label at
	 * "Empty" and the others are still filled. Values use the attribute's string form,
	 * upper-cased.
	 */
	private void fillSystemData() {
		try {
			locIDValue.setText(element.getAttribute("attribute*localid").toString().toUpperCase());
		} catch (Exception e1) {
		}
		try {
			gloIDvalue.setText(element.getAttribute("attribute*id").toString().toUpperCase());
		} catch (Exception e2) {

		}
		try {
			parIDvalue.setText(element.getAttribute("attribute*parentid").toString().toUpperCase());
		} catch (Exception e3) {

		}
		try {
			xvalue.setText(element.getAttribute("attribute*x").toString().toUpperCase());
		} catch (Exception e4) {

		}
		try {
			yvalue.setText(element.getAttribute("attribute*y").toString().toUpperCase());
		} catch (Exception e5) {

		}
		try {
			type.setText(element.getAttribute("attribute*type").toString().toUpperCase());
		} catch (Exception e6) {

		}
	}

	/**
	 * Adds rows to the single table in four groups: non-multiple scalars, the background colour
	 * row, every enum parameter, and non-multiple references. Each row's starting value is the
	 * parameter's initial value, replaced by the element's own value where one can be read.
	 */
	private void fillSingleData() {
		IAttribute type = element.getAttribute("attribute*type");

		List<IOntologyScalarParameter> paramsScalar = Araneus.getInstance()
				.getSchemeService().getActiveScheme().getOntology().getOntologyElement(type.getValue().toString())
				.getScalarParameters();
		for (IOntologyScalarParameter param : paramsScalar) {
			// Only scalars whose multiplicity is not "true" belong here; fillMultipleData takes
			// the rest.
			if (!Boolean.parseBoolean(param.getAttribute("attribute*multiplicity").toString())) {
				TableItem tableItem = new TableItem(singleTable, SWT.NONE);
				final String name = param.getAttribute("attribute*name").toString();
				String value = param.getAttribute("attribute*initial").toString();
				// The initial value goes into data first, so the key exists even when the element
				// has no such attribute.
				data.put(name, value);
				try {
					IAttribute currentAttr = element.getAttribute(name);
					// An expandable attribute keeps the initial value; only a non-expandable one
					// supplies its own value. A failed read is printed and also keeps the initial
					// value.
					if (!currentAttr.isExpandable()) {
						value = currentAttr.getValue().toString();
						data.put(name, value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A read-only red label is used only when the parameter is finalizeable and the
				// element is finalized. The label has no listener, so data keeps the value set
				// above.
				if (Boolean.parseBoolean(param.getAttribute("attribute*finalizeable").toString()) &&
						isFinalized()) {
					tableItem.setText(name);
					TableEditor editor = new TableEditor(singleTable);
					final Label label = new Label(singleTable, SWT.NONE);
					label.setText(value);
					label.setForeground(SWTResourceManager.getColor(255, 0, 0));
					label.setBackground(SWTResourceManager.getColor(255, 255, 255));
					editor.grabHorizontal = true;
					editor.setEditor(label, tableItem, 1);
				} else {
					tableItem.setText(name);
					TableEditor editor = new TableEditor(singleTable);
					final Text text = new Text(singleTable, SWT.NONE);
					text.setText(value);
					// name and text are final so the listener can capture them; each keystroke or
					// paste writes the full current text into data.
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent e) {
							data.put(name, text.getText());
						}
					});
					text.addKeyListener(new KeyListener() {
						public void keyReleased(KeyEvent e) {
							// data is also updated on every modification, so it always holds the
							// current text.
							data.put(name, text.getText());
							System.out.println("CHAGE " + name + " " + text.getText());
						}

						public void keyPressed(KeyEvent e) {
						}
					});

					editor.grabHorizontal = true;
					editor.setEditor(text, tableItem, 1);

				}
			}
		}

		// Background colour row, edited through a colour picker
		TableItem tableItem = new TableItem(singleTable, SWT.NONE);
		// Default used when the element has no readable, non-expandable colour attribute.
		String value = "Color {255,255,176}";
		data.put("attribute*colorback", value);
		try {
			IAttribute currentAttr = element.getAttribute("attribute*colorback");
			if (!currentAttr.isExpandable()) {
				value = currentAttr.getValue().toString();
				data.put("attribute*colorback", value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row shows the attribute key itself as its name.
		tableItem.setText("attribute*colorback");

		TableEditor editor = new TableEditor(singleTable);
		
		final Text text = new Text(singleTable, SWT.NONE);
		text.setText(value);
		// Only the picker writes to data. Text typed straight into this field is not stored,
		// because there is no modify listener.
		text.addMouseListener(new MouseListener() {
            public void mouseUp(MouseEvent e) {
            }

            public void mouseDown(MouseEvent e) {
        		ColorDialog colorDialog = new ColorDialog(text.getShell());
        		colorDialog.setText("ColorDialog");
        		// open returns null when the picker is cancelled, which leaves both text and data
        		// unchanged. A chosen colour is stored in RGB.toString form; picking pure red, for
        		// example, gives "RGB {255, 0, 0}".
        		RGB selectedColor = colorDialog.open();
        		if (selectedColor != null) {
        			text.setText(selectedColor.toString());
                    data.put("attribute*colorback", text.getText());
        		}
            }

            public void mouseDoubleClick(MouseEvent e) {
               
            }
        });
		

		editor.grabHorizontal = true;
		editor.setEditor(text, tableItem, 1);

		List<IOntologyEnumParameter> paramsEnum = Araneus.getInstance().getSchemeService().getActiveScheme()
				.getOntology().getOntologyElement(type.getValue().toString()).getEnumParameters();
		// Enum parameters are added without any multiplicity check, so all of them appear in the
		// single table.
		for (final IOntologyEnumParameter param : paramsEnum) {
			tableItem = new TableItem(singleTable, SWT.NONE);
			final String name = param.getAttribute("attribute*name").toString();
			System.out.println("NAME" + " " + name);
			tableItem.setText(name);
			value = param.getAttribute("attribute*initial").toString();
			data.put(name, value);
			editor = new TableEditor(singleTable);
			final CCombo combo = new CCombo(singleTable, SWT.NONE);
			combo.setBackground(SWTResourceManager.getColor(255, 255, 255));
			combo.setText(value);
			// Not editable, so the stored value can only change to one of the listed values.
			combo.setEditable(false);
			// A missing enum attribute keeps the initial value.
			try {
				IAttribute currentAttr = element.getAttribute(name);
				if (!currentAttr.isExpandable()) {
					value = currentAttr.getValue().toString();
					combo.setText(value);
					data.put(name, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Items are added after the text is set and are listed in getValuesList order.
			for (Object v : param.getValuesList()) {
				combo.add(v.toString());
			}

			combo.addSelectionListener(new SelectionListener() {
				// Stores the chosen item under the parameter name; the loops only print the whole
				// map to standard error before and after the change.
				public void widgetSelected(SelectionEvent e) {
					for (String key : data.keySet()) {
						System.err.println("PRE_ACTION " + " " + key + "=" + data.get(key));
					}
					System.out.println("ACTION " + " " + name + " " + combo.getText());
					data.put(name, combo.getText());
					for (String key : data.keySet()) {
						System.err.println("AFTER_ACTION " + " " + key + "=" + data.get(key));
					}
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			editor.grabHorizontal = true;
			editor.setEditor(combo, tableItem, 1);
		}

		List<IOntologyReferenceParameter> paramsRef = Araneus.getInstance().getSchemeService().getActiveScheme().getOntology()
				.getOntologyElement(type.getValue().toString()).getReferenceParameters();
		for (IOntologyReferenceParameter ref : paramsRef) {
			// Only references whose multiplicity is not "true" are shown here.
			if (!Boolean.parseBoolean(ref.getAttribute("attribute*multiplicity").toString())) {
				tableItem = new TableItem(singleTable, SWT.NONE);
				final String name = ref.getAttribute("attribute*name").toString();
				String value1 = ref.getAttribute("attribute*initial").toString();
				data.put(name, value1);
				try {
					IAttribute currentAttr = element.getAttribute(name);
					// Unlike scalars there is no expandable check: any readable value of the
					// element replaces the initial one.
					value1 = currentAttr.getValue().toString();
					data.put(name, value1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The value is plain cell text in column 1, not an editor, so a reference id
				// cannot be changed from this row.
				tableItem.setText(new String[] { name, value1 });
				editor = new TableEditor(singleTable);
				final Button button = new Button(singleTable, SWT.FLAT);
				button.setText(">");
				// The button keeps the name and id as they were at fill time; editReference
				// receives these, not the current content of data.
				button.setData("type", name);
				button.setData("id", value1);
				button.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						editReference(button.getData("type").toString(), button.getData("id").toString());
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				editor.setEditor(button, tableItem, 2);
				editor.grabHorizontal = true;
			}
		}

	}

	/**
	 * Mirrors the scalar and reference parts of fillSingleData for parameters whose multiplicity
	 * is "true". Failed reads are ignored without printing. It runs once from open and again after
	 * each Add.
	 */
	private void fillMultipleData() {
		IAttribute type = element.getAttribute("attribute*type");
		IOntologyElement oe = Araneus.getInstance().getSchemeService()
				.getActiveScheme().getOntology().getOntologyElement(type.getValue().toString());
		List<IOntologyScalarParameter> paramsScalar = oe.getScalarParameters();

		for (IOntologyScalarParameter param : paramsScalar) {
			if (Boolean.parseBoolean(param.getAttribute("attribute*multiplicity").toString())) {
				TableItem tableItem = new TableItem(multipleTable, SWT.NONE);
				final String name = param.getAttribute("attribute*name").toString();
				String value = param.getAttribute("attribute*initial").toString();
				data.put(name, value);
				try {
					// As in the single table, only a non-expandable attribute replaces the initial
					// value.
					IAttribute currentAttr = element.getAttribute(name);
					if (!currentAttr.isExpandable()) {
						value = currentAttr.getValue().toString();
						data.put(name, value);
					}
				} catch (Exception e) {

				}
				if (Boolean.parseBoolean(param.getAttribute("attribute*finalizeable").toString()) &&
						isFinalized()) {
					tableItem.setText(name);
					TableEditor editor = new TableEditor(multipleTable);
					final Label label = new Label(multipleTable, SWT.NONE);
					label.setText(value);
					label.setForeground(SWTResourceManager.getColor(255, 0, 0));
					label.setBackground(SWTResourceManager.getColor(255, 255, 255));
					editor.grabHorizontal = true;
					editor.setEditor(label, tableItem, 1);

				} else {
					tableItem.setText(name);
					TableEditor editor = new TableEditor(multipleTable);
					final Text text = new Text(multipleTable, SWT.NONE);

					text.setText(value);
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent e) {
							data.put(name, text.getText());
						}
					});
					text.addKeyListener(new KeyListener() {
						public void keyReleased(KeyEvent e) {
							data.put(name, text.getText());
						}

						public void keyPressed(KeyEvent e) {
						}
					});

					editor.grabHorizontal = true;
					editor.setEditor(text, tableItem, 1);
				}
			}
		}

		List<IOntologyReferenceParameter> paramsRef = Araneus.getInstance().getSchemeService().getActiveScheme()
				.getOntology().getOntologyElement(type.getValue().toString()).getReferenceParameters();
		for (IOntologyReferenceParameter ref : paramsRef) {
			if (Boolean.parseBoolean(ref.getAttribute("attribute*multiplicity").toString())) {
				TableItem tableItem = new TableItem(multipleTable, SWT.NONE);
				final String name = ref.getAttribute("attribute*name").toString();
				// This read sits outside the try, so an exception from getAttribute propagates out
				// of the method; only reading the value is guarded.
				IAttribute currentAttr = element.getAttribute(name);
				String value = ref.getAttribute("attribute*initial").toString();
				data.put(name, value);
				try {
					value = currentAttr.getValue().toString();
					data.put(name, value);
				} catch (Exception e) {

					
				}
				// Column 1 shows the id as plain text and column 2 gets the ">" button.
				tableItem.setText(new String[] { name, value });
				TableEditor editor = new TableEditor(multipleTable);
				final Button button = new Button(multipleTable, SWT.FLAT);
				button.setText(">");
				button.setData("type", name);
				button.setData("id", value);
				button.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						editReference(button.getData("type").toString(), button.getData("id").toString());
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				editor.setEditor(button, tableItem, 2);
				editor.grabHorizontal = true;
			}
		}
	}

	/**
	 * Unwraps the scheme element held by the editor-model element; later calls to either
	 * setElement replace it.
	 */
	public void setElement(Element element) {
		this.element = element.getSchemeElement();
		
		
	}

	public void setElement(ISchemeElement element) {
		this.element = element;
	}

	/**
	 * Does nothing, since open builds every widget; calling it before open or not changes nothing.
	 */
	public void create() {

	}

	/**
	 * Example: if data holds "attribute*x" → "120", then an attribute named "attribute*x" with
	 * value "120" is passed to element.addAttribute. Every entry is written back this way,
	 * including the attributes copied at open, each now in its string form.
	 */
	private void buttonOKWidgetSelected(SelectionEvent evt) {
		returnValue = 0;
		for (String key : data.keySet()) {
			String value = data.get(key);
			System.err.println("RESULT " + " " + key + " " + value);
			IAttribute attr = AraneusScheme.createAttribute(key, value);
			element.addAttribute(key, attr);
		}
		// Closing after returnValue is set to 0 makes open return 0.
		dialogShell.close();
	}

	/**
	 * Looks up the referenced element by id and opens a nested modal dialog on it, parented to the
	 * active workbench window. The nested result is ignored and this dialog's rows are not
	 * refreshed afterwards.
	 */
	private void editReference(String type, String id) {
		ISchemeElement element = Araneus.getInstance().getSchemeService().getSystemElement(id);
		AttributesSWTDialog dialog = new AttributesSWTDialog(Workbench.getInstance().getActiveWorkbenchWindow().getShell(),
				SWT.NONE);
		dialog.setElement(element);
		dialog.create();
		dialog.open();
	}

	private void addMultipleButtonWidgetSelected(SelectionEvent evt) {
		// The new child gets a random upper-cased UUID as its local id, and the chosen combo text,
		// trimmed, as its type.
		ISchemeElement child = Araneus.getInstance().getSchemeService().createSchemeElement();
		IAttribute attr = AraneusScheme.createAttribute("attribute*localid", UUID
				.randomUUID().toString().toUpperCase());
		child.addAttribute("attribute*localid", attr);
		attr = AraneusScheme.createAttribute("attribute*type", comboMultiple.getText().trim());
		child.addAttribute("attribute*type", attr);
		// The parent only gets a link when the database dialog (or, in local mode, the attributes
		// dialog) returns 0. The child is then registered, and the parent receives an attribute
		// named after the chosen parameter that holds the child's id.
		if (!Araneus.getInstance().getSettingsService().isLocalUsing()) {
			CreateDBElementDialog dialogDB = new CreateDBElementDialog(Workbench.getInstance().getActiveWorkbenchWindow()
					.getShell());
			dialogDB.setElement(child);
			dialogDB.create();
			// The size is set after create and before open so the database dialog opens at
			// 500×600.
			dialogDB.getShell().setSize(500, 600);
			if (dialogDB.open() == 0) {
				Araneus.getInstance().getSchemeService().addSystemElement(child);
				attr = Araneus.getInstance().getSchemeService().createAttribute(comboMultiple.getText().trim(),
						child.getAttribute("attribute*id").getValue());
				element.addAttribute(comboMultiple.getText().trim(), attr);
			}

		} else {

			AttributesSWTDialog dialog = new AttributesSWTDialog(Workbench.getInstance().getActiveWorkbenchWindow()
					.getShell(), SWT.NONE);
			dialog.setElement(child);
			dialog.create();
			// Without a database the child's local id serves as its id, under which it is
			// registered and linked as above.
			if (dialog.open() == 0) {
				// The id is added only after OK, so while the nested dialog is open the child has
				// a local id but no id.
				child.addAttribute("attribute*id", AraneusScheme.createAttribute("attribute*id",
						child.getAttribute("attribute*localid").getValue()));
				Araneus.getInstance().getSchemeService().addSystemElement(child);
				element.addAttribute(comboMultiple.getText().trim(), Araneus.getInstance().getSchemeService()
						.createAttribute(comboMultiple.getText().trim(), child.getAttribute("attribute*id").getValue()));
			}
		}
		// The editor controls are children of the table, not of its rows, so they must be disposed
		// before removeAll; otherwise the old editors would stay on screen over the rebuilt rows.
		for (Control control : multipleTable.getChildren()) {
			control.dispose();
		}
		multipleTable.removeAll();
		multipleTable.clearAll();
		// Refilling runs every time, even when the nested dialog was cancelled. It resets data for
		// multiple entries from their initial values and the element, so text typed in the
		// multiple table before Add is replaced by what the element holds.
		fillMultipleData();
	}
}
