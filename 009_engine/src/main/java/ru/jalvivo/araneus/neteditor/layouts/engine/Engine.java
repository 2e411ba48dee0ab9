/*
 * Declares a public Engine class that has no fields, methods or constructors.
 */
package ru.jalvivo.araneus.neteditor.layouts.engine;

public class Engine{

}
