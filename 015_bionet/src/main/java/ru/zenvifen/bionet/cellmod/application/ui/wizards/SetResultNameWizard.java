/*
 * Asks for a result-set name. check runs a duplicate test against the selected script before the
 * base rule that refuses blank text.
 */
package ru.zenvifen.bionet.cellmod.application.ui.wizards;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

/**
 * Имя набора результатов расчета скрипта selectObj; имя, уже занятое в скрипте, не принимается.
 */
public class SetResultNameWizard extends TextWizard {

	private final Object selectObj;

	public SetResultNameWizard(String title, String message, Object selectObj) {
		super(title, message, "", NAME, null);
		this.selectObj = selectObj;
	}

	/**
	 * The TextWizard constructor runs this while selectObj is still null, so that first call falls
	 * through to the blank-text rule. Later a name the script already holds gets an error and
	 * leaves Finish disabled.
	 */
	String check(String value) {
		if (selectObj instanceof ISibMLScript && ((ISibMLScript) selectObj).allReadyExistResultSet(value))
			return "Результат с таким именем уже существует.";
		return super.check(value);
	}

	public String getText() {
		return text;
	}
}
