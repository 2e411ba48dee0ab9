/*
 * Holds one diagnostic: the message, line, column, offset and status passed to the constructor.
 * getLinePosition returns the column, and toString yields only the message.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_LanguageError;

public class SiBML_langugeError implements ISiBML_LanguageError {

    /**
     * These fields are package-private and not final, so code in the same package can change them
     * after construction.
     */
    String MESSAGE;
    int COLUMN;
    int LINE;
    int OFFSET;
    int STATUS;

    public SiBML_langugeError(String message, int line, int column, int offset, int status) {
        this.STATUS = status;
        this.MESSAGE = message;
        this.COLUMN = column;
        this.LINE = line;
        this.OFFSET = offset;
    }

    @Override
    public int getOffset() {
        return OFFSET;
    }

    @Override
    public int getStatus() {
        return this.STATUS;
    }

    @Override
    public int getLine() {
        return this.LINE;
    }

    @Override
    public int getLinePosition() {
        return this.COLUMN;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public String getMessage() {
        return this.MESSAGE;
    }

    @Override
    public String toString() {
        String out = "";
        out += this.MESSAGE;
        return out;
    }
}
