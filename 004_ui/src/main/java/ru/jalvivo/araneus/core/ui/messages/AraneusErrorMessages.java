/*
 * Exposes two error strings, copied from Messages when this interface initializes.
 */
package ru.jalvivo.araneus.core.ui.messages;

/**
 * メッセージ
 *
 */
public interface AraneusErrorMessages
{
	public static String ERROR_STRING_OBJECT = Messages.AraneusErrorMessages_0;
	public static String ERROR_STRING_SEARCH = Messages.AraneusErrorMessages_1;
}
