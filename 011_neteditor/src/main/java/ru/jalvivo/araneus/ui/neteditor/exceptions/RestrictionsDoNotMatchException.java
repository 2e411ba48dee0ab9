package ru.jalvivo.araneus.ui.neteditor.exceptions;

/**
 * This exception is thrown when restrictions (a part of Ontology model) are not
 * fulfilled.
 */
public class RestrictionsDoNotMatchException extends RuntimeException {
    /**
     * Unchecked exception thrown by Link.reconnect when either end's canConnect returns false.
     */
    public RestrictionsDoNotMatchException() {
        super();
    }

    public RestrictionsDoNotMatchException(String str) {
        super(str);
    }
}
