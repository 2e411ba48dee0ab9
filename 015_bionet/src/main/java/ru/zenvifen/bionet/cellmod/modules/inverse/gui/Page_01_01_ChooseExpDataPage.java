/*
 * Wizard page where the user moves the current project's scripts between an "available" list and a
 * "chosen" list. Moves happen through the two arrow buttons or by double-clicking an item. Each
 * move is copied into the shared InverseProblemDescription by resolving the shown name back to a
 * script with getScriptByName. The page counts as complete while the chosen list holds at least
 * one name. Before the wizard advances, getNextPage makes the parameter page rebuild its table
 * from the scripts chosen here.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import java.util.ArrayList;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class Page_01_01_ChooseExpDataPage extends WizardPage {

	/**
	 * Taken once from the configuration in the constructor; every script name shown in either list
	 * is turned back into a script object through it.
	 */
	private ISibMLProject 					currentProject;
	/**
	 * Shared with the other wizard pages: this page adds and removes scripts in it, and the
	 * parameter page later reads them back through getScripts.
	 */
	private InverseProblemDescription 		configuration;

	private List 							availableScriptsList;
	private List 							choosenScriptsList;
	private Button 							addExpDataButton;
	private Button 							removeExpDataButton;

	public Page_01_01_ChooseExpDataPage(InverseProblemDescription configuration) {
		
		super("Choosing experimental data");
		this.configuration = configuration;
		currentProject = configuration.getCurrentProject(); 
		
		setTitle("Выбор скриптов");
		setDescription("Выберите скрипты для адаптации. В текущей версии доступен только один скрипт");
		// Completeness is flipped only by the move listeners below, according to whether the
		// chosen list is empty.
		setPageComplete(false);

	}

	public void createControl(Composite parent) {

		// Only prints a message; building the page continues either way.
		if(currentProject == null) {
		  System.out.println("Error: the reference to current project is still underfined.");			
		}
	
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns: available list, button column, chosen list. The label row fills them in
		// the same order, so it needs an empty middle cell.
		GridLayout gridLayout = new GridLayout(3, false);
		composite.setLayout(gridLayout);

		// List of labels description layout 
		GridData glblData = new GridData();
		glblData.widthHint = 300;

		// List of experimental data layout
		GridData gData = new GridData();
		gData.horizontalAlignment = 64;
		gData.verticalAlignment = SWT.FILL;
		gData.widthHint = 300;
		gData.heightHint = 500;
		Label lbl1;

		// label for the first list
		lbl1 = new Label(composite, SWT.CENTER);
		lbl1.setText("Доступные скрипты");
		lbl1.setLayoutData(glblData);

		// label for the second list
		new Label(composite, SWT.VERTICAL);
		Label lbl3 = new Label(composite, SWT.CENTER);
		lbl3.setText("Выбранные скрипты");
		lbl3.setLayoutData(glblData);

		// the first exp data list
		Composite expDataCompo1 = new Composite(composite, SWT.NONE);
		expDataCompo1.setLayoutData(gData);
		expDataCompo1.setLayout(new FillLayout());
		// Without SWT.MULTI this list allows a single selection, while the chosen list below
		// allows several.
		availableScriptsList = new List(expDataCompo1, SWT.V_SCROLL | SWT.BORDER);
		initExpDataList();

		// buttons
		Composite buttCompo1 = new Composite(composite, SWT.NONE);
		buttCompo1.setLayout(new RowLayout(SWT.VERTICAL));
		// For SWT.ARROW buttons the alignment sets the arrow's direction: right for add, left for
		// remove.
		addExpDataButton = new Button(buttCompo1, SWT.ARROW);
		addExpDataButton.setAlignment(SWT.RIGHT);
		removeExpDataButton = new Button(buttCompo1, SWT.ARROW);
		removeExpDataButton.setAlignment(SWT.LEFT);
		initButtons();

		// The second exp data list
		Composite expDataCompo = new Composite(composite, SWT.NONE);
		expDataCompo.setLayoutData(gData);
		expDataCompo.setLayout(new FillLayout());
		choosenScriptsList = new List(expDataCompo, SWT.V_SCROLL
				| SWT.BORDER | SWT.MULTI);
		initChoosenDataList();

		setControl(composite);
		
	}

	private void initButtons() {

		addExpDataButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				// All indices are read before anything is removed, so every getItem sees the
				// original positions; remove(int[]) then deletes them in one call.
				int[] selectedItems = availableScriptsList.getSelectionIndices();
				for (int i : selectedItems) {
					String sName = availableScriptsList.getItem(i);
					choosenScriptsList.add(sName);
					configuration.addSibMLScript(currentProject.getScriptByName(sName));
					// Runs once per moved item; with an empty selection the loop is skipped and
					// completeness stays as it was.
					setPageComplete(true);
				}
				availableScriptsList.remove(selectedItems);				
			}

			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		removeExpDataButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				
				int[] selectedItems = choosenScriptsList.getSelectionIndices();
				for (int i : selectedItems) {
					String sName = choosenScriptsList.getItem(i);
					availableScriptsList.add(sName);
					configuration.removeSibMLScript(currentProject.getScriptByName(sName));
				}
				choosenScriptsList.remove(selectedItems);
				// Only an empty chosen list makes the page incomplete; removing two of three names
				// leaves it complete.
				if(choosenScriptsList.getItemCount() == 0) {
					setPageComplete(false);
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {}
		});
	}

	private void initExpDataList() {

		// The cast requires getScripts to return an ArrayList, or a ClassCastException is thrown;
		// names are listed in that list's order.
		ArrayList<ISibMLScript> availableScripts = (ArrayList <ISibMLScript> ) (currentProject.getScripts());
		for(ISibMLScript iscript : availableScripts) {
			availableScriptsList.add(iscript.getName());
		}
		
		availableScriptsList.addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {

				// A double-click moves only one item; -1 means nothing is selected, and then
				// nothing changes.
				int index = availableScriptsList.getSelectionIndex();
				if (index == -1) return;
				String sName = availableScriptsList.getItem(index);
				choosenScriptsList.add(sName);
				configuration.addSibMLScript(currentProject.getScriptByName(sName));
				setPageComplete(true);
				availableScriptsList.remove(index);	
			}

			public void mouseDown(MouseEvent e) {

			}

			public void mouseUp(MouseEvent e) {

			}
		});
	}

	private void initChoosenDataList() {

		choosenScriptsList.addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {

				// Same single-item move in the opposite direction, with the same empty-list
				// completeness rule as the remove button.
				int index = choosenScriptsList.getSelectionIndex();
				if (index == -1) return;
				String sName = choosenScriptsList.getItem(index);
				availableScriptsList.add(sName );
				configuration.removeSibMLScript(currentProject.getScriptByName(sName));
				choosenScriptsList.remove(index);
				if(choosenScriptsList.getItemCount() == 0) {
					setPageComplete(false);
				}

			}

			public void mouseDown(MouseEvent e) {

			}

			public void mouseUp(MouseEvent e) {

			}
		});
	}	
	
	/**
	 * Rebuilds the parameter page's table, and clears its stored parameters, before moving on.
	 * JFace also calls getNextPage from canFlipToNextPage, so this rebuild can run whenever button
	 * state is refreshed. The cast expects the wizard's getPage(2) to return that page.
	 */
	public IWizardPage getNextPage() {
		Page_01_02_TuneParametersPage nextPage = (Page_01_02_TuneParametersPage)((Wizard_01_InverseProblemSetup)getWizard()).getPage(2);
		nextPage.fillTable();
		return super.getNextPage();
	}

}
