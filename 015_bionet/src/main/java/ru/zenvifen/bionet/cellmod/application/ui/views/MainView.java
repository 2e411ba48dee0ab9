/*
 * Shows the current workspace as a tree in a workbench view and routes the user's double clicks
 * and context-menu choices to action objects. The content provider works out children on demand
 * from workspace, project, script, inverse-problem and variable-container objects, and wraps each
 * project's and script's lists in NamedCollection groups. The label provider chooses text and a
 * cached icon for each element, so the group names must stay the same in both providers. A
 * ProjectAdapter registered with the plugin's project manager updates the workspace list, writes
 * or removes project files, and refreshes the tree after each project event. createPartControl
 * must run before any callback or menu, since all of them use the viewer it creates, and dispose
 * unregisters the listener.
 */
package ru.zenvifen.bionet.cellmod.application.ui.views;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

import ru.zenvifen.bionet.cellmod.application.TestApplication;
import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.cellmod.application.actions.BuildScriptAction;
import ru.zenvifen.bionet.cellmod.application.actions.CalculateAction;
import ru.zenvifen.bionet.cellmod.application.actions.CalculateInverseProblemAction;
import ru.zenvifen.bionet.cellmod.application.actions.DefineInverseProblemAction;
import ru.zenvifen.bionet.cellmod.application.actions.DefineInverseProblemAlgorithmAction;
import ru.zenvifen.bionet.cellmod.application.actions.ImportObjectAction;
import ru.zenvifen.bionet.cellmod.application.actions.ImportProjectAction;
import ru.zenvifen.bionet.cellmod.application.actions.NewObjectAction;
import ru.zenvifen.bionet.cellmod.application.actions.OpenDataViewAction;
import ru.zenvifen.bionet.cellmod.application.actions.OpenEditorAction;
import ru.zenvifen.bionet.cellmod.application.actions.OpenResultAction;
import ru.zenvifen.bionet.cellmod.application.actions.OpenScriptAction;
import ru.zenvifen.bionet.cellmod.application.actions.ParseFileAction;
import ru.zenvifen.bionet.cellmod.application.actions.ProblemDefinitionAction;
import ru.zenvifen.bionet.cellmod.application.actions.ReBuildScriptAction;
import ru.zenvifen.bionet.cellmod.application.actions.RefreshAction;
import ru.zenvifen.bionet.cellmod.application.actions.RemoveObjectAction;
import ru.zenvifen.bionet.cellmod.application.actions.SaveProjectAction;
import ru.zenvifen.bionet.cellmod.application.actions.StartNewProjectAction;
import ru.zenvifen.bionet.cellmod.application.core.ProjectAdapter;
import ru.zenvifen.bionet.cellmod.application.core.ProjectListener;
import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInformation;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblem;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblemEtalon;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseScenario;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLSynonymsDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;
import ru.zenvifen.bionet.sibml.objects.SibMLWorkspace;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileRemover;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileWriter;

/**
 * @brief Главное окно представления для отображения дерева с активной рабочей
 *        областью. Данное представление отображает содержимое дерева SIBML
 *        объектов
 * 
 */
public class MainView extends ViewPart {
	/**
	 * Public view identifier; code that opens or looks up this view by id uses this string.
	 */
	public static final String ID = "testRCP.view.Main";
	/**
	 * Assigned in createPartControl and set to null in dispose; the listener callbacks, the
	 * double-click handler and the menu builder all read it without a null check.
	 */
	private TreeViewer projectTreeViewer; // указатель на дерево SIBML объектов

	/**
	 * @brief Класс отображения свойств текущего элемента дерева
	 * 
	 */
	private class ViewLabelProvider extends LabelProvider {
		/**
		 * Image cache keyed by icon path, so each path is turned into an Image once per label
		 * provider and reused for every element that needs it.
		 */
		private final Map<String, Image> icons = new HashMap<String, Image>();

