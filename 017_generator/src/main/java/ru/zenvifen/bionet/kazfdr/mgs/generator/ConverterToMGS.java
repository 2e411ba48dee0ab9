package ru.zenvifen.bionet.kazfdr.mgs.generator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.Attribute;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.SAXSchemeParser;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects.Compartment;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects.IEntity;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects.MainSchemeContainer;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects.Reaction;

/**
 * Converts a parsed file into a math model. Call setData first to choose the file, then
 * run(IAction) to convert it. ERRORS is cleared at the start of both setData and run.
 */
public class ConverterToMGS
{
	private String	fileToParse										= "";
	@SuppressWarnings ("unused")
	private int		outputFormat									= -1;
	private ArrayList<String> ERRORS = null;
	private static final String ERROR_INPUT_EMPTY					= "The input information is not set or empty";
	private static final String ERROR_INPUT_WRONG_OBJECT			= "The input information is not supported";
	@SuppressWarnings ("unused")
	private static final String ERROR_INPUT_PARSE_ERROR			= "Can't parse the GeneNet file";
	@SuppressWarnings ("unused")
	private static final String ERROR_INPUT_GENENET_FILE_STRUCTURE	= "Can't parse the GeneNet file (not supported structure)";
	@SuppressWarnings ("unused")
	private static final String ERROR_INPUT_GENENET_FILE_CONTENT	= "Found errors in GeneNet file links";
	@SuppressWarnings ("unused")
	private static final String ERROR_GENERATION_MATH				= "Math model generating process with errors";
	@SuppressWarnings ("unused")
	private static final String ERROR_OUTPUT_FOLDER					= "can't create or find an output folder";
	private static final String ERROR_DIALOG_MSG					= "warnings and/or errors found";
	private static final String NEXT_LINE							= System.getProperty("line.separator");
	
	/**
	 * Maps each parsed object id to its model substance. createModelSubstances fills it and
	 * getSubstanceByID reads it. Nothing here clears it, so entries from earlier conversions on
	 * the same instance remain.
	 */
	private HashMap<String, IMMGSubstance>	idToSubstance;
	
	public ConverterToMGS()
	{
		super();
		ERRORS = new ArrayList<String>();	
		
		idToSubstance = new HashMap<String, IMMGSubstance>(); 
	}

	/**
	 * Opens the error dialog before returning. With no errors it returns an immutable empty list
	 * instead of ERRORS.
	 */
	private List getErrors()
	{
		showMyErrors();
		if (ERRORS.size() == 0)
		{
			return Collections.emptyList();
		}
		return ERRORS;
	}
	private boolean run()
	{
		boolean ret = false;

		emptyErrors();
		if (fileToParse == null || fileToParse.equals("")) {
			// 1. input file not choosen or invalid
			ERRORS.add(ERROR_INPUT_EMPTY);
		} else {
			//2. try to start convertation  
			ret = startConvertation();
		}

		return ret;
	}
	public boolean setData(Object inputData)
	{
		boolean ret = false;

		emptyErrors();
		ret = setInputData(inputData);
		return ret;
	}
	private void emptyErrors()
	{
		ERRORS.clear();
	}
	/*
	 * set data to convert, check format
	 */
	private boolean setInputData(Object inputData)
	{
		boolean ret = false;

		// Reset first so a rejected input leaves no earlier path for run to convert.
		fileToParse = "";
		if (!(inputData instanceof String))
		{
			// wrong data format ?
			ERRORS.add(ERROR_INPUT_WRONG_OBJECT);
		} else
		{
			String input = (String) inputData;
			// now check correctness of input and output parameters.
			if (input == null || input.equals(""))
			{
				ERRORS.add(ERROR_INPUT_EMPTY);
			} else
			{
				ret = true;
				fileToParse = input;
			}
		}
		return ret;
	}
	
	private boolean startConvertation()
	{
		boolean ret = false;
		IMMGSourceWorker	modelGeneratorAssistant =
							DriverForMathModelGenerator.getMMGobjectsFabric().getSourceWorker();
		//создаём нашу модель
		modelGeneratorAssistant.removeModel(fileToParse.substring(fileToParse.lastIndexOf(File.separator)+1));
		IMMGModel model = modelGeneratorAssistant.makeNewModel(fileToParse.substring(fileToParse.
											lastIndexOf(File.separator)+1), "info");
		System.out.println("Creating new model " + fileToParse.substring(fileToParse.
											lastIndexOf(File.separator)+1));
		//парсим файл GeneNet-ом
		SAXSchemeParser parser = new SAXSchemeParser();
		MainSchemeContainer top = parser.parse(fileToParse);
		
		//задаём фейковый набор данных
		top.addAtrib(new Attribute("attribute*localid", "**"));
		top.addAtrib(new Attribute("name", "_TOP_"));
		top.addAtrib(new Attribute("attribute*type", "compartment"));
		
		//наш "ноль"
		Compartment	cmp = new Compartment(top,null);
		//выбираем нейтральный стартовый счётчик
		top.setRCounter(0);
		top.setSCounter(0);
		//и ещё раз изменяем ссылки на реакции и субстанции, согласно полученного счётчика и ссылок
		top.validateReactionsAndSubstances(cmp);
		//теперь делаем дополнительного прохода по компартмент, для формирования списка задействованных линков
		top.assosiateLinks();
		//после чего уже запускаем создание объектов нашей модели
		startProcess(cmp, model);
		
		return ret;
	}
	
