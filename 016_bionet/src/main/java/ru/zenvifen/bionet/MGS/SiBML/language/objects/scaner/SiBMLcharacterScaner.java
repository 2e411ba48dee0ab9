package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner;

/**
 * Scanner for <code>SiBML</code> data. Maintains column and line stream positions.  
 *
 */
public class SiBMLcharacterScaner implements ISiBMLCharacterScaner
{
	/** The document data that are scanned. */
	private String DOCUMENT = null;
	/** The length of stored document */
	private int docLength = 0;
	/** The offset to next character. */
	private int offset;
	/** The end column position.*/
	private int column;
	/** The tab size. */
	private int tabSize = 3;
	/** Undefined value of unread character.*/
	protected static final int UNDEFINED= -1;
	
	/** Characters treated as line separators. */
	private static String nextLine = "\n"; 	
	/**
	 * Constructor for the character scanner to show tabs with 3 spaces by default.
	 *
	 * @param doc the data to be scanned
	 */
	public SiBMLcharacterScaner(String doc)
	{
		DOCUMENT = doc;
		// doc must not be null; its length is cached once, and since a String cannot change, this
		// is the length of the text for the scanner's whole life.
		docLength = DOCUMENT.length();
		offset = 0; 
		// Stays UNDEFINED until getColumn computes a value.
		column = UNDEFINED;
	}	
	/* (non-Javadoc)
	 * @see ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.ISiBMLCharacterScaner#getColumn()
	 */
	@Override
	public int getColumn()
	{
		// Counts characters from the offset back to the nearest separator. For "ab\ncd" at offset
		// 4 the result is 2; zero gives UNDEFINED.
		int counter = 0;
		int pointer = getOffset();
		char currChr = ' ';
		while (pointer > 0)
		{
			// at the end of the text there is no character to test; the EOF position still counts
			if (pointer < docLength) {
				currChr = DOCUMENT.charAt(pointer);
				// Any character listed in nextLine counts as a separator.
				if (nextLine.indexOf(currChr) >= 0) break;
			}
			pointer--;
			counter++;
		}		
		if (counter == 0)
		{
			column = UNDEFINED;
		}
		else
		{
			column = counter;
			
		}
		return column;
	}
	/* (non-Javadoc)
	 * @see ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.ISiBMLCharacterScaner#read()
	 */
	@Override
	public int read()
	{
		if (offset < docLength)
		{
			// Returning char as int keeps EOF (-1) apart from every character, since chars range 0
			// to 65535.
			char currChar = DOCUMENT.charAt(offset);
			offset++;
			return currChar;
		}
		return EOF;
	}
	/* (non-Javadoc)
	 * @see ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.ISiBMLCharacterScaner#unread()
	 */
	@Override
	public int unread() 
	{
		if (offset > 0) 
		{
			// Steps back and returns the character that the next read will return again; at offset
			// 0 it returns EOF without moving.
			offset--;
			return DOCUMENT.charAt(offset);
		}		
		return EOF;
	}			
	/* (non-Javadoc)
	 * @see ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.ISiBMLCharacterScaner#getLine()
	 */
	@Override
	public int getLine() {
		// Zero-based: counts separators before the offset. For "a\nb\nc" at offset 4 the result is
		// 2.
		int line = 0;

		int pointer = getOffset();
		while (pointer > 0) 
		{
			pointer--;
			if (nextLine.indexOf(DOCUMENT.charAt(pointer)) >= 0) {
				line++;
			}
		}
		return line;
	}	
	/**
	 * Gets the offset in the DOCUMENT. A virtual character is the last read character.
	 * 
	 * @return the offset in the DOCUMENT
	 */
	@Override
	public int getOffset() {
		return offset;
	}
}
