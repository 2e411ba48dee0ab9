/*
 * Static helpers that copy one file into another and write a string into a named file.
 */
package ru.zenvifen.bionet.sibml.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
	public static void CopyBytes(File sourceFile, File distFile, boolean rewrite) throws IOException {
		if ((!rewrite) && (distFile.exists())) {
			return;
		}
		FileInputStream in = new FileInputStream(sourceFile);
		try {
			FileOutputStream out = new FileOutputStream(distFile);
			try {
				int c;
				// Copies one byte per read; the nested finally blocks close the input even if
				// opening the output throws.
				while ((c = in.read()) != -1)
					out.write(c);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void writeInFile(String FileName, String contain) {
		try {
			FileWriter outFile = new FileWriter(FileName);
			try {
				outFile.write(contain);
			} finally {
				outFile.close();
			}
		} catch (IOException e) {
			// Write failures are only printed, so callers get no error.
			e.printStackTrace();
		}
	}
}
