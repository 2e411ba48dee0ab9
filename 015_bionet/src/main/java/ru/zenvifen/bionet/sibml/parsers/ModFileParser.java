/*
 * Reads a mod file line by line through a read-only RandomAccessFile and returns an ISibMLModData;
 * both helpers are package-private statics, callable only from this package.
 */
package ru.zenvifen.bionet.sibml.parsers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;

public class ModFileParser{
	
	static ISibMLModData parseModFile(File input) throws IOException
	{
		ISibMLModData outModFile = null;
		RandomAccessFile parseFile = new RandomAccessFile(input,"r");
		try {
		String line;
		while ((line = parseFile.readLine()) != null){
		
		}
		
		} finally {
			// Closing in finally releases the file handle even when readLine throws.
			parseFile.close();
		}
		// outModFile keeps its initial null, so callers receive null.
		return outModFile;
	}
    

    static ISibMLParametricString parseParametricString(String input)
    {
        return null;
    }

    

    public static void main(String[] args)
    {
    }
}
