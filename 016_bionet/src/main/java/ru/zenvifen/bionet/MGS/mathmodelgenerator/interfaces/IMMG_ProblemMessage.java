/*
 * Describes a problem report with a message, a source object, an Integer offset that, being boxed,
 * may be null, a length and an int status.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMG_ProblemMessage {
    /**
     * Status codes rise with severity: information 0, warning 1, error 2.
     */
    public final static int STATUS_INFORMATION = 0;
    public final static int STATUS_WARNING = 1;
    public final static int STATUS_ERROR = 2;

    public String getMessage();

    public Object getSource();

    public Integer getOffset();

    public int getLength();

    public int getStatus();
}
