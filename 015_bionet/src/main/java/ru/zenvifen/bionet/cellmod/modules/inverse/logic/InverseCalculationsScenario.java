/*
 * Describes one genetic-algorithm inverse-problem run and carries it out with an external solver.
 * The GA settings live in a GAGaulSettings object that every setter and getter here passes
 * through, while the parent problem supplies the scripts, project, functional name and parameter
 * lines. execute prepares a work folder, writes the settings file, copies the starter, runs
 * gaInverser.exe in that folder, then loads the found parameters and the functional value back.
 * checkEtalon and execute work only with the first script of the parent, so the parent must hold
 * at least one script before either is called.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.logic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.FileUtil;
import ru.zenvifen.bionet.sibml.helpers.GridResult;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseScenario;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.objects.SibMLDirectProblem;
import ru.zenvifen.bionet.sibml.objects.SibMLInformation;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileWriter;

/**
 * Сценарий обратной задачи
 * 
 * 
 */
public class InverseCalculationsScenario extends SibMLInformation implements Serializable, ISibMLInverseScenario {

	private static final long serialVersionUID = 5466605923341899563L;

	/**
	 * Родительская задача
	 */
	private InverseProblemDescription parent;

	/**
	 * Created with the scenario and never replaced, so its Java defaults (null strings, zero
	 * numbers) are what reach the solver until the setters are called.
	 */
	private GAGaulSettings gaulSettings;

	public InverseCalculationsScenario(InverseProblemDescription problem) {
		parent = problem;
		gaulSettings = new GAGaulSettings();
	}

	/**
	 * Same as the one-argument constructor, and also gives the scenario its name; the name later
	 * prefixes the calculated-parameters file.
	 */
	public InverseCalculationsScenario(InverseProblemDescription problem, String name) {
		parent = problem;
		gaulSettings = new GAGaulSettings();
		setName(name);
	}

	/**
	 * Возвращает имя сценария
	 * 
	 * @return имя сценария
	 */
	public String getScenarioName() {
		return getName();
	}

	/**
	 * Задает имя сценария
	 * 
	 * @param scenarioName
	 *            - имя сценария
	 */
	public void setScenarioName(String scenarioName) {
		setName(scenarioName);
	}

	/**
	 * Возвращает тип кроссовера.
	 * 
	 * @return тип кроссовера.
	 */
	public String getCrossType() {
		return gaulSettings.getCrossType();
	}

	/**
	 * Возвращает тип задачи.
	 * 
	 * @return тип задачи.
	 */
	public String getElitismType() {
		return gaulSettings.getElitismType();
	}

	/**
	 * Возвращает имя конфигурационного файла.
	 * 
	 * @return имя конфигурационного файла.
	 */
	public String getIniFile() {
		// Always "config.cfg", because the settings object keeps the file name in a constant.
		return gaulSettings.getIniFile();
	}

	/**
	 * Возвращает количество итераций.
	 * 
	 * @return количество итераций.
	 */
	public int getIterations() {
		return gaulSettings.getIterations();
	}

	/**
	 * Возвращает тип модельной функции.
	 * 
	 * @return тип модельной функции.
	 */
	public String getModelType() {
		return gaulSettings.getModelType();
	}

	/**
	 * Возвращает тип мутации.
	 * 
	 * @return тип мутации.
	 */
	public String getMuteType() {
		return gaulSettings.getMuteType();
	}

	/**
	 * Возвращает требуемый размер популяции.
	 * 
	 * @return требуемый размер популяции.
	 */
	public int getPopSize() {
		return gaulSettings.getPopSize();
	}

	/**
	 * Возвращает вероятность кроссовера.
	 * 
	 * @return вероятность кроссовера.
	 */
	public double getProbCross() {
		return gaulSettings.getProbCross();
	}

	/**
	 * Возвращает вероятность мутации.
	 * 
	 * @return вероятность мутации.
	 **/
	public double getProbMute() {
		return gaulSettings.getProbMute();
	}

	/**
	 * Возвращает схему отбора.
	 * 
	 * @return Схема отбора.
	 */
	public String getSchemeType() {
		return gaulSettings.getSchemeType();
	}

	/**
	 * Возвращает начало последовательности ГПСЧ.
	 * 
	 * @return начало последовательности ГПСЧ.
	 */
	public long getSeed() {
		return gaulSettings.getSeed();
	}

