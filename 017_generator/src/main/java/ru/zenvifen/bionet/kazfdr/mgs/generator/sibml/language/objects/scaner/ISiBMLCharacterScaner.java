package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects.scaner;

/**
 * Walks a document one character at a time. EOF is -1, so it never collides with a char, which
 * read returns widened to 0..65535.
 */
public interface ISiBMLCharacterScaner
	{
	   /**
	     * End of file constant.
	     */
	   public static final int EOF= -1;
	   
	   /**
	     * Returns the current read position
	     *
	     * @return the offset of the character the next call to read will return
	     */
	    public int getOffset();

	     /**
	     * Returns the column of the current read position
	     *
	     * @return the number of characters between the current read position
	     *         and the preceding line break, or -1 if there are none.
	     */
	    public int getColumn();
	     /**
	     * Returns the line of the current read position
	     *
	     * @return the number of line breaks before the current read position
	     *
	     */
	    public int getLine();
	     /**
	     * Returns the next character in the document.
	     *
	     * @return the next character in the document or EOF
	     */
	    public int read();
	      /**
	     * Adjust the position in the document, so that the next read returns the same data
	     * as the last read call did.
	     */
	    public void unread();
	    
	    
	    

	    
}
