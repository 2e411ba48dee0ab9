/*
 * Builds a modal form dialog for picking a scheme file from the local disks: an upper tree shows
 * drives and folders, and a lower table lists the scheme files in the selected folder.
 * createFormContent gives the tree to ShemeFunctional, which supplies its content, and then wires
 * the listeners. Selecting a tree node rescans that folder into the table, and double-clicking a
 * node expands it one level. Selecting a table row stores the chosen file path, and
 * double-clicking a row closes the dialog. Callers read the path through getSelectedScheme, which
 * stays null until a row is selected.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.FormDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.xml.sax.SAXException;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.parsers.DOMSchemeHeaderXMLParser;
import ru.jalvivo.araneus.core.parsers.SAXArnSchemeHeaderParser;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.open.model.DiskNode;
import ru.jalvivo.araneus.core.ui.dialogs.open.model.FolderNode;
import ru.jalvivo.araneus.core.ui.dialogs.open.model.TreeNode;

public class OpenLocalSchemeDialog extends FormDialog {
	// Фильтр файлов схем по расширению
	class XMLFilter implements FilenameFilter {
		/**
		 * The check is case-sensitive, so "a.xml" passes while "a.XML" does not.
		 */
		public boolean accept(File dir, String name) {
			if (name.endsWith(".xml") || name.endsWith(".snm") || name.endsWith(".arn")) { // Расширение
				return true;
			} else {
				return false;
			}
		}
	}

	ShemeFunctional functional;
	public static String ATTRIBUTE_FILE_NAME = "fileName";
	public static String ATTRIBUTE_SOURCE = "schemeSource";
	public static String VALUE_SOURCE_DATABASE = "schemeSource_database";
	public static String VALUE_SOURCE_SYSTEM = "schemeSource_fileSystem";
	/**
	 * Folder of the last selected tree node; the table selection listener prefixes the chosen file
	 * name with it.
	 */
	private String path = "";
	/**
	 * Static, so the last chosen row text is shared by every instance of the dialog.
	 */
	private static String fileName = "";
	/**
	 * Stays null until a table row is selected, and is not reset when the tree selection changes.
	 */
	private String result = null;
	private TableTree treeShemes;
	Table tableShemes;

	public OpenLocalSchemeDialog(Shell parentShell) {
		super(parentShell);
		// The dialog is modal to its parent shell and sets only the title-bar trim bit.
		setShellStyle(SWT.PRIMARY_MODAL | SWT.TITLE);
	}

	protected void createFormContent(IManagedForm mform) {
		// Any failure while building is printed and the dialog opens with whatever was built so
		// far.
		try {
			functional = new ShemeFunctional();

			FormToolkit toolkit = mform.getToolkit();
			super.createFormContent(mform);
			ScrolledForm form = mform.getForm();
			form.setText(Messages.OpenLocalSchemeDialog_0);
			GridLayout layout = new GridLayout();

			layout.numColumns = 1;
			form.getBody().setLayout(layout);
			toolkit.decorateFormHeading(form.getForm());

			Composite c = toolkit.createComposite(form.getBody());
			layout = new GridLayout();
			layout.numColumns = 1;
			c.setLayout(layout);
			GridData gd = new GridData(GridData.FILL_BOTH);
			c.setLayoutData(gd);

			// Механизм для вывода содержимого(файлов/схем) диска/папки
			Section section = toolkit.createSection(c, Section.EXPANDED | Section.TITLE_BAR | Section.DESCRIPTION);
			Composite composite = toolkit.createComposite(section);
			composite.setLayout(new FillLayout());
			section.setText(Messages.OpenLocalSchemeDialog_8);
			section.setDescription(Messages.OpenLocalSchemeDialog_9);
			section.setClient(composite);
			gd = new GridData(GridData.FILL_BOTH);
			section.setLayoutData(gd);

			final TreeViewer tree = new TreeViewer(composite, SWT.BORDER);
			tree.setLabelProvider(new TreeLabelProvider());
			Tree t = tree.getTree();
			t.setBounds(10, 21, 263, 209);

			try {
				// A failure here is printed and leaves the tree empty, but the table section is
				// still built.
				functional.getFromLocal(tree); // Передаём в функционал
				// дерево для заполнения
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Отображение схем
			section = toolkit.createSection(c, Section.EXPANDED | Section.TITLE_BAR | Section.DESCRIPTION);
			composite = toolkit.createComposite(section);
			composite.setLayout(new FillLayout());
			section.setText(Messages.OpenLocalSchemeDialog_10);
			section.setDescription(Messages.OpenLocalSchemeDialog_11);
			section.setClient(composite);
			gd = new GridData(GridData.FILL_BOTH);
			section.setLayoutData(gd);

			// Таблица для указания на схемы
			treeShemes = new TableTree(composite, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
			// Closing relies on the selection listener having already set result from the clicked
			// row.
			treeShemes.getTable().addMouseListener(new MouseAdapter() {
				public void mouseDoubleClick(MouseEvent e) {
					dialogClose();
				}
			});
			tableShemes = treeShemes.getTable();

			// Слушает выбранные узлы в дереве
			tree.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					// An empty selection keeps the rows from the previous folder.
					if (event.getSelection().isEmpty()) {
						return;
					}
					if (event.getSelection() instanceof IStructuredSelection) {
						IStructuredSelection selection = (IStructuredSelection) event.getSelection();
						Iterator iterator = selection.iterator();
						TreeNode node = null;
						// Node and path end up as the last selected element; the tree is
						// single-selection, so there is one.
						while (iterator.hasNext()) {
							node = (TreeNode) iterator.next();
							path = "";
							path = node.getPath();
						}

						// The table is cleared first, so a node that is neither a disk nor a
						// folder leaves it empty.
						tableShemes.removeAll(); // Очистка таблицы
						// отображения
						// схем
						String[] children = null;
						if (node instanceof DiskNode || node instanceof FolderNode) {
							File dir = new File(path);
							XMLFilter filter = new XMLFilter();
							// File.list returns null when the path is not a readable directory,
							// and then no rows are added.
							children = dir.list(filter); // Получение массива
							// Файлов диска
						}
						if (children != null) {
							for (String element : children) {
								// This uses contains, not endsWith, so a name such as "a.xml.arn"
								// goes through both branches below.
								if (element.contains(".xml")) {
									try {
										DOMSchemeHeaderXMLParser parser = new DOMSchemeHeaderXMLParser();
										IScheme scheme = null;
										try {
											// If parsing throws, scheme stays null, and the
											// getAttribute call below throws; the empty outer
											// catch then skips the file.
											scheme = parser.parseHeader(path + File.separator + element);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										} catch (SAXException e) {
											e.printStackTrace();
										} catch (ParserConfigurationException e) {
											e.printStackTrace();
										}

										// Only XML files whose header carries a "dt" attribute are
										// listed.
										if (scheme.getAttribute("dt") != null) {
											final TableItem item = new TableItem(tableShemes, SWT.NONE);
											// Each row gets its own image, which is disposed
											// together with the row, including when removeAll
											// clears the table.
											final Image image = AbstractUIPlugin.imageDescriptorFromPlugin("ru.jalvivo.araneus.core.ui",
													"icons/scheme_icon16.png").createImage();
											item.setImage(image);
											item.addDisposeListener(new DisposeListener() {
												public void widgetDisposed(DisposeEvent ev) {
													image.dispose();
												}
											});
											item.setText(0, element);
										}
									} catch (Exception e) {
									}
								}
								if (element.contains(".snm") || element.contains(".arn")) {
									SAXArnSchemeHeaderParser parser = new SAXArnSchemeHeaderParser();
									// A .snm or .arn file is listed only if the ontology name in
									// its header matches one the ontology service knows; break
									// keeps it to one row per file.
									String ontologyName = parser.parse(path + File.separator + element);
									System.out.println("ONTNAME " + ontologyName);
									for (final String ontName : Araneus.getInstance().getOntologyService()
											.getOntologiesName()) {
										if (ontName.equals(ontologyName)) {
											final TableItem item = new TableItem(tableShemes, SWT.NONE);
											final Image image = AbstractUIPlugin.imageDescriptorFromPlugin("ru.jalvivo.araneus.core.ui",
													"icons/scheme_icon16.png").createImage();
											item.setImage(image);
											item.addDisposeListener(new DisposeListener() {
												public void widgetDisposed(DisposeEvent ev) {
													image.dispose();
												}
											});
											item.setText(0, element);
											break;
										}
									}
								}
							}
							tableShemes.redraw(); // Перерисовка таблицы
						}
					}

				}
			});

			// При двойном щелчке программа развернет следующий уровень
			tree.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) {
					if (event.getSelection() instanceof IStructuredSelection)
						try {
							functional.expandNode(event.getSelection(), tree);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			});

			tableShemes.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// For example, path "C:\schemes" and row "a.arn" give result
					// "C:\schemes\a.arn".
					OpenLocalSchemeDialog.fileName = ((TableItem) e.item).getText();
					result = path + File.separator + fileName;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the path of the last row selected, or null if no row was ever selected.
	 */
	public String getSelectedScheme() {
		return result;
	}

	public void show(Display display) {
	}

	public void setFilter(String filter) {

	}

	private void dialogClose() {
		close();

	}

}