	/**
	 * Возвращает тип селектирования.
	 * 
	 * @return тип селектирования.
	 */
	public String getSelectType() {
		return gaulSettings.getSelectType();
	}

	/**
	 * Устанавливает тип кроссовера.
	 * 
	 * @param crossType
	 *            тип кроссовера.
	 */
	public void setCrossType(String crossType) {
		gaulSettings.setCrossType(crossType);
	}

	/**
	 * Устанавливает тип задачи.
	 * 
	 * @param elitismType
	 *            тип задачи.
	 */
	public void setElitismType(String elitismType) {
		gaulSettings.setElitismType(elitismType);
	}

	/**
	 * Устанавливает имя конфигурационного файла.
	 * 
	 * @param iniFile
	 *            имя конфигурационного файла.
	 */
	public void setIniFile(String iniFile) {
		// The settings object drops this value, so the file name stays "config.cfg" whatever is
		// passed.
		gaulSettings.setIniFile(iniFile);
	}

	/**
	 * Устанавливает количество итераций.
	 * 
	 * @param iterations
	 *            количество итераций.
	 */
	public void setIterations(int iterations) {
		gaulSettings.setIterations(iterations);
	}

	/**
	 * Устанавливает тип модельной функции.
	 * 
	 * @param modelType
	 *            тип модельной функции.
	 */
	public void setModelType(String modelType) {
		gaulSettings.setModelType(modelType);
	}

	/**
	 * Устанавливает тип мутации.
	 * 
	 * @param muteType
	 *            тип мутации.
	 */
	public void setMuteType(String muteType) {
		gaulSettings.setMuteType(muteType);
	}

	/**
	 * Устанавливает требуемый размер популяции.
	 * 
	 * @param popSize
	 *            требуемый размер популяции.
	 */
	public void setPopSize(int popSize) {
		gaulSettings.setPopSize(popSize);
	}

	/**
	 * Устанавливает вероятность кроссовера.
	 * 
	 * @param probCross
	 *            вероятность кроссовера.
	 */
	public void setProbCross(double probCross) {
		gaulSettings.setProbCross(probCross);
	}

	/**
	 * Устанавливает вероятность мутации.
	 * 
	 * @param probMute
	 *            вероятность мутации.
	 */
	public void setProbMute(double probMute) {
		gaulSettings.setProbMute(probMute);
	}

	/**
	 * Устанавливает схему отбора. 
	 * 
	 * @param schemeType
	 *            Схема отбора.
	 */
	public void setSchemeType(String schemeType) {
		gaulSettings.setSchemeType(schemeType);
	}

	/**
	 * Устанавливает начало последовательности ГПСЧ. 
	 * 
	 * @param seed
	 *            начало последовательности ГПСЧ.
	 */
	public void setSeed(long seed) {
		gaulSettings.setSeed(seed);
	}

	/**
	 * Устанавливает тип селектирования.
	 * 
	 * @param selectType
	 *            тип селектирования.
	 */
	public void setSelectType(String selectType) {
		gaulSettings.setSelectType(selectType);
	}

	/**
	 * Возвращает строковое предтсавление для запуска ГА.
	 * 
	 * @return строковое предтсавление для запуска ГА.
	 */
	@Override
	public String toString() {
		// Gives the settings as "key value " pairs with a trailing space, e.g. fresh settings
		// start "model null cfg config.cfg seed 0 iter 0 ..."; execute appends this same text to
		// the command line it prints.
		return gaulSettings.toString();
	}

	/**
	 * Returns true only when the first script's etalon file parses into more than zero columns and
	 * more than one row of data.
	 */
	public boolean checkEtalon() {
		boolean ans = false;
		// Only the first script is used; an empty script collection makes next() throw
		// NoSuchElementException.
		ISibMLScript currentScript = parent.getScripts().iterator().next();
		ISibMLFileUnit etalon = currentScript.getInverseEhtalon();
		ArrayList<String> columnNames = new ArrayList<String>();
		// The column names for parsing come from the script's output variables, in their listed
		// order.
		for (ISibMLParametricString pp : currentScript.getOutDat().getVariables()) {
			columnNames.add(pp.getString());
		}
		GridResult etalonResult = new GridResult("name", columnNames);
		SibMLFactory.getSibmlFileParser().parseResultFile(etalonResult, etalon.getFileOfUnit());
		if (etalonResult.varcolumn > 0 && etalonResult.varraw > 1) {
			etalonResult = null;
			ans = true;
		}
		return ans;
	}

