/*
 * Wizard page that collects genetic-algorithm settings: iteration count, maximum population size,
 * random seed, evolution scheme, elitism, selection, crossover and mutation types, and the
 * crossover and mutation probabilities. The constructor builds maps from each Russian combo label
 * to an identifier string. createControl lays out two groups of labelled fields plus a reset
 * button, and setDefaultParameters fills every field with defaults, both when the page is built
 * and whenever that button is pressed. Combo items and map keys are the same literal strings, so a
 * selected item's text can be looked up in the matching map.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;

public class Page_02_03_GAProperties extends WizardPage {

	/**
	 * Each map is keyed by the exact display text added to the matching combo in createControl, so
	 * renaming an item in one place but not the other breaks the lookup. TreeMap sorts its keys,
	 * so map order differs from combo order and lookups must go by text, not by index.
	 */
	Map<String, String> schemetypes;
	Map<String, String> elitismtypes;
	Map<String, String> selecttypes;
	Map<String, String> crosstypes;
	Map<String, String> muttypes;

	private Button btnDefault;

	/**
	 * Package-private widget fields, assigned only in createControl, so they stay null until the
	 * wizard creates the page's controls.
	 */
	Text txtIter;
	Text txtPopsize;
	Text txtSeed;
	Combo cmbEvolScheme;
	Combo cmbElitismType;
	Combo cmbSelectionType;
	Combo cmbCrossType;
	Combo cmbMutType;
	Text txtCrossProb;
	Text txtMutProb;

	public Page_02_03_GAProperties(InverseProblemDescription configuration) {
		super("GA Properties");
		
		setTitle("Настройки Генетического Алгоритма");
		setDescription("По завершении настроек, при нажатии кнопки Finish, программа начинает расчет.");
		// The maps depend on no widgets, so they can be built here, before createControl runs.
		initArrays();
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);
				
		Group grp1 = new Group(composite, SWT.NULL);
		// Two columns pair each label with its input; FILL_HORIZONTAL on each input stretches it
		// across the remaining width.
		grp1.setLayout(new GridLayout(2, false));
		grp1.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		grp1.setText("Общие настройки");
				
		Label lblIter = new Label(grp1, SWT.NULL);
		lblIter.setText("Количество итераций");
		txtIter = new Text(grp1, SWT.SINGLE | SWT.BORDER);
		txtIter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtIter.setText("1000");
		
		Label lblPopSize = new Label(grp1, SWT.NULL);
		lblPopSize.setText("Максимальный размер популяции");
		txtPopsize = new Text(grp1, SWT.SINGLE | SWT.BORDER);
		txtPopsize.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPopsize.setText("100");

		Label lblSeed = new Label(grp1, SWT.NULL);
		lblSeed.setText("Зерно (инициализация датчика случайныъ чисел)");
		txtSeed = new Text(grp1, SWT.SINGLE | SWT.BORDER);
		txtSeed.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// These initial texts are overwritten by the setDefaultParameters call at the end of this
		// method, so the seed first shown is a random value, not 0.
		txtSeed.setText("0");

		Group grp2 = new Group(composite, SWT.NULL);
		grp2.setLayout(new GridLayout(2, false));
		grp2.setText("Настройки эволюционных параметров");
		
		Label lblEvolScheme = new Label(grp2, SWT.NULL);
		lblEvolScheme.setText("Эволюционная схема");
		// READ_ONLY stops free typing, so the chosen text is always one of the labels added below
		// and therefore a key of schemetypes; the other combos work the same way.
		cmbEvolScheme = new Combo(grp2, SWT.READ_ONLY);
		cmbEvolScheme.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbEvolScheme.add("Дарвинизм");
		cmbEvolScheme.add("Ламаркизм (родители)"); 
	    cmbEvolScheme.add("Ламаркизм (потомки)");
	    cmbEvolScheme.add("Ламаркизм (все)");
	    cmbEvolScheme.add("Болдуин (родители)");
	    cmbEvolScheme.add("Болдуин (потомки)");
	    cmbEvolScheme.add("Болдуин (все)");		
		
	    Label lblElitType = new Label(grp2, SWT.NULL);
		lblElitType.setText("Тип элитизма");
		cmbElitismType = new Combo(grp2, SWT.READ_ONLY);
		cmbElitismType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbElitismType.add("Оба родителя выживают");
		cmbElitismType.add("Один родитель выживает");
		cmbElitismType.add("Оба родителя погибают");
		cmbElitismType.add("Пересчет показателей для всех");
		
	    Label lblSelectionType = new Label(grp2, SWT.NULL);
		lblSelectionType.setText("Тип селекции");
		cmbSelectionType = new Combo(grp2, SWT.READ_ONLY);
		cmbSelectionType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbSelectionType.add("Случайная"); 
	    cmbSelectionType.add("Случайно ранжированная");
	    cmbSelectionType.add("Турнир 2");
	    cmbSelectionType.add("Турнир 3");
	    cmbSelectionType.add("Рулетка");
	    cmbSelectionType.add("Стохастическая");
	    cmbSelectionType.add("Агрессивная");
	    cmbSelectionType.add("Линейная");
		
		Label lblCrossType = new Label(grp2, SWT.NULL);
		lblCrossType.setText("Тип кроссовера");
		cmbCrossType = new Combo(grp2, SWT.READ_ONLY);
		cmbCrossType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbCrossType.add("Одноточечный"); 
	    cmbCrossType.add("Двухточечный");
	    cmbCrossType.add("Смешанный");
	    cmbCrossType.add("Mean"); 

		Label lblMutType = new Label(grp2, SWT.NULL);
		lblMutType.setText("Тип мутации");
		cmbMutType = new Combo(grp2, SWT.READ_ONLY);
		cmbMutType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmbMutType.add("Точечная"); 
	    cmbMutType.add("Многоточечная");
	    cmbMutType.add("Тотальная");
		
	    Label lblCrossProb = new Label(grp2, SWT.NULL);
	    lblCrossProb.setText("Вероятность кроссовер");
	    txtCrossProb = new Text(grp2, SWT.SINGLE | SWT.BORDER);
	    txtCrossProb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    // Entered as decimal text with a dot separator, matching the default written by
	    // setDefaultParameters.
	    txtCrossProb.setText("0.6");
	    
	    Label lblMutProb = new Label(grp2, SWT.NULL);
	    lblMutProb.setText("Вероятность мутации");
	    txtMutProb = new Text(grp2, SWT.SINGLE | SWT.BORDER);
	    txtMutProb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    txtMutProb.setText("0.1");
	    
	    // spacer between the settings groups and the defaults button
	    @SuppressWarnings("unused")
		Label lblBottomFiller = new Label(composite, SWT.VERTICAL); 

	    btnDefault = new Button(composite, SWT.PUSH);
		btnDefault.setText("Параметры по умолчанию");
		btnDefault.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Pressing the button restores the same defaults applied when the page is built,
				// including a freshly drawn seed.
				setDefaultParameters();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

		// Must run after every combo and text field exists, since setDefaultParameters
		// dereferences all of them; it also gives each read-only combo its first selection, which
		// nothing else in this method sets.
		setDefaultParameters();
		setControl(composite);
	}
	
	protected void setDefaultParameters() {
		// Index 0 is the first label added to each combo, e.g. Дарвинизм for the scheme and
		// Одноточечный for crossover.
		cmbCrossType.select(0);	   
		cmbElitismType.select(0);	   
		cmbEvolScheme.select(0);	   
		cmbMutType.select(0);
		cmbSelectionType.select(0);
		
	    txtCrossProb.setText("0.6");
	    txtIter.setText("1000");
	    txtMutProb.setText("0.1");
	    txtPopsize.setText("100");
	    // Math.random returns a double in [0, 1), so the seed field gets text such as 0.4172938
	    // and differs each time defaults are applied.
	    txtSeed.setText(Double.toString(Math.random()));		
	}
	
	private void initArrays() {
		// Values are the identifier strings each label stands for, e.g. Турнир 2 maps to bestof2.
		schemetypes = new TreeMap<String, String>();
	    schemetypes.put("Дарвинизм", "DARWIN"); 
	    schemetypes.put("Ламаркизм (родители)", "LAMARCK_PARENTS");
	    schemetypes.put("Ламаркизм (потомки)", "LAMARCK_CHILDREN");
	    schemetypes.put("Ламаркизм (все)", "LAMARCK_ALL");
	    schemetypes.put("Болдуин (родители)", "BALDWIN_PARENTS");
	    schemetypes.put("Болдуин (потомки)", "BALDWIN_CHILDREN");
	    schemetypes.put("Болдуин (все)", "BALDWIN_ALL");
	    
	    elitismtypes = new TreeMap<String, String>();
	    elitismtypes.put("Оба родителя выживают", "PARENTS_SURVIVE"); 
	    elitismtypes.put("Один родитель выживает", "ONE_PARENT_SURVIVES");
	    elitismtypes.put("Оба родителя погибают", "PARENTS_DIE");
	    elitismtypes.put("Пересчет показателей для всех", "RESCORE_PARENTS");
	    
	    selecttypes = new TreeMap<String, String>();
	    selecttypes.put("Случайная", "random"); 
	    selecttypes.put("Случайно ранжированная", "randomrank"); 
	    selecttypes.put("Турнир 2", "bestof2");
	    selecttypes.put("Турнир 3", "bestof3");
	    selecttypes.put("Рулетка", "roulette");
	    selecttypes.put("Стохастическая", "stochastic");
	    selecttypes.put("Агрессивная", "aggressive");
	    selecttypes.put("Линейная", "linearrank");
	    
	    crosstypes = new TreeMap<String, String>();
	    crosstypes.put("Одноточечный", "sp"); 
	    crosstypes.put("Двухточечный", "dp");
	    crosstypes.put("Смешанный", "mix");
	    crosstypes.put("Mean", "mean"); 
	    
	    muttypes = new TreeMap<String, String>();
	    muttypes.put("Точечная", "spd"); 
	    muttypes.put("Многоточечная", "mp");
	    muttypes.put("Тотальная", "ap");		
	}
	
	@Override
	public IWizardPage getNextPage() {
		// Delegates to WizardPage, which asks the wizard for the page that follows this one.
		return super.getNextPage();
	}
}