	/**
	 * All substances of the whole tree are created first, so reactions in any compartment can
	 * resolve ids through getSubstanceByID. The root compartment gets a null parent. Only its
	 * child compartments have their reactions converted; reactions held directly by the root are
	 * not read here.
	 */
	public void startProcess(Compartment cmp, IMMGModel model)
	{
		//an access to Philosophy constructors...
		IMMGobjectsFabric creationFabric = DriverForMathModelGenerator.getMMGobjectsFabric();
		//create a model Substances
		createModelSubstances(model, cmp, creationFabric);
		//а нам нужно создать сугубо новый компартмент!
		IMMGCompartment newCmp = creationFabric.makeCompartment(cmp.getName(),cmp.getFullName(),null);
		model.addCompartment(newCmp);
		//create the model RESTster
		for (IEntity ent: cmp.getCompartments())
		{
			//всё дерево компартментов должно быть созданным
			createMGSmodelByGeneNetStructure((Compartment )ent, model, newCmp);
		}
	}
	
	@SuppressWarnings ("unused")
	private void createModelSubstances(IMMGModel model, Compartment cmp,
										IMMGobjectsFabric fabric)
	{
		for (IEntity wrkSubstance : cmp.getEntities())
		{
			//creating
			IMMGSubstance sbst = fabric.makeSubstance(wrkSubstance.getName(), wrkSubstance.getType());
			//checking
			IMMGSubstance tmpSbst = model.containSubstance(sbst);
			if( tmpSbst != null) 
			{
				sbst = tmpSbst;
			} else
			{
				//TODO провекрка корректности
				model.addSubstance(sbst);
			}
			//записываем в память
			idToSubstance.put(wrkSubstance.getObjectID(), sbst);
		}
		//create a model RESTster
		for (IEntity ent: cmp.getCompartments())
		{
			//creating the model Substances
			createModelSubstances(model, (Compartment )ent, fabric);
		}
	}
	