	/**
	 * Runs one inverse solve in the work directory ".0001" in the project's folder, the same name
	 * on every run. Returns the first line of value.inv as a number, or 100.0 when that file
	 * cannot be opened or read.
	 */
	public double execute(File systemProperties) {
		double ans = 100.0;
		ISibMLScript currentScript = parent.getScripts().iterator().next();
		// The work folder sits inside the project folder and is reused, so files left by a
		// previous run are still there.
		File workDir = new File(parent.getCurrentProject().getFileOfUnit().getAbsoluteFile() + File.separator + ".0001");

		System.out.println("Making directory: " + workDir.getAbsolutePath());
		workDir.mkdirs();
		// These result files are set on the script as its active result before prepareScript runs;
		// the finally block further down removes them again.
		ISibMLResultSet res = SibMLFactory.getSibmlElemsFabric().getResultSet("Inv");
		String scrName = currentScript.getName();
		// For a script named "s1" this gives "s1_Inv_Pkinetics.rst" in the work folder.
		res.setFileOfPrimeResult(new File(workDir + File.separator + scrName + "_Inv_Pkinetics.rst"));
		res.setFileOfPtResult(new File(workDir + File.separator + scrName + "_Inv_Tkinetics.rst"));
		res.setFileOfVarResult(new File(workDir + File.separator + scrName + "_Inv_Vkinetics.rst"));
		currentScript.setActivResult(res);
		System.out.println("Preparing script to modification..");
		SibMLDirectProblem.prepareScript(workDir, systemProperties, currentScript);
		System.out.println("Done.");
		// The solver reads this file through the "cfg" argument, so the name written here has to
		// be the one passed on the command line.
		File iniFile = new File(workDir + File.separator + gaulSettings.getIniFile());
		try {
			FileWriter fw = new FileWriter(iniFile);
			String lineSep = System.getProperty("line.separator");
			// Each parameter string from the parent becomes one line of the file, ended with the
			// platform line separator.
			String[] parameters = parent.getParametersToStrings();
			for (int i = 0; i < parameters.length; i++) {
				fw.write(parameters[i] + lineSep);
			}
			fw.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String runString = "";

		// The starter is taken from the system-properties folder and placed in the work folder,
		// whose converted path is handed to the solver as "runmod".
		File runmodBatFrom = new File(systemProperties.getAbsolutePath() + File.separator
				+ InverseProblemConfiguration.getRunmodStarterName());
		File runmodBatTo = new File(workDir.getAbsolutePath() + File.separator + InverseProblemConfiguration.getRunmodStarterName());
		try {
			FileUtil.CopyBytes(runmodBatFrom, runmodBatTo, true);
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// The printed string is built from the same values as the command list below; if an
		// argument is added or reordered, keep both in step so the log shows what really runs.
		runString += "runmod " + ConvertPathToCygwinStyle(runmodBatTo.getAbsolutePath()) + " ";
		runString += "pt_file " + currentScript.getActivResult().getFileOfPtResult().getName() + " ";
		// The etalon file name is given as the fixed text "etalon.###".
		runString += "etalon_file etalon.### ";
		runString += "vrc_evol " + currentScript.getActivEvolParameters().getFileOfUnit().getName() + " ";
		runString += "functional_type " + parent.getFunctionalName() + " ";
		runString += gaulSettings;
		System.out.println("Running the next string: " + runString);
		// Each key and each value is a separate list element, so paths and values reach the solver
		// unsplit by the shell.
		List<String> command = new ArrayList<String>();
		command.add(systemProperties.getAbsolutePath() + File.separator + "gaInverser.exe");
		command.add("runmod");
		command.add(ConvertPathToCygwinStyle(runmodBatTo.getAbsolutePath()));
		command.add("pt_file");
		command.add(currentScript.getActivResult().getFileOfPtResult().getName());
		command.add("etalon_file");
		command.add("etalon.###");
		command.add("vrc_evol");
		command.add(currentScript.getActivEvolParameters().getFileOfUnit().getName());
		command.add("functional_type");
		// String.valueOf turns a null functional name into the text "null" rather than failing.
		command.add(String.valueOf(parent.getFunctionalName()));
		addGaulArguments(command);
		try {
			// This copy inside the work folder has to happen before the process starts, since the
			// solver runs there.
			FileUtil.CopyBytes(new File(workDir, "f5__.prm"), new File(workDir, "file_n5_.mod"), true);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			System.out.println("Start solving inverse problem!");
			ProcessBuilder pb = new ProcessBuilder(command);
			// Running in the work folder lets the solver find the bare file names passed above,
			// such as the pt_file name.
			pb.directory(workDir);
			// Standard error is merged into standard output, so reading standard output to the end
			// drains everything the solver writes.
			pb.redirectErrorStream(true);
			Process p = pb.start(); // Этот метод запускает процес
			InputStream stdout = p.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));
			InputStream errIs = p.getErrorStream();
			InputStreamReader errisr = new InputStreamReader(errIs);
			String rd;
			try {
				// Output is echoed line by line until the process closes its stream, which is what
				// keeps this call waiting for the solver.
				while ((rd = reader.readLine()) != null) {
					System.out.println(rd);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			int OKFlag;

			// waitFor gives the exit code; exitValue below reads the same code again.
			OKFlag = p.waitFor();

			OKFlag = p.exitValue(); // Здесь код завершения
			p.destroy();

			// A non-zero exit code is only reported; the method still goes on to read whatever
			// result files exist.
			if (OKFlag == 0)
				System.out.println("Calculation finish:OK!");
			else
				System.out.println("Calculation finish: with errors!");

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Load result into base
		ISibMLVariablesDataContainer tmpContainer = currentScript.getParametersFileByName(getName()
				+ "calculated.inv");
		try {
			// If the script has no calculated-parameters file yet, one is created in its content
			// folder and registered with the script, named scenario name plus "calculated.inv".
			if (tmpContainer == null) {
				tmpContainer = SibMLFactory.getSibmlElemsFabric().getVariablesDataContainer();
				tmpContainer.setFileOfUnit(new File(currentScript.getFileOfProperty("CONTENTFOLDER") + File.separator + getName()
						+ "calculated.inv"));
				currentScript.addParametersFile(tmpContainer);
			}

			// Each line of paramsFound.inv holds a value and then a name in apostrophes.
			RandomAccessFile ansFile = new RandomAccessFile(workDir + File.separator + "paramsFound.inv", "r");
			String read = "";
			try {
				while ((read = ansFile.readLine()) != null) {
					// Splitting on apostrophes gives "0.5 " and "k1" for the line "0.5 'k1'", so
					// the value is 0.5 and the name is k1.
					StringTokenizer st = new StringTokenizer(read, "\'");
					Double tmpValue = Double.valueOf(st.nextToken().trim());
					String tmpName = st.nextToken();
					tmpName = tmpName.trim();
					Variable tmpPar = new Variable(tmpName);
					tmpPar.setInitialConcentr(tmpValue);
					try {
						// An existing variable with the same search name is removed first, so a
						// repeated run replaces the old value instead of adding a second entry.
						if (tmpContainer.getVariableByName(tmpPar.getSearchName()) != null)
							tmpContainer.removeVariableByName(tmpPar.getSearchName());
						tmpContainer.addVariable(tmpPar);
					} catch (SibMLAllReadyExistException e) {

						e.printStackTrace();
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SibMLAllReadyExistException e) {

		}
		try {
			// The container is written out even when paramsFound.inv could not be opened, and then
			// holds whatever it had before.
			SibMLFileWriter.writeSibMLVariableDataContainer(tmpContainer, true);
		} catch (SibMLAllReadyExistException e) {
			e.printStackTrace();
		}

		try {
			// Only the first line is read. If the file is missing or empty, ans stays 100.0.
			RandomAccessFile valueFile = new RandomAccessFile(workDir + File.separator + "value.inv", "r");
			String val;
			try {
				val = valueFile.readLine();
				System.out.println(val);
				// A text such as "0.0123" becomes 0.0123; a non-numeric first line throws
				// NumberFormatException, which is not caught here.
				if (val != null) ans = Double.valueOf(val);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not value.inv was read, so the active result set made for this run
			// is always taken off the script before returning.
			currentScript.removeResultSet(currentScript.getActivResult());
			currentScript.refresh();
		}
		return ans;
	}

	/**
	 * Appends the settings as key/value pairs in the same order and with the same keys as
	 * GAGaulSettings.toString, so the printed line and the real command agree.
	 */
	private void addGaulArguments(List<String> command) {
		command.addAll(Arrays.asList(
				"model", String.valueOf(gaulSettings.getModelType()),
				"cfg", String.valueOf(gaulSettings.getIniFile()),
				"seed", String.valueOf(gaulSettings.getSeed()),
				"iter", String.valueOf(gaulSettings.getIterations()),
				"popsize", String.valueOf(gaulSettings.getPopSize()),
				"pmut", String.valueOf(gaulSettings.getProbMute()),
				"pcross", String.valueOf(gaulSettings.getProbCross()),
				"schemetype", String.valueOf(gaulSettings.getSchemeType()),
				"elitismtype", String.valueOf(gaulSettings.getElitismType()),
				"selecttype", String.valueOf(gaulSettings.getSelectType()),
				"crosstype", String.valueOf(gaulSettings.getCrossType()),
				"muttype", String.valueOf(gaulSettings.getMuteType())));
	}

	/**
	 * Replaces each backslash with a forward slash and keeps everything else, e.g. "C:\w\run.bat"
	 * becomes "C:/w/run.bat"; the drive letter is left as it is.
	 */
	private String ConvertPathToCygwinStyle(String absolutePath) {
		String ans = "";
		char[] temp = absolutePath.toCharArray();
		for (char c : temp) {
			if (c == '\\')
				ans += "/";
			else
				ans += c;
		}
		return ans;
	}

	/**
	 * Doubles each backslash, e.g. "C:\w" becomes "C:\\w", which is how a backslash must appear
	 * inside a C++ string literal.
	 */
	private String ConvertPathToCPPStyle(String path) {
		String ans = "";
		char[] temp = path.toCharArray();
		for (char c : temp) {
			if (c == '\\')
				ans += "\\\\";
			else
				ans += c;
		}
		return ans;
	}

	/**
	 * Copies into the work folder first the files named by these properties of the first script,
	 * then four fixed files from the system-properties folder, each under its own file name.
	 */
	private void importScriptToFolder(File workDir, File systemProperties) {
		if (!workDir.exists()) {
			workDir.mkdirs();
		}
		ArrayList<String> importParams = new ArrayList<String>();
		importParams.add("MODELALLCNST");
		importParams.add("MODELALLDINPR");
		importParams.add("MODELCNST");
		importParams.add("MODELDINPR");
		importParams.add("MODELEVOLCNST");
		importParams.add("MODELEVOLDINPR");
		importParams.add("MODELEI");
		importParams.add("FILEN1");
		importParams.add("FILEN2");
		importParams.add("FILEN3");
		importParams.add("FILEN4");

		importParams.add("MODELBLCK");
		importParams.add("MODELMAP");
		importParams.add("MODELMOD");
		importParams.add("MODPC1");
		importParams.add("MODPC2");
		importParams.add("STRCTMOD");
		importParams.add("PRINTPROD");
		importParams.add("STRCTPRM");
		importParams.add("SYNONYMS");
		importParams.add("TRANSVEC");

		importParams.add("MODELSCRIPTNAME");
		String prop;
		for (Iterator<String> iter = importParams.iterator(); iter.hasNext();) {
			prop = iter.next();
			File from;
			try {
				// The first script is looked up again for every property; a failed copy is printed
				// and the loop goes on to the next file.
				ISibMLScript curr = parent.getScripts().iterator().next();
				from = curr.getFileOfProperty(prop);
				File To = new File(workDir.getAbsolutePath() + File.separator + from.getName());
				FileUtil.CopyBytes(from, To, true);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		importParams.clear();
		// The list is reused, and now holds plain file names looked up in the system-properties
		// folder rather than script property keys.
		importParams.add("apostrof.txt");
		importParams.add("blocks.prm");
		importParams.add("PR_.PRM");
		importParams.add("prdk_atrib.PRM");
		for (Iterator<String> iter = importParams.iterator(); iter.hasNext();) {
			prop = iter.next();
			File from;
			try {
				from = new File((systemProperties.getAbsolutePath() + File.separator + prop));
				File To = new File(workDir.getAbsolutePath() + File.separator + from.getName());
				FileUtil.CopyBytes(from, To, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The search name is the scenario name itself.
	 */
	public String getSearchName() {
		return getName();
	}
}
