package ru.zenvifen.bionet.cellmod.modules.inverse.logic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.Vector;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblem;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseScenario;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLInformation;

/**
 * Содержит все данные о задаче оптимального управления
 */

public class InverseProblemDescription extends SibMLInformation implements Serializable, ISibMLInverseProblem {
   /**
    * A fixed serialVersionUID keeps saved problems readable. Changing it makes earlier serialized
    * instances fail to load with InvalidClassException.
    */
   private static final long serialVersionUID = -7499258102444286649L;

   /**
    * Указатель на проект, в котором создана задача оптим
    * упр
    */
   private ISibMLProject currentProject;

   /**
    * Имя функционала
    */
   private String functionalName;

   /**
    * Коллекция SibML-скриптов, присоединённых к задаче
    */
   private Vector<ISibMLScript> scripts;

   /**
    * Список параметров для управления
    */
   private Map<String, InverseSibMLParameter> parameters;

   /**
    * Holds only InverseCalculationsScenario objects, which addScenario enforces by cast.
    * Duplicates and several scenarios with one name are allowed.
    */
   private Vector<InverseCalculationsScenario> scenarios;

   /**
    * Конструктор структуры
    */
   public InverseProblemDescription(ISibMLProject project) {
      super();
      this.currentProject = project;
      this.scripts = new Vector<ISibMLScript>();
      // TreeMap keeps parameters sorted by name, so both output methods list them in ascending key
      // order. Under natural ordering a null name makes put throw NullPointerException.
      this.parameters = new TreeMap<String, InverseSibMLParameter>();
      this.scenarios = new Vector<InverseCalculationsScenario>();
   }

   public void addScenario(ISibMLInverseScenario scenario) {
      // Any other ISibMLInverseScenario implementation throws ClassCastException here. A null
      // passes the cast and is stored.
      scenarios.add((InverseCalculationsScenario) scenario);
   }

   public void removeScenario(ISibMLInverseScenario scenario) {
      // Removes only the first element equal to the argument. Nothing happens if none matches.
      scenarios.remove(scenario);
   }

   /**
    * Проходит по всем сценариям расчёта и удаляет все сценарии с таким именем.
    *
    * @param scenarioName - имя сценария
    */
   public void removeScenarioByName(String scenarioName) {
      // Removal has to go through Iterator.remove. Calling scenarios.remove inside a for-each
      // would throw ConcurrentModificationException. Objects.equals lets a null name match
      // scenarios whose name is null.
      Iterator<InverseCalculationsScenario> it = scenarios.iterator();
      while (it.hasNext())
         if (Objects.equals(it.next().getScenarioName(), scenarioName))
            it.remove();
   }

   /**
    * Проходит по сценариям расчёта и исполняет первый сценарий с таким именем.
    *
    * @param scenarioName - имя сценария
    */
   public void runScenarioByName(String scenarioName, File systemProperties) {
      // Only the first match runs and later namesakes are skipped. With no match nothing happens.
      for (InverseCalculationsScenario s : scenarios)
         if (Objects.equals(s.getScenarioName(), scenarioName)) {
            s.execute(systemProperties);
            break;
         }
   }

   /**
    * Устанавливает вектор новых SibML-скриптов
    *
    * @param scripts - вектор скриптов
    */
   public void setScripts(Vector<ISibMLScript> scripts) {
      // Keeps the caller's vector itself, so the caller's later changes show here. A null makes
      // addSibMLScript and removeSibMLScript throw NullPointerException.
      this.scripts = scripts;
   }

   /**
    * Добавляет один новый SibML-скрипт к задаче
    *
    * @param script - скрипт
    */
   public void addSibMLScript(ISibMLScript script) {
      this.scripts.add(script);
   }

   /**
    * Удаляет один SibML-скрипт из задачи
    *
    * @param script - скрипт
    */
   public void removeSibMLScript(ISibMLScript script) {
      this.scripts.remove(script);
   }

   /**
    * Добавление параметра в список
    *
    * @param name   - имя параметра
    * @param value  - значение параметра
    * @param lbound - нижняя граница параметра.
    * @param rbound - верхняя граница параметра.
    */
   public void addParameter(String name, double value, double lbound, double rbound) {
      // An existing parameter with the same name is replaced.
      this.parameters.put(name, new InverseSibMLParameter(value, lbound, rbound));
   }

   /**
    * Удаление параметра из списка
    *
    * @param name - имя параметра
    */
   public void removeParameter(String name) {
      this.parameters.remove(name);
   }

   /**
    * Удаляет все параметры из задачи
    */
   public void removeAllParameters() {
      this.parameters.clear();
   }

   public String[] getParametersToStrings() {
      // The array is sized before iterating, so the map must not change meanwhile.
      String[] ans = new String[this.parameters.size()];
      Iterator<Map.Entry<String, InverseSibMLParameter>> iterator = this.parameters.entrySet().iterator();
      int i = 0;
      while (iterator.hasNext()) {
         Map.Entry<String, InverseSibMLParameter> current = iterator.next();
         // Parameter k1 with value 1.0 and bounds 0.0, 2.0 gives "'k1'\t1.0\t0.0\t2.0".
         ans[i++] = "'" + current.getKey() + "'" + "\t" + current.getValue();
      }
      return ans;
   }

   public void printParametersToStream(BufferedWriter s) {
      Iterator<Map.Entry<String, InverseSibMLParameter>> it = this.parameters.entrySet().iterator();
      while (it.hasNext()) {
         Map.Entry<String, InverseSibMLParameter> current = it.next();
         // A failed write is printed and swallowed, and the loop goes on with the next entry.
         try {
            s.write(current.getKey() + "\t" + current.getValue());
            s.newLine();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * @return имя функционала
    */
   public String getFunctionalName() {
      return this.functionalName;
   }

   /**
    * Установка имени функционала
    *
    * @param functionalName - новое значение имени функционала
    */
   public void setFunctionalName(String functionalName) {
      this.functionalName = functionalName;
   }

   /**
    * @return проект
    */
   public ISibMLProject getCurrentProject() {
      return this.currentProject;
   }

   /**
    * Установка текущего проекта
    *
    * @param currentProject - новый проект
    */
   public void setCurrentProject(ISibMLProject currentProject) {
      this.currentProject = currentProject;
   }

   /**
    * @return нынешние параметры
    */
   public Map<String, InverseSibMLParameter> getParameters() {
      // Returns the live map, so changes to it alter this problem.
      return this.parameters;
   }

   /**
    * Установка нового набора параметров
    *
    * @param parameters - новые параметры
    */
   public void setParameterNames(Map<String, InverseSibMLParameter> parameters) {
      // Replaces the map with the caller's. A map that is not sorted changes the output order.
      this.parameters = parameters;
   }


   public Collection<ISibMLScript> getScripts() {
      // Returns the live vector.
      return scripts;
   }

   @Override
   public String getSearchName() {
      // The search name is the inherited name.
      return this.getName();
   }

   public Collection<ISibMLInverseScenario> getScenarios() {
      // Copies into a new list, so changes to the result do not reach the scenarios. The copy also
      // exposes them as the interface type.
      ArrayList<ISibMLInverseScenario> ans = new ArrayList<ISibMLInverseScenario>();
      for (InverseCalculationsScenario s : scenarios)
         ans.add(s);
      return ans;
   }
}
