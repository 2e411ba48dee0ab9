/*
 * Service class with no members, not exposed by the Araneus facade.
 */
package ru.jalvivo.araneus.core.services;

public class ImportService{
}
