package ru.zenvifen.bionet.MGS.mathmodelgenerator;

import java.util.List;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;

/**
 * Интерфейс помощника генератора.
 * 
 */
public interface IMMG_generatorAssistant {
	/**
	 * Константа статуса <i>OK</i>.
	 * 
	 */
	public static final int ISTATUS_OK = 0;
	/**
	 * Константа статуса <i>errors</i>.
	 * 
	 */
	public static final int ISTATUS_ERRORS = 1;
	/**
	 * Константа статуса <i>warning</i>.
	 * 
	 */
	public static final int ISTATUS_WARNING = 2;

	/**
	 * Изменяет имя помощника на указанное.
	 * 
	 * @param name
	 *            String
	 */
	public void changeName(String name);

	/**
	 * Изменяет информацию помощника на указанную.
	 * 
	 * @param info
	 *            String
	 * 
	 */
	public void changeInfo(String info);

	/**
	 * Возвращает имя.
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Возвращает информацию о помощнике.
	 * 
	 * @return String
	 */
	public String getInfo();

	/**
	 * Зависит от наиболее ошибочного issue(problem)
	 * 
	 * @return int <br> {@link IMMG_generatorAssistant#ISTATUS_OK},
	 *         {@link IMMG_generatorAssistant#ISTATUS_ERRORS},
	 *         {@link IMMG_generatorAssistant#ISTATUS_WARNING}.
	 */
	public int getStatus();

	/**
	 * Возвращает <i>IMMG_ProblemMessage[]</i> п этому ассистенту.
	 * 
	 * @return IMMG_ProblemMessage[] - list of problems
	 * @see IMMG_ProblemMessage
	 */
	public IMMG_ProblemMessage[] getProblems();

	/**
	 * Возвращает все ошибки (problems), возникшии при работе ассистента
	 * 
	 * @return IMMG_ProblemMessage[] - ошибки
	 * @see IMMG_ProblemMessage
	 */
	public IMMG_ProblemMessage[] getErrorProblems();

	/**
	 * Возвращает problems в соответствии с заданным видом сообщения об ошибке.
	 * 
	 * @param iStatus
	 *            - константа ошибки (<i>IMMG_generatorAssistant.ISTATUS_OK
	 *            </i>,
	 *            <i>IMMG_generatorAssistant.ISTATUS_ERRORS</i>,<br> <br>
	 *            <i>IMMG_generatorAssistant.ISTATUS_WARNING</i>)
	 * @return IMMG_ProblemMessage []
	 */
	public IMMG_ProblemMessage[] getProblemsWithStatus(int iStatus);

	/**
	 * Возвращает все возможные форматы экспорта/импорта для этого ассистента.
	 * 
	 * @return List<String[]>
	 */
	public List<String[]> getAvailableFormats();

	/**
	 * Возвращает фабрику для создания объектов представленных моделью.
	 * 
	 * @return IMMGobjectsFabric
	 * @see IMMGobjectsFabric
	 */
	public IMMGobjectsFabric getMathModelObjectsFabric();

	/**
	 * Добавляет к ассистенту определенную проблему
	 * 
	 * @param message
	 *            - определенная проблема
	 */
	public void addProblem(IMMG_ProblemMessage message);
}
