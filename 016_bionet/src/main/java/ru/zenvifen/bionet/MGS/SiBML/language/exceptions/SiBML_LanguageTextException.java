package ru.zenvifen.bionet.MGS.SiBML.language.exceptions;

/**
 * Исключение для описания ошибок, связанных с позицией в тексте
 */
public class SiBML_LanguageTextException extends SiBML_LanguageException {

    /**
     * All three positions are set only by the constructor and none is checked, so the -1 defaults
     * are always overwritten by whatever the caller passes.
     */
    private int LineOfError = -1;
    private int LinePositionOfError = -1;
    private int fileOffset = -1;

    /**
     * line and linePos give row and column, while offset counts characters from the start of the
     * text.
     */
    public SiBML_LanguageTextException(int line, int linePos, int offset, String inMessage) {
        super(inMessage);
        this.LineOfError = line;
        this.LinePositionOfError = linePos;
        this.fileOffset = offset;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Возвращает номер строки в тексте, где произошла ошибка
     * @return
     */
    public int getLine() {
        return LineOfError;
    }

    /**
     * Возвращает позицию в строке, где произошла ошибка
     * @return
     */
    public int getPositionInLine() {
        return LinePositionOfError;
    }

    /**
     * Возвращает абсолютную позицию в тексте, где произошла ошибка
     * @return
     */
    public int getOffset() {
        return fileOffset;
    }
}
