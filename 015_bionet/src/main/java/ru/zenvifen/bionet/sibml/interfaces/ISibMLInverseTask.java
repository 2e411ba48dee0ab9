package ru.zenvifen.bionet.sibml.interfaces;

/**
 *  
 *  ISibMLInverseTask
 *  
 * Обратная задача
 *    
 */

public interface ISibMLInverseTask extends ISibMLUnit {

}
