package ru.zenvifen.bionet.cellmod.modules.inverse.logic;

import java.io.Serializable;

/**
 * Параметр обр зад
 *
 */
public class InverseSibMLParameter implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored parameters readable. Changing it breaks
	 * deserialization.
	 */
	private static final long serialVersionUID = 8796488867544468296L;
double value;
   double lbound;
   double rbound;

   /**
    * Конструктор структуры
    *
    * @param value  - значение
    * @param lbound - левая граница
    * @param rbound - правая граница
    */
   public InverseSibMLParameter(double value, double lbound, double rbound) {
      super();
      this.value = value;
      this.lbound = lbound;
      this.rbound = rbound;
   }

   /**
    * Преобразование в строку (разделённые \t значения)
    */
   @Override
   public String toString() {
      // Value 1.5 with bounds 0 and 3 gives "1.5\t0.0\t3.0". Nothing checks lbound <= value <=
      // rbound.
      return value + "\t" + lbound + "\t" + rbound;
   }
}
