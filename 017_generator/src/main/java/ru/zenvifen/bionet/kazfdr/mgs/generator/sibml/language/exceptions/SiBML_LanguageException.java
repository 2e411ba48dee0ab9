/*
 * Abstract base for SiBML language errors that keeps its own message string and returns it from
 * getMessage; because it extends Throwable directly, a catch of Exception does not catch it.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.exceptions;

public abstract class SiBML_LanguageException extends Throwable
{

    private String message = "";

    public SiBML_LanguageException(String inMessage)
    {
        this.message = inMessage;
    }

    @Override
    public String getMessage()
    {
        return this.message;
    }

}