		/**
		 * Creates the image from the plugin's descriptor on the first request for a path and
		 * stores it; later calls with the same path return the same Image, which stays alive until
		 * dispose.
		 */
		private Image getIcon(String path) {
			Image img = icons.get(path);
			if (img == null) {
				img = TestRCPPlugin.getImageDescriptor(path).createImage();
				icons.put(path, img);
			}
			return img;
		}

		/**
		 * Frees every image this provider created through getIcon. Workbench shared images are not
		 * in the map, because the workbench owns them and they must not be disposed here.
		 */
		public void dispose() {
			for (Image img : icons.values()) {
				img.dispose();
			}
			icons.clear();
			super.dispose();
		}

		/**
		 * @brief Возвращает название элемента дерева
		 */
		public String getText(Object element) {
			// Elements of any other type get an empty label.
			String ret = "";
			if (element instanceof NamedCollection) {
				ret = ((NamedCollection) element).getName();
			}
			// The checks are independent ifs, so when an element matches more than one type, the
			// last matching block sets the text.
			if (element instanceof Variable) {
				Variable wrk = (Variable) element;
				ret = wrk.getName().getString();
			}
			// File units are labelled with the name of their backing file, such as model.mod for a
			// file at /ws/prj/model.mod, and other information objects with their own name.
			if (element instanceof ISibMLInformation) {
				if (element instanceof ISibMLFileUnit) {
					ret = ((ISibMLFileUnit) element).getFileOfUnit().getName(); // если
																					// есть
																					// файл,
																					// то
																					// имя
																					// файла
				} else {
					ret = ((ISibMLInformation) element).getName();
				}
			}
			return ret;
		}