	/**
	 * Функция преобразует структуру внутреннего формата Генета 
	 *  в структуру модели
	 * @param cmp  структура генета с компартментами, реакциями и субстанциями
	 * @param model   генерируемая модель
	 * @param parent  текущий, соответствующий новой Модели, родительский компартмент
	 */
	private void createMGSmodelByGeneNetStructure(Compartment cmp, IMMGModel model, IMMGCompartment parent)
	{
		/*
		 * для всех подструктур нужно создать "аналоги", согласно
		 * структуры модели при этом все новые структуры компартментов существуют
		 * ТОЛЬКО в рамках древовидной структуры компартментов, таким образом 
		 * при использовании линка в реакции нужно модель запрашивать, есть ли такой линк
		 * и если он создан, то использовать
		 */
		//an access to Philosophy constructors...
		IMMGobjectsFabric creationFabric = DriverForMathModelGenerator.getMMGobjectsFabric();
		//а нам нужно создать сугубо новый компартмент!
		IMMGCompartment newCmp = creationFabric.makeCompartment(cmp.getName(),cmp.getFullName(),parent);
		model.addCompartment(newCmp);
		//в дополнение к компартментам можно создавать подстанции, тыкаясь во все реакции и их линки
		//ВОТ только принадлежность подстанции соответствующему компартменту, нужно, видимо запросить из линков
		for (IEntity ent: cmp.getReactions())
		{
			Reaction rct = (Reaction )ent;
			//удаляем "регулирующие" реакции
			if (rct.getName().equals("regulatory event")) continue;
			IMMGReaction newRct = creationFabric.makeReaction(rct.isReversible(), rct.isEffectDirect(), newCmp);
			model.addReaction(newRct);
			//теперь "слинковываем всех"
			for (IEntity eSbst: rct.getSubstrates())
			{
				// Returns null for an id not recorded by createModelSubstances.
				IMMGSubstance subst = getSubstanceByID( eSbst.getObjectID());
				IMMGLink neLnk = creationFabric.makeLink(subst, newCmp);
				// A link is made for the substance in the current compartment. An existing equal
				// link is reused, so one substance in one compartment shares a single link across
				// reactions.
				IMMGLink tmpLnk = model.containLink(neLnk);
				if(tmpLnk != null) {
					neLnk = tmpLnk;
				} else		
				{
					model.addLink(neLnk);
				}
				newRct.addInput(neLnk);
			}
			//теперь "слинковываем всех", от которых зависим
			for (IEntity eSbst: rct.getProducts())
			{
				IMMGSubstance subst = getSubstanceByID(eSbst.getObjectID());
				IMMGLink neLnk = creationFabric.makeLink(subst, newCmp);
				IMMGLink tmpLnk = model.containLink(neLnk);
				if(tmpLnk != null) {
					neLnk = tmpLnk;
				} else		
				{
					model.addLink(neLnk);
				}
				newRct.addOutput(neLnk);
			}
			//заносим в нашу модель регуляторы для этой реакции
			//TODO здесь нужно позвать функцию работы с регуляторами
			for (IEntity eRgl: rct.getRegulation())
			{
				Reaction	regulator = (Reaction )eRgl;
				// Only the regulator's substrates become regulator links. Each link takes the
				// regulator's direction and influence.
				for (IEntity eSbst: regulator.getSubstrates())
				{
					IMMGSubstance subst = getSubstanceByID( eSbst.getObjectID());
					IMMGLink link = creationFabric.makeLink(subst, newCmp);
					IMMGLink tmpLnk = model.containLink(link);
					if(tmpLnk != null) {
						link = tmpLnk;
					} else		
					{
						model.addLink(link);
					}
					newRct.addRegulator(link,regulator.isEffectDirect(), regulator.getInfluence());
				}
			}
		}
		//продолжаем рекурсиво
		for (IEntity ent: cmp.getCompartments())
		{
			createMGSmodelByGeneNetStructure((Compartment )ent, model, newCmp);
		}
	}
	private IMMGSubstance getSubstanceByID( String objectID)
	{
		return idToSubstance.get(objectID);
	}
	
	
	private void showMyErrors()
	{
		Shell shell = new Shell();
		try
		{
			ErrorDialog errDlg = new ErrorDialog(shell,
					"CONVERTER ERRORS", ERROR_DIALOG_MSG, getErrorStatus(), IStatus.ERROR | IStatus.INFO);
			errDlg.open();
		} finally
		{
			shell.dispose();
		}
	}
	private IStatus getErrorStatus()
	{
		// MultiStatus starts at OK and takes the highest severity of its children. With INFO
		// children it becomes INFO, which the INFO bit of the dialog mask matches.
		MultiStatus multiStatus = new MultiStatus("ru.zenvifen.bionet.kazfdr.mgs.generator", IStatus.OK,
				"Several errors have occurred.", new Exception());
		Integer counter = 0;
		//попёрли вывод кошерно
		for (String error:ERRORS)
		{
			String	errMsg ="";
			counter++;
			// Each entry is numbered from 1, e.g. the second error becomes two line breaks, "MSG
			// #2", a line break, the text and a line break.
			errMsg += NEXT_LINE;
			errMsg += NEXT_LINE;
			errMsg += "MSG #";
			errMsg += counter.toString();
			errMsg += NEXT_LINE;
			errMsg += error;
			errMsg += NEXT_LINE;
			IStatus stat = new Status(IStatus.INFO,
					"ru.zenvifen.bionet.kazfdr.mgs.generator", errMsg);
			multiStatus.add(stat);
		}
		return multiStatus;
	}
	
	private class mgsErrorsDialog extends Dialog
	{

		private TextCellEditor TextCells;
		
		public mgsErrorsDialog(Shell parentShell)
		{
			super(parentShell);
		}
		@Override
		protected Control createDialogArea(Composite parent)
		{
			Composite comp = (Composite)super.createDialogArea(parent);
			// The cast relies on Dialog.createDialogArea giving its composite a GridLayout.
			GridLayout layout = (GridLayout)comp.getLayout();
			layout.numColumns = 1;
			TextCells = new TextCellEditor(comp);
			
			return comp;
		}
		/**
		 * TextCells exists only after createDialogArea has run, so call this afterwards.
		 */
		public void setData(List<String> errors)
		{
			TextCells.setValue(ERROR_DIALOG_MSG);
			
		}

	}
	public void dispose() {
		
	}
	public void init(IWorkbenchWindow window) {
		
	}
	/**
	 * Any exception from the conversion is printed and not rethrown, and the boolean result is
	 * dropped.
	 */
	public void run(IAction action) {
		try
		{
			run();
		} catch (Exception e)
		{
			e.printStackTrace();
			ERRORS.add(ERROR_INPUT_PARSE_ERROR + NEXT_LINE + e.toString());
		}
	}
	public void selectionChanged(IAction action, ISelection selection) {
		
	}
	public void showErrors()
	{
		// Called for the dialog it opens; the returned list is discarded.
		getErrors();
		
	}

	
}
