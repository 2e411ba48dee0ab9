/*
 * Declares a located diagnostic whose status is one of three constants (0 error, 1 warning, 2
 * information), together with its line, position in line, length, offset and message.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBML_LanguageError
{

    public static final int STATUS_ERROR = 0;
    public static final int STATUS_WARNING = 1;
    public static final int STATUS_INFORMATION = 2;

    int getStatus();

    int getLine();

    int getLinePosition();

    int getLength();

    String getMessage();

    int getOffset();

}