		/**
		 * @brief Возвращает изображение соответствующее определенному элементу
		 *        дерева
		 */
		public Image getImage(Object element) {
			// As in getText, each if overwrites ret, so the last matching type decides the icon;
			// for example, an inverse-problem etalon that is also a file unit ends with
			// file_obj.png from the final check.
			Image ret = null;
			if (element instanceof SibMLWorkspace) {
				ret = PlatformUI.getWorkbench().getSharedImages()
						.getImage(ISharedImages.IMG_TOOL_NEW_WIZARD);
			}
			if (element instanceof ISibMLProject) {
				// This path is built with File.separator, while the other icons use literal
				// forward slashes.
				ret = getIcon(
								File.separator + "icons" + File.separator
										+ "prj_obj.png");
			}
			if (element instanceof ISibMLMapData
					|| element instanceof ISibMLModData) {
				// The cast assumes every map or mod data object is also an ISibMLFileUnit.
				// Editable files get the file icon, and read-only ones get body_icon.gif.
				ISibMLFileUnit fu = (ISibMLFileUnit) element;
				if (fu.allowModify()) {
					ret = getIcon("/icons/file_obj.png");
				} else {
					ret = getIcon("/icons/body_icon.gif");
				}
			}
			if (element instanceof ISibMLVariablesDataContainer
					|| element instanceof ISibMLSynonymsDataContainer) {
				ret = getIcon("/icons/whatsnew.gif");
			}
			if (element instanceof Variable) {
				ret = getIcon("/icons/methpro_obj.png");
			}
			// Group nodes get the package icon, then switch to the empty-package icon when their
			// backing list is empty. The names compared below must match the strings passed to
			// NamedCollection in ViewContentProvider.getChildren exactly, otherwise the empty icon
			// is never chosen.
			if (element instanceof NamedCollection) {
				NamedCollection nc = (NamedCollection) element;
				ret = getIcon("/icons/package_obj.gif");
				if (nc.getName().equals("map файлы")) {
					// The project-level groups cast their parent to ISibMLProject, because
					// getChildren creates them with the project as parent.
					ISibMLProject proj = ((ISibMLProject) nc.getParent());
					if (proj.getMapFiles().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
				if (nc.getName().equals("mod файлы")) {
					ISibMLProject proj = ((ISibMLProject) nc.getParent());
					if (proj.getModFiles().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
				if (nc.getName().equals("скрипты")) {
					ISibMLProject proj = ((ISibMLProject) nc.getParent());
					if (proj.getScripts().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
				if (nc.getName().equals("начальные значения переменных")) {
					// The script-level groups cast their parent to ISibMLScript, matching the
					// parent given when getChildren builds them for a script.
					ISibMLScript scr = ((ISibMLScript) nc.getParent());
					if (scr.getInitialConcentrationFiles().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
				if (nc.getName().equals("значения констант")) {
					ISibMLScript scr = ((ISibMLScript) nc.getParent());
					if (scr.getParametersFiles().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
				if (nc.getName().equals("синонимы")) {
					ISibMLScript scr = ((ISibMLScript) nc.getParent());
					if (scr.getSynonymsFiles().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
				// The "результаты расчетов" group has no branch here and always keeps the package
				// icon; getChildren only creates it when results exist.
				if (nc.getName().equals("обратные задачи")) {
					ISibMLProject proj = ((ISibMLProject) nc.getParent());
					if (proj.getInverseProblems().isEmpty()) {
						ret = getIcon("/icons/empty_pack_obj.png");
					}
				}
			}
			if (element instanceof ISibMLInverseProblem) {
				ret = getIcon("/icons/data_set.gif");
			}
			if (element instanceof ISibMLOutDat) {
				ret = getIcon("/icons/file_obj.png");
			}
			if (element instanceof ISibMLResultSet) {
				ret = getIcon("/icons/report.gif");
			}
			if (element instanceof ISibMLInverseScenario) {
				ret = getIcon("/icons/smodel_modifiablerep.gif");
			}
			if (element instanceof ISibMLScript) {
				ISibMLScript s = (ISibMLScript) element;
				// The icon shows whether the script is ready to calculate, the same condition that
				// adds the built map and mod nodes and the calculation menu entries.
				if (s.isReadyToCalculate()) {
					ret = getIcon("/icons/script_wiz.gif");
				} else {
					ret = getIcon("/icons/macrodef_obj.gif");
				}
			}
			if (element instanceof ISibMLInverseProblemEtalon) {
				ret = getIcon("/icons/file_obj.png");
			}

			// Elements that match no known type fall back to the workbench warning icon instead of
			// having no image.
			if (ret == null) {
				ret = PlatformUI.getWorkbench().getSharedImages()
						.getImage(ISharedImages.IMG_OBJS_WARN_TSK);
			}
			return ret;
		}
	}

	/**
	 * @brief Класс построения структуры дерева отображения
	 * 
	 */
	private class ViewContentProvider implements IStructuredContentProvider, ITreeContentProvider {
		/**
		 * The root elements are just the children of the viewer input, which is the workspace
		 * given in createPartControl.
		 */
		public Object[] getElements(Object inputElement) {
			return getChildren(inputElement);
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		/**
		 * Builds a fresh list on every call and adds children for each type the element matches.
		 * NamedCollection wrappers are new objects each time, so their content always reflects the
		 * project's or script's lists at that moment.
		 */
		public Object[] getChildren(Object element) {
			ArrayList<Object> ret = new ArrayList<Object>();
			if (element instanceof SibMLWorkspace) {// дети у рабочей области --
													// все проекты
				SibMLWorkspace wrk = (SibMLWorkspace) element;
				// Projects are read by index from 0 to getProjectsSize()-1; with zero projects the
				// workspace has no children.
				int sz = wrk.getProjectsSize();
				if (sz > 0) {
					for (int i = 0; i < sz; i++) {
						ret.add(wrk.getProjectByIndex(i));
					}
				}
			}
			if (element instanceof ISibMLProject) { // дети у проекта -- mod,
													// map файлы, папка скрипты
													// и обратные задачи
				ISibMLProject wrk = (ISibMLProject) element;
				// Each project always gets these four groups, even when the lists are empty;
				// hasChildren returns true for every project to match.
				ret.add(new NamedCollection("map файлы", wrk.getMapFiles(), wrk));
				ret.add(new NamedCollection("mod файлы", wrk.getModFiles(), wrk));
				ret.add(new NamedCollection("скрипты", wrk.getScripts(), wrk));
				ret.add(new NamedCollection("обратные задачи", wrk
						.getInverseProblems(), wrk));
			}
			if (element instanceof ISibMLScript) { // у скрипта -- начальные
													// значения переменных,
													// параметры и поготовленные
													// к расчету карта и модель
				ISibMLScript wrk = (ISibMLScript) element;
				// Each script always gets its three data groups, then optional nodes in a fixed
				// order: out-dat file, inverse etalon, built map and mod, and the results group.
				ret.add(new NamedCollection("начальные значения переменных", wrk
						.getInitialConcentrationFiles(), wrk));
				ret.add(new NamedCollection("значения констант", wrk
						.getParametersFiles(), wrk));
				ret.add(new NamedCollection("синонимы", wrk.getSynonymsFiles(),
						wrk));
				// Nodes that are absent, returned as null, are skipped so the viewer never
				// receives a null child.
				ISibMLOutDat od = wrk.getOutDat();

				if (od != null) {
					ret.add(od);
				}
				ISibMLFileUnit ie = wrk.getInverseEhtalon();
				if (ie != null) {
					ret.add(ie);
				}
				// The built map and mod appear only once the script is ready to calculate; for a
				// script that is not, those two children are missing.
				if (wrk.isReadyToCalculate()) { // если подготовлены к расчету
												// то добавить готовые mod и map
					ret.add(wrk.getModelMap());
					ret.add(wrk.getModelMod());
				}
				// An empty result set adds no group, so a script with 0 results shows no results
				// branch.
				if (wrk.getResultSet().size() > 0) {// если результатов расчетов
													// есть, то на отдельной
													// ветке
					ret.add(new NamedCollection("результаты расчетов", wrk
							.getResultSet(), wrk));
				}
			}

			if (element instanceof ISibMLInverseProblem) {
				ISibMLInverseProblem wrk = (ISibMLInverseProblem) element;
				ret.addAll(wrk.getScenarios());
			}
			if (element instanceof ISibMLVariablesDataContainer) { // если есть
																	// переменные
																	// в
																	// контейнере
																	// то их как
																	// дети
																	// добавить
																	// в дерево
				ISibMLVariablesDataContainer wrk = (ISibMLVariablesDataContainer) element;
				ret.addAll(wrk.getVariables());
			}

			if (element instanceof NamedCollection) // дети названых множеств --
													// то что они содержат
			{
				ret.addAll(((NamedCollection) element).getChildren());
			}
			return ret.toArray();
		}

		/**
		 * Returns null for every element, so the viewer gets no parent links from this provider
		 * and the tree shape comes only from getChildren.
		 */
		public Object getParent(Object element) { // экземпляр предоставляет
													// только структуру этого
													// дерева и не хранит
													// ссылки на parent
			return null;
		}

		/**
		 * Must agree with getChildren, or the viewer shows an expand arrow on a node that turns
		 * out empty, or hides real children. Types not listed here report no children, even if
		 * getChildren would return some for them.
		 */
		public boolean hasChildren(Object element) { // определяется состоянием
														// самого элемента
			boolean ret = false;
			// Uses getProjects().size(), while getChildren counts with getProjectsSize(); both
			// must report the same number.
			if (element instanceof ISibMLWorkspace) {
				ret = ((ISibMLWorkspace) element).getProjects().size() > 0;
			}
			// Projects and scripts always report children because getChildren always adds their
			// group nodes.
			if (element instanceof ISibMLProject) {
				ret = true;
			}
			if (element instanceof ISibMLScript) {
				ret = true;
			}
			if (element instanceof ISibMLVariablesDataContainer) {
				ISibMLVariablesDataContainer wrk = (ISibMLVariablesDataContainer) element;
				ret = wrk.getVariables().size() > 0;
			}
			if (element instanceof NamedCollection) {
				ret = false;
				if (((NamedCollection) element).getChildren().size() > 0) {
					ret = true;
				}
			}
			if (element instanceof ISibMLInverseProblem) {
				ISibMLInverseProblem wrk = (ISibMLInverseProblem) element;
				ret = wrk.getScenarios().size() > 0;
			}
			return ret;
		}
	}

	/**
	 * @brief Обработчик события изменения данных проекта
	 */
	private final ProjectListener projectListener = new ProjectAdapter() {
		// Handles a project loaded from a file or created elsewhere. It is added only when no
		// project of that name is already in the workspace; otherwise an error box is shown. The
		// tree refreshes in both cases.
		@Override
		public void projectImported(final ISibMLProject project) { // проект был
																	// импортирова
																	// из
																	// файла или
																	// создан
			Object root = projectTreeViewer.getInput();
			// Callbacks do nothing unless the viewer input is a SibMLWorkspace, so the workspace
			// used as input is the one these events change.
			if (root instanceof SibMLWorkspace) {
				SibMLWorkspace rootObject = (SibMLWorkspace) root;
				Assert.isNotNull(rootObject);
				if (!rootObject.allreadyExistProject(project.getName())) {
					try {
						rootObject.addProject(project);
					} catch (SibMLAllReadyExistException e) {
						e.printStackTrace();
					}
				} else {
					MessageBox md = new MessageBox(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getShell(),
							SWT.ICON_ERROR | SWT.OK);
					md.setText("");// добавить перевод
					md.setMessage("Проект с именем " + project.getName()
							+ " уже существует.");
					md.open();
				}
				projectTreeViewer.refresh();
			}
		}

		// Handles a project built from scratch: it is given a location, written to disk, and then
		// added to the workspace.
		@Override
		public void projectAdded(final ISibMLProject project) { // проект был
																// создан
																// с нуля
			Object root = projectTreeViewer.getInput();
			if (root instanceof SibMLWorkspace) {
				SibMLWorkspace rootObject = (SibMLWorkspace) root;
				Assert.isNotNull(rootObject);
				if (!rootObject.allreadyExistProject(project.getName())) {
					try {

						// The project location must be set before writing so the writer has a
						// target. For example, a workspace at /data/ws and a project named cell
						// give /data/ws/cell.
						project.setFileOfUnit(new File(
								rootObject.getFileOfUnit().getAbsolutePath()
										+ File.separator + project.getName())); // путь
																				// состоит
																				// из
																				// рабочего
																				// пространства
																				// и
																				// имени
																				// самого
																				// проекта

						SibMLFileWriter.writeSibMLProject(project, false); // запись
																			// проекта
																			// в
																			// файл

						rootObject.addProject(project);
					} catch (SibMLAllReadyExistException e) {
						e.printStackTrace();
					}
				} else {
					MessageBox md = new MessageBox(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getShell(),
							SWT.ICON_ERROR | SWT.OK);
					md.setText("");
					md.setMessage("Проект с именем " + project.getName()
							+ " уже существует.");
					md.open();
				}
				projectTreeViewer.refresh();
			}
		}

		// Removes the project from the workspace list first and then deletes its files; the result
		// of the delete is only printed to standard output.
		@Override
		public void projectRemoving(final ISibMLProject project) {// удаление
																	// проекта
			Object root = projectTreeViewer.getInput();
			if (root instanceof SibMLWorkspace) {// изменение для рабочей области
				SibMLWorkspace rootObject = (SibMLWorkspace) root;
				Assert.isNotNull(rootObject);
				rootObject.removeProject(project); // удаление из списка
				System.out.println("removed?:"
						+ SibMLFileRemover.removeSibMLProject(project));
				projectTreeViewer.refresh();
			}
		}

		// Any change to a project's content just redraws the tree, so labels, icons and children
		// are worked out again from the model.
		@Override
		public void projectChanged(final ISibMLProject project) {
			projectTreeViewer.refresh();
		}
	};

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		// The label and content providers are set before setInput, so the viewer can build the
		// tree as soon as it has an input.
		projectTreeViewer = new TreeViewer(parent);
		projectTreeViewer.setLabelProvider(new ViewLabelProvider());
		projectTreeViewer.setContentProvider(new ViewContentProvider());

		// The input is whatever TestApplication.currW holds when the view is created; later events
		// change that object in place rather than replacing the input.
		projectTreeViewer.setInput(TestApplication.currW);

		// Registered after the viewer exists because every callback uses projectTreeViewer;
		// dispose removes it again.
		TestRCPPlugin.getProjectManager().addProjectListener(projectListener);

		addContextMenu();
		hookDoubleClickAction();
	}

	/**
	 * Opens the chosen element with the action that fits its type. Only a single selected element
	 * is handled; an empty or multiple selection does nothing.
	 */
	private void hookDoubleClickAction() {
		projectTreeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				ISelection selection = projectTreeViewer.getSelection();
				// The cast relies on a TreeViewer supplying a structured selection.
				IStructuredSelection sSelection = (IStructuredSelection) selection;
				if (!sSelection.isEmpty() && sSelection.size() == 1) {
					Object obj = sSelection.getFirstElement();
					if (obj instanceof ISibMLScript) {
						new OpenScriptAction(getSite().getWorkbenchWindow(),
								projectTreeViewer, obj, "").run();
					}
					if (obj instanceof ISibMLOutDat) {
						new OpenEditorAction(getSite().getWorkbenchWindow(),
								projectTreeViewer, obj, "").run();
					}
					if (obj instanceof ISibMLInverseProblemEtalon) {
						new OpenEditorAction(getSite().getWorkbenchWindow(),
								projectTreeViewer, obj, "Открыть файл").run();
					}
					// The cast assumes these four data types are also file units. Editable files
					// open in an editor, and read-only ones open in a data view.
					if (obj instanceof ISibMLMapData
							|| obj instanceof ISibMLModData
							|| obj instanceof ISibMLVariablesDataContainer
							|| obj instanceof ISibMLSynonymsDataContainer) {
						ISibMLFileUnit fu = (ISibMLFileUnit) obj;
						if (fu.allowModify()) {
							new OpenEditorAction(getSite().getWorkbenchWindow(),
									projectTreeViewer, obj, "").run();

						} else {
							new OpenDataViewAction(getSite()
									.getWorkbenchWindow(), projectTreeViewer,
									obj, "").run();
						}
					}
				}
			}
		});
	}

	/**
	 * Builds the tree's context menu, registers it with the site so other contributions can join
	 * it, and attaches it to the tree control.
	 */
	private void addContextMenu() {
		MenuManager menuMng = new MenuManager();
		// With remove-all-when-shown, the menu is emptied before every display and rebuilt by
		// menuAboutToShow, so the entries always match the current selection.
		menuMng.setRemoveAllWhenShown(true);
		menuMng.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				IWorkbenchWindow window = getSite().getWorkbenchWindow();
				// The "Новый" and "Импортирование" submenus are always shown with the
				// project-level action, and selection-specific entries are added to them later in
				// this method.
				MenuManager subManagerNew = new MenuManager("Новый");
				subManagerNew.add(new StartNewProjectAction(window));
				manager.add(subManagerNew);
				manager.add(new Separator("additions"));
				MenuManager subManagerImport = new MenuManager(
						"Импортирование");
				subManagerImport.add(new ImportProjectAction(window));
				manager.add(subManagerImport);

				manager.add(new Separator("additions"));
				// These submenus are created on every show but are added to the menu only for a
				// script that is ready to calculate.
				MenuManager subManagerDerect = new MenuManager("Прямая задача");
				MenuManager subManagerControl = new MenuManager(
						"Задача управления");
				MenuManager subManagerOpenResult = new MenuManager("Открыть");

				ISelection selection = projectTreeViewer.getSelection();
				if (selection instanceof IStructuredSelection) {
					IStructuredSelection sSelection = (IStructuredSelection) selection;
					// Entries that depend on the element appear only for a single selection;
					// otherwise only the two fixed submenus remain.
					if (!sSelection.isEmpty() && sSelection.size() == 1) {
						Object obj = sSelection.getFirstElement();

						if (obj instanceof ISibMLProject) {
							manager.add(new RefreshAction(projectTreeViewer,
									obj, "Обновить проект"));
							manager.add(new SaveProjectAction(projectTreeViewer,
									obj, "Записать проект"));

							manager.add(new Separator("additions"));
							// Both removal entries use the same action class and differ only in
							// their label text.
							manager.add(new RemoveObjectAction(window,
									"Исключить из рабочего пространства",
									projectTreeViewer, obj));
							manager.add(new RemoveObjectAction(window,
									"Удалить", projectTreeViewer, obj));
							manager.add(new Separator("additions"));

						}
						if (obj instanceof ISibMLInverseProblem) {
							manager.add(new DefineInverseProblemAlgorithmAction(
									window, projectTreeViewer, obj,
									"Обратная задача"));
						}
						if (obj instanceof ISibMLInverseScenario) {
							manager
									.add(new CalculateInverseProblemAction(
											projectTreeViewer, obj,
											"Обратная задача"));
						}
						if (obj instanceof ISibMLScript) {
							ISibMLScript s = (ISibMLScript) obj;
							manager.add(new RefreshAction(projectTreeViewer,
									obj, "Обновить скрипт"));
							manager.add(new Separator("additions"));
							manager.add(new OpenScriptAction(window,
									projectTreeViewer, obj, "Открыть скрипт"));
							manager.add(new ParseFileAction(window,
									projectTreeViewer, obj, "Проверить скрипт"));
							manager.add(new Separator("additions"));
							manager.add(new BuildScriptAction(window,
									projectTreeViewer, obj, "Собрать скрипт"));
							// Rebuild and calculation entries need a built script. For example, a
							// script that is not ready shows only refresh, open, check and build.
							if (s.isReadyToCalculate()) {
								manager.add(new ReBuildScriptAction(window,
										projectTreeViewer, obj,
										"Разобрать скрипт"));
								manager.add(new Separator("additions"));
								manager.add(subManagerDerect);
								manager.add(subManagerControl);
								subManagerDerect.add(new CalculateAction(
										window, projectTreeViewer, obj,
										"Прямая задача"));
								subManagerControl
										.add(new ProblemDefinitionAction(window,
												projectTreeViewer, obj,
												"Задача управления"));

								// The control calculation itself is offered only when the script
								// is also ready for control, while problem definition is available
								// as soon as the script can be calculated.
								if (s.isReadyToControl()) {
									subManagerControl
											.add(new CalculateAction(window,
													projectTreeViewer, obj,
													"Задача управления"));
								}
							}
						}

						if (obj instanceof ISibMLMapData) {
							ISibMLFileUnit fu = (ISibMLFileUnit) obj;
							// Editable map files get an editor and a syntax check, and read-only
							// ones get only a data view.
							if (fu.allowModify()) {

								manager.add(new OpenEditorAction(window,
										projectTreeViewer, obj,
										"Открыть map файл"));
								manager.add(new ParseFileAction(window,
										projectTreeViewer, obj,
										"Проверить map файл"));
							} else {
								manager.add(new OpenDataViewAction(window,
										projectTreeViewer, obj,
										"Открыть map файл"));
							}
						}
						if (obj instanceof ISibMLModData) {
							ISibMLFileUnit fu = (ISibMLFileUnit) obj;
							if (fu.allowModify()) {

								manager.add(new OpenEditorAction(window,
										projectTreeViewer, obj,
										"Открыть mod файл"));
								manager.add(new ParseFileAction(window,
										projectTreeViewer, obj,
										"Проверить mod файл"));
							} else {
								manager.add(new OpenDataViewAction(window,
										projectTreeViewer, obj,
										"Открыть mod файл"));
							}
						}
						// The cast assumes variable containers are file units. The synonyms
						// containers that the double-click handler opens get no entry here.
						if (obj instanceof ISibMLVariablesDataContainer) {
							ISibMLFileUnit fu = (ISibMLFileUnit) obj;
							if (fu.allowModify()) {

								manager.add(new OpenEditorAction(window,
										projectTreeViewer, obj, "Открыть файл"));
							} else {
								manager.add(new OpenDataViewAction(window,
										projectTreeViewer, obj, "Открыть файл"));
							}
						}

						// The results submenu is added to the menu before it is filled; the four
						// OpenResultAction entries share one class and differ only by label.
						if (obj instanceof ISibMLResultSet) {
							manager.add(subManagerOpenResult);
							manager.add(new Separator("additions"));

							manager.add(new RemoveObjectAction(window,
									"Удалить", projectTreeViewer, obj));
							subManagerOpenResult.add(new OpenResultAction(
									window, projectTreeViewer, obj,
									"Все переменные"));
							subManagerOpenResult.add(new OpenResultAction(
									window, projectTreeViewer, obj,
									"Производные"));
							subManagerOpenResult.add(new OpenResultAction(
									window, projectTreeViewer, obj,
									"Выборочные"));
							subManagerOpenResult.add(new OpenResultAction(
									window, projectTreeViewer, obj,
									"Конечные значения"));
						}

						if (obj instanceof ISibMLOutDat) {
							manager.add(new OpenEditorAction(window,
									projectTreeViewer, obj, "Открыть файл"));
						}

						if (obj instanceof ISibMLInverseProblemEtalon) {
							manager.add(new OpenEditorAction(window,
									projectTreeViewer, obj, "Открыть файл"));
						}

						// Group nodes add their entries to the shared New and Import submenus. The
						// name compared decides what kind of object is created, so it must match
						// the group names used by the content provider.
						if (obj instanceof NamedCollection) {
							NamedCollection nc = (NamedCollection) obj;
							if (nc.getName().equals("map файлы")) {
								subManagerNew.add(new NewObjectAction(window,
										projectTreeViewer, obj, "map файл"));
								subManagerImport.add(new ImportObjectAction(
										window, projectTreeViewer, obj,
										"map файл"));
							}
							if (nc.getName().equals("mod файлы")) {
								subManagerNew.add(new NewObjectAction(window,
										projectTreeViewer, obj, "mod файл"));
								subManagerImport.add(new ImportObjectAction(
										window, projectTreeViewer, obj,
										"mod файл"));
							}
							if (nc.getName().equals("скрипты")) {
								subManagerNew.add(new NewObjectAction(window,
										projectTreeViewer, obj, "скрипт"));
								subManagerImport.add(new ImportObjectAction(
										window, projectTreeViewer, obj,
										"скрипт"));
							}
							// The inverse problems group offers only creation, not import.
							if (nc.getName().equals("обратные задачи")) {
								subManagerNew.add(new DefineInverseProblemAction(
										window, projectTreeViewer, obj,
										"Обратная задача"));

							}

						}
					}
				}
			}

		});
		// The menu is created for the tree control and set on it, so it appears when the tree is
		// right-clicked.
		Menu menu = menuMng.createContextMenu(projectTreeViewer.getControl());
		projectTreeViewer.getControl().setMenu(menu);
		// Registering with the viewer as selection provider lets workbench menu contributions take
		// part and see the tree's selection.
		getSite().registerContextMenu(menuMng, projectTreeViewer);
	}

	public void setFocus() {
	}

	@Override
	public void dispose() {
		// The listener is removed before the viewer reference is cleared, so no project event
		// arrives later and reaches a null viewer.
		TestRCPPlugin.getProjectManager().removeProjectListener(projectListener);
		projectTreeViewer = null;
		super.dispose();
	}

}
