/*
 * Abstract base for SiBML language exceptions that extends Throwable directly; the message is kept
 * in its own field, which the overridden getMessage returns.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.exceptions;

/**
 * Абстрактное исключение-предок для всех SiBML-специфичных исключений
 */
public abstract class SiBML_LanguageException extends Throwable {

    private String message = "";

    public SiBML_LanguageException(String inMessage) {
        this.message = inMessage;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
