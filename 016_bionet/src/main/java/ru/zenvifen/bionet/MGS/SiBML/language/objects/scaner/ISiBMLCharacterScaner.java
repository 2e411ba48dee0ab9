/*
 * Declares a position-tracking character reader that returns EOF at the end and can step back.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner;

public interface ISiBMLCharacterScaner {
	/** indicates the end of file */
	public static final int EOF = -1;
	public int getLine();
	public int getOffset();
	public int getColumn();
	public int read();
	public int unread();
}
