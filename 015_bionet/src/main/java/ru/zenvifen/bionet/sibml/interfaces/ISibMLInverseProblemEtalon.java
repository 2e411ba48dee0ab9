package ru.zenvifen.bionet.sibml.interfaces;

/**
 * 
 * ISibMLInverseProblemEtalon
 * 
 * Интерфейс тестового каталога обратной задачи
 * 
 */

public interface ISibMLInverseProblemEtalon extends ISibMLFileUnit {

}
