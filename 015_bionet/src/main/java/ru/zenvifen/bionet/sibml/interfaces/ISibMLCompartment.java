package ru.zenvifen.bionet.sibml.interfaces;

/**
 *
 * ISibMLCompartment
 *
 * Компартмент
 *
 */

public interface ISibMLCompartment extends ISibMLInformation {
}
