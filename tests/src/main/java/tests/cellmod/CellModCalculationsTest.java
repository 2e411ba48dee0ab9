/*
 * Drives the started program through its project tree's context menu and wizards to build a
 * three-reaction script, run direct, inverse and control problems on it, and check the files and
 * model objects each job leaves. The tests run in @Order sequence and share state: the project
 * folder p, its content folder c and the application started once in start(). Later tests rely on
 * what earlier ones made; for example r1 from directProblem feeds openResults, runInverseScenario
 * and deleteResult. page, controls and select work on the open wizard from the UI thread through
 * Harness, while context, answer and wizard come from CellModProjectJobsTest.
 */
package tests.cellmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tests.cellmod.CellModProjectJobsTest.answer;
import static tests.cellmod.CellModProjectJobsTest.context;
import static tests.cellmod.CellModProjectJobsTest.element;
import static tests.cellmod.CellModProjectJobsTest.read;
import static tests.cellmod.CellModProjectJobsTest.settle;
import static tests.cellmod.CellModProjectJobsTest.text;
import static tests.cellmod.CellModProjectJobsTest.view;
import static tests.cellmod.CellModProjectJobsTest.wizard;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseCalculationsScenario;
import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.helpers.GridResult;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import tests.harness.Harness;

/**
 * CellMod's calculation jobs from the project tree's context menu, with the solver stand-ins in
 * build_data/template under the working directory, as the start command places them. The
 * model: a -> b (k1 = 0.5), b -> c (k2 = 0.2), c -> (k3 = 0.1), one reaction a script line.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class CellModCalculationsTest {

	/**
	 * Tree label paths: S is the script, R1 its result set made by directProblem, SC1 the inverse
	 * scenario made by defineInverseAlgorithm.
	 */
	static final String[] S = { "p", "скрипты", "s.cmp" };
	static final String[] R1 = { "p", "скрипты", "s.cmp", "результаты расчетов", "r1" };
	static final String[] SC1 = { "p", "обратные задачи", "inv1", "sc1" };
	/**
	 * Written after the initial values in s_din.vrp as that file's closing line.
	 */
	static final String END = " 0.0 '<I(++++)>' '<I(++++)>'\n";
	/**
	 * p is the project in a fresh temporary workspace; c = p/s is the script's content folder,
	 * where builds and runs write their files.
	 */
	static File p, c;
	static FutureTask<Object> app;

	/**
	 * A null to gives a reaction with no product: the header reads 1->0 and the second species
	 * line is left out, so mod("c", null, "k3", "0.1") names only <I(c)>.
	 */
	static String mod(String from, String to, String k, String value) {
		return " {bb}  <B(1->" + (to == null ? 0 : 1) + "),J(4)>.\n {pp}  <I(" + from + ")>" + (to == null ? "" : ";\n {pp}  <I(" + to + ")>")
				+ ".\n {ee}  <*type#(t)>.\n {cc}  <K(" + k + ")>.\n  " + value + "\n {ee}  <E(++++)>.\n {ee}  <E(++++)>.\n";
	}

	/**
	 * One script line binding component comp to m.map and to the mod file mod.
	 */
	static String line(String comp, String mod) {
		return " '<ACTCOMP#(" + comp + ") MAP_ADRES#%(m.map) MOD_ADRES#%(" + mod + ") stroka(+)>'\n";
	}

	@BeforeAll
	static void start() throws Exception {
		// The runtime folder is the parent of the OSGi configuration area; its build_data/template
		// is copied under user.dir, where the jobs find the solver files.
		File runtime = new File(new URL(System.getProperty("osgi.configuration.area")).toURI()).getParentFile();
		File template = new File(System.getProperty("user.dir"), "build_data/template");
		template.mkdirs();
		for (File f : new File(runtime, "build_data/template").listFiles())
			Files.copy(f.toPath(), new File(template, f.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		// The workspace handed to startOn is p's parent, the temporary directory.
		p = new File(Files.createTempDirectory("ws").toFile(), "p");
		p.mkdirs();
		c = new File(p, "s");
		CellModStartTest.write(new File(p, "m.map"), " '<A(x)>'\n '<e(++++)>'\n");
		CellModStartTest.write(new File(p, "k1.mod"), mod("a", "b", "k1", "0.5"));
		CellModStartTest.write(new File(p, "k2.mod"), mod("b", "c", "k2", "0.2"));
		CellModStartTest.write(new File(p, "k3.mod"), mod("c", null, "k3", "0.1"));
		// Three script lines, one per reaction, closed by the C line.
		CellModStartTest.write(new File(p, "s.cmp"), line("c1", "k1.mod") + line("c2", "k2.mod") + line("c3", "k3.mod") + " '<C(++++)>'\n");
		app = CellModStartTest.startOn(p.getParentFile());
	}

	@AfterAll
	static void stop() throws Exception {
		Harness.closeWorkbench();
	}

	static ISibMLScript script() throws Exception {
		return (ISibMLScript) element(S);
	}

	/** The open wizard dialog (UI thread), or null. */
	static WizardDialog dialog() {
		// Must run on the UI thread, since Display.getCurrent() is null elsewhere; JFace stores
		// the WizardDialog as its shell's data.
		for (Shell s : Display.getCurrent().getShells())
			if (s.isVisible() && s.getData() instanceof WizardDialog)
				return (WizardDialog) s.getData();
		return null;
	}

	/** The controls of this class on the current wizard page, in the order they were made. */
	static <T extends Control> List<T> controls(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Assumes a wizard is open; with none, dialog() is null and this throws.
		collect((Composite) dialog().getCurrentPage().getControl(), type, found);
		return found;
	}

	private static <T extends Control> void collect(Composite parent, Class<T> type, List<T> found) {
		// Depth-first and pre-order, so the tests' list indexes follow the widget tree's child
		// order.
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				collect((Composite) c, type, found);
		}
	}

	/**
	 * Like Runnable, but the body may throw, so page bodies can call throwing helpers.
	 */
	interface Fill {
		void run() throws Exception;
	}

	/** Does what the wizard page needs on the UI thread, then presses the button. */
	static void page(String button, Fill fill) throws Exception {
		// The wizard opens asynchronously after the menu pick, so this waits for it; filling and
		// pressing then happen in one UI-thread run, with no events in between.
		Harness.waitFor("a wizard", () -> dialog());
		Harness.ui(() -> {
			fill.run();
			Harness.press(dialog().getShell(), button);
			return null;
		});
	}

	/**
	 * Besides the Selection event, any other event kind (SWT.MouseUp here) also goes to the first
	 * arrow-style button on the page.
	 */
	static void select(org.eclipse.swt.widgets.List list, String item, int event) {
		list.setSelection(new String[] { item });
		list.notifyListeners(SWT.Selection, new Event());
		if (event != SWT.Selection)
			for (Button b : controls(Button.class))
				if ((b.getStyle() & SWT.ARROW) != 0) {
					b.notifyListeners(event, new Event());
					break;
				}
	}

	@Test
	@Order(1)
	void buildScript() throws Exception {
		// Success means a ready script, a s_mMap.map child in the tree, and the k2 rate 0.2
		// written into s_all.vrc.
		context(S, "Собрать скрипт");
		assertEquals("Сборка скрипта успешно завершена.", answer(SWT.OK));
		assertTrue(script().isReadyToCalculate());
		assertEquals("s_mMap.map", Harness.ui(() -> CellModProjectJobsTest.item("p", "скрипты", "s.cmp", "s_mMap.map").getText()));
		assertTrue(read(new File(c, "s_all.vrc")).contains(" 0.2 '<K(k2)>'"));
	}

	@Test
	@Order(2)
	void directProblem() throws Exception {
		// The input files are written before the refresh so the script picks them up.
		CellModStartTest.write(new File(c, "s_din.vrp"), " 1.0 '<I(a)>'\n 1.0 '<Sp(1)>'\n" + END);
		CellModStartTest.write(new File(c, "s_outDat.prm"), " '<I(c)>'\n '<I(++++)>' '<I(++++)>'\n");
		context(S, "Обновить скрипт");
		context(S, "Прямая задача", "Запустить на счет");
		wizard("Прямая задача", "r1");
		assertEquals("Расчет прямой задачи успешно завершен.", answer(SWT.OK));
		GridResult v = ((ISibMLResultSet) element(R1)).getVarResult();
		// 21 rows; exp(-5) matches a = 1.0 decaying at k1 = 0.5 for 10 time units, since a(t) =
		// e^(-0.5t).
		assertEquals(21, v.varraw);
		assertEquals(Math.exp(-5), v.grid.get(20).get(1), 1e-7);
		// run again under the same name, it keeps its last values
		context(S, "Прямая задача", "Запустить на счет");
		wizard("Прямая задача", "r1");
		assertEquals("Расчет прямой задачи успешно завершен.", answer(SWT.OK));
		assertTrue(new File(c, "s_r1_lastDot.vrp").exists());
	}

	@Test
	@Order(3)
	void openResults() throws Exception {
		// Each entry holds the menu label, the result file its view shows, and the expected column
		// count; every table has 21 rows.
		String[][] kinds = { { "Все переменные", "s_r1_Vkinetics.rst", "5" }, { "Производные", "s_r1_Pkinetics.rst", "5" },
				{ "Выборочные", "s_r1_Tkinetics.rst", "2" } };
		for (final String[] kind : kinds) {
			context(R1, "Открыть", kind[0]);
			IViewPart result = Harness.waitFor(kind[1], () -> view("testRCP.view.Result", kind[1]));
			Table table = Harness.ui(() -> {
				// resGrid is private, so it is read through reflection on the UI thread.
				Field f = result.getClass().getDeclaredField("resGrid");
				f.setAccessible(true);
				return (Table) f.get(result);
			});
			assertEquals(21, (int) Harness.ui(() -> table.getItemCount()));
			assertEquals(Integer.parseInt(kind[2]), (int) Harness.ui(() -> table.getColumnCount()));
		}
		context(R1, "Открыть", "Конечные значения");
		IViewPart last = Harness.waitFor("the last values", () -> view("testRCP.view.Data", "s_r1_lastDot.vrp"));
		assertTrue(Harness.ui(() -> text(last).getText()).contains("'<I(a)>'"));
		// Leaves only the main view open for the tests that follow.
		Harness.ui(() -> {
			for (IViewReference r : CellModStartTest.page().getViewReferences())
				if (!r.getId().equals("testRCP.view.Main"))
					CellModStartTest.page().hideView(r);
			return null;
		});
	}

	@Test
	@Order(4)
	void defineInverseProblem() throws Exception {
		context(new String[] { "p", "обратные задачи" }, "Новый", "Постановка обратной задачи");
		page("Next >", () -> {
			// Picks script s, then presses the first button on the page.
			select(controls(org.eclipse.swt.widgets.List.class).get(0), "s", SWT.Selection);
			controls(Button.class).get(0).notifyListeners(SWT.Selection, new Event());
		});
		page("Next >", () -> {
			Table table = controls(Table.class).get(0);
			for (TableItem item : table.getItems())
				if (item.getText().equals("<K(k1)>")) {
					item.setText(1, "0.2");
					item.setChecked(true);
					Event e = new Event();
					e.item = item;
					e.detail = SWT.CHECK;
					table.notifyListeners(SWT.Selection, e);
				}
		});
		page("Next >", () -> {
			Combo functional = controls(Combo.class).get(0);
			// Combo.select fires no event either; index 1 gives MSDFunctional.
			functional.select(1);
			functional.notifyListeners(SWT.Selection, new Event());
		});
		page("Finish", () -> controls(Text.class).get(0).setText("inv1"));
		assertTrue(answer(SWT.OK).startsWith("Обратная задача поставленна."));
		InverseProblemDescription problem = (InverseProblemDescription) element("p", "обратные задачи", "inv1");
		assertEquals("MSDFunctional", problem.getFunctionalName());
		assertEquals(List.of("'<K(k1)>'\t0.2\t0.05\t5.0"), List.of(problem.getParametersToStrings()));
	}

	@Test
	@Order(5)
	void defineInverseAlgorithm() throws Exception {
		context(new String[] { "p", "обратные задачи", "inv1" }, "Определить алгоритм расчета");
		page("Next >", () -> {});
		page("Next >", () -> {
			List<Text> texts = controls(Text.class);
			// Text fields in creation order: 6 iterations, population 8, and 0.25, which comes
			// back as seed 250; combo indexes 2 and 3 give bestof2 and mean.
			texts.get(0).setText("6");
			texts.get(1).setText("8");
			texts.get(2).setText("0.25");
			texts.get(4).setText("0.5");
			controls(Combo.class).get(2).select(2);
			controls(Combo.class).get(3).select(3);
		});
		page("Finish", () -> controls(Text.class).get(0).setText("sc1"));
		// Finish shows no message box, so settle waits for the action to end.
		settle();
		InverseCalculationsScenario scenario = (InverseCalculationsScenario) element(SC1);
		assertEquals("bestof2", scenario.getSelectType());
		assertEquals("mean", scenario.getCrossType());
		assertEquals(6, scenario.getIterations());
		assertEquals(8, scenario.getPopSize());
		assertEquals(250, scenario.getSeed());
	}

	@Test
	@Order(6)
	void runInverseScenario() throws Exception {
		context(SC1, "Запустить на счет");
		// The first run fails because etalon.### does not exist yet.
		assertTrue(answer(SWT.OK).startsWith("Ошибка в файле экспериментальных данных (etalon.###)."));
		// the experimental data: c of the direct problem r1
		String etalon = "<S#(s)> script N=           1\n\n     TIME                 P\n     TIME\n";
		for (List<Double> row : ((ISibMLResultSet) element(R1)).getPtResult().grid)
			etalon += " " + row.get(0) + " " + row.get(1) + "\n";
		CellModStartTest.write(new File(c, "etalon.###"), etalon);
		context(SC1, "Запустить на счет");
		String message = answer(SWT.OK);
		// (?s) lets .* span lines; \S+ gives back the trailing period, so "отклонения: 3.2E-6.
		// rest" yields 3.2E-6.
		double value = Double.parseDouble(message.replaceAll("(?s).*отклонения: (\\S+)\\.\\s.*", "$1"));
		assertTrue(value < 1e-4, message);
		double k1 = script().getParametersFileByName("sc1calculated.inv").getVariableByName("<K(k1)>").getInitialConcentr();
		// Starting from 0.2, the fit has to land within 0.05 of the model's 0.5.
		assertEquals(0.5, k1, 0.05);
		assertTrue(message.contains("sc1calculated.inv"));
		assertTrue(read(new File(c, "sc1calculated.inv")).contains("'<K(k1)>'"));
	}

	@Test
	@Order(7)
	void deleteResult() throws Exception {
		context(R1, "Удалить");
		// YES confirms the delete; the question names r1.
		assertTrue(answer(SWT.YES).contains("r1"));
		assertTrue(script().getResultSet().isEmpty());
		assertFalse(new File(c, "s_r1_Vkinetics.rst").exists());
	}

	@Test
	@Order(8)
	void defineControlProblem() throws Exception {
		// Empty fills accept a page as it stands; Finish follows eight Next presses.
		context(S, "Задача управления", "Постановка задачи");
		page("Next >", () -> {});
		page("Next >", () -> {});
		page("Next >", () -> {
			// The MouseUp goes to the page's arrow button after <K(k2)> is selected.
			select(controls(org.eclipse.swt.widgets.List.class).get(0), "<K(k2)>", SWT.MouseUp);
		});
		page("Next >", () -> {
			List<Text> texts = controls(Text.class);
			// The fourth and fifth fields set the bounds that show up as LB|(0.0),RB|(1.0) in the
			// mod file.
			texts.get(3).setText("0.0");
			texts.get(4).setText("1.0");
		});
		page("Next >", () -> {});
		page("Next >", () -> {});
		page("Next >", () -> {
			select(controls(org.eclipse.swt.widgets.List.class).get(0), "<I(c)>", SWT.Selection);
		});
		page("Next >", () -> {
			// Добавить is searched inside the page, not the dialog shell; func.tab ends up holding
			// 10.0.
			controls(Text.class).get(1).setText("10");
			Harness.press((Composite) dialog().getCurrentPage().getControl(), "Добавить");
		});
		page("Finish", () -> {});
		assertTrue(answer(SWT.OK).startsWith("Задача управления поставленна."));
		assertTrue(read(new File(p, "s_upravlenie.mod")).contains("<K(k2),u(uprv),LB|(0.0),RB|(1.0)"));
		assertEquals("10.0", read(new File(p, "func.tab")).trim());
		// Index 2 is the third line of the rewritten s.cmp.
		assertTrue(read(new File(p, "s.cmp")).split("\n")[2].contains("MOD_ADRES#%(s_upravlenie.mod)"));
		// Defining the control problem clears the ready-to-calculate state, so runControlProblem
		// builds the script again first.
		assertTrue(script().isReadyToControl());
		assertFalse(script().isReadyToCalculate());
	}

	@Test
	@Order(9)
	void runControlProblem() throws Exception {
		context(S, "Собрать скрипт");
		assertEquals("Сборка скрипта успешно завершена.", answer(SWT.OK));
		context(S, "Задача управления", "Запустить на счет");
		wizard("Задача управления", "u1");
		assertTrue(answer(SWT.OK).startsWith("Расчет  задачи управления успешно завершен."));
		// c at time 10 is least when no b turns into c
		assertEquals(" 0 '<K(k2)>'", read(new File(c, "s_evol.vrc")).split("\n")[0]);
		assertEquals(0.0, ((ISibMLResultSet) element("p", "скрипты", "s.cmp", "результаты расчетов", "u1")).getPtResult().grid.get(20).get(1), 1e-12);
	}

	@Test
	@Order(10)
	void unbuildScript() throws Exception {
		// Unbuilding shows no message box, so settle waits for it.
		context(S, "Разобрать скрипт");
		settle();
		assertFalse(script().isReadyToCalculate());
	}
}
