/*
 * Language error that also records where the problem lies in the source text: the line, the
 * position within that line and the offset in the file, all passed to the constructor with the
 * message. The constructor always overwrites the -1 defaults, so a getter returns -1 only when the
 * caller passed it.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.exceptions;

public class SiBML_LanguageTextException extends SiBML_LanguageException
{

    private int LineOfError = -1;
    private int LinePositionOfError = -1;
    private int fileOffset = -1;

    public SiBML_LanguageTextException(int Line, int LinePosition, int offset, String message)
    {
        super(message);
        this.LineOfError = Line;
        this.LinePositionOfError = LinePosition;
        this.fileOffset = offset;
    }

    @Override
    public String getMessage()
    {
        return super.getMessage();
    }

    public int getLine()
    {
        return this.LineOfError;
    }

    public int getPositionInLine()
    {
        return this.LinePositionOfError;
    }

    public int getOffset()
    {
        return this.fileOffset;
    }

}
