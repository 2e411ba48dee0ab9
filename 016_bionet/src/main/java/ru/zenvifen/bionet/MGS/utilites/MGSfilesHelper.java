package ru.zenvifen.bionet.MGS.utilites;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the MGS library. Files are written and read as UTF-8.
 */
public class MGSfilesHelper {

	/**
	 * Writes the text into the file, creating or overwriting it and the folders above it.
	 * Errors are printed, not thrown.
	 * @return whether the file was written
	 */
	public static boolean writeStringInFile(String content, String fileName) {
		File outFile = new File(fileName);
		File folder = outFile.getAbsoluteFile().getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8);
			try {
				out.write(content);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			System.err.println("Can't write the file " + fileName + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * @return the whole file as text, or null if it can't be read
	 */
	public static String getFileContent(String path) {
		return getFileContent(new File(path));
	}

	/**
	 * @return the whole file as text, or null if it can't be read
	 */
	public static String getFileContent(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.err.println("Can't read the file " + file + ": " + e.getMessage());
			return null;
		}
	}

	public static boolean isUnixSystem() {
		return System.getProperty("os.name").toLowerCase().indexOf("win") < 0;
	}
}
