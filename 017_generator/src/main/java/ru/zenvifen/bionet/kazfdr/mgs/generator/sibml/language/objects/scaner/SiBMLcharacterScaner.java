/*
 * Reads a string one character at a time, keeping only the read offset. Line and column are
 * recomputed on demand by scanning back over the text for any character listed in the shared
 * line-break string.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects.scaner;

import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.MGSstringHelper;

public class SiBMLcharacterScaner implements ISiBMLCharacterScaner
{
	
	private  String DOCUMENT=null;
	
	private int docLength = 0;
	
	private int offset;
	
	private int column;
	
	private int tabSize = 3;
	
	public SiBMLcharacterScaner(String doc)
	{
		DOCUMENT=doc;
		
		docLength=DOCUMENT.length();
		
		offset=0;
		column=-1;
	}

	protected static final int UNDEFINED = -1;
	
	//delimiters
	private static String nextLine = MGSstringHelper.NEXT_LINE;
	
	//********************************************************
	public int getColumn()
	{
		int counter=0;
		int pointer=getOffset();
	
		while (pointer>0)
		{
			if (pointer<docLength && nextLine.indexOf(DOCUMENT.charAt(pointer))>=0)
				break;
			else
			{
				pointer--;
				counter++;
			}
		}
		
		if (counter==0)
			column=UNDEFINED;
		else
			column=counter;
	
		return column;
	}
	
	//********************************************************
	//********************************************************
	public int read() 
	{
		try
		{
			if (offset >= docLength)
				return EOF;
			
			return DOCUMENT.charAt(offset);
			

		} finally {
			offset++;
		}
	}
	//********************************************************
	//********************************************************
	public void unread()
	{
		offset--;
	}

	//********************************************************
	//********************************************************
	public int getLine()
	{
		int line=0;
		int pointer=getOffset();
		
		while (pointer>0)
		{
			pointer--;
			if (nextLine.indexOf(DOCUMENT.charAt(pointer))>=0)
				line++;
		}
		return line;
	}
	
	//********************************************************
	//********************************************************
	public int getOffset()
	{
		return offset;
	}
	//********************************************************
	//********************************************************

}
