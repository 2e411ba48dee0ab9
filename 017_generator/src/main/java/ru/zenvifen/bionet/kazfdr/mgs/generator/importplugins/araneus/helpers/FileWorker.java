/*
 * Helpers that write a string to a file, creating any missing parent folders first, and read a
 * whole file back into a string.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.helpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class FileWorker {

    public static void writeStringInFile(String src, String fileName) {
	try {
	    File outFile = new File(fileName);
	    // The parent folder is taken from the path with the platform's separators.
	    File outFolder = outFile.getParentFile();
	    if (outFolder != null) {
		// create folder
		outFolder.mkdirs(); //recursive creation
	    }
	    // create file
	    if (!outFile.exists())
		outFile.createNewFile();
	    // write
	    try (OutputStreamWriter fw = new OutputStreamWriter(
		    new FileOutputStream(outFile), "windows-1250")) {
	    // The text is encoded as windows-1250, and any IOException is printed and then rethrown as
	    // a RuntimeException.
	    fw.write(src);
	    fw.flush();
	    fw.close();
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    public static String getFileContent(String path) {
	String ret = "";
	try {
	    File fl = new File(path);
	    try (RandomAccessFile raf = new RandomAccessFile(fl, "r")) {
		// The buffer is sized from the file length cast to int, and the bytes are decoded with the
		// platform default charset; an IOException yields an empty string.
		byte[] buf = new byte[(int) raf.length()];
		raf.read(buf);
		ret = new String(buf);
	    }
	} catch (IOException e) {
	    ret = "";
	    e.printStackTrace();
	}
	return ret;
    }

}
