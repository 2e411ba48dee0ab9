package ru.zenvifen.bionet.cellmod.application.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Copies every entry of one folder to another, replacing a literal string line by line. State is
 * held in static fields, so concurrent calls overwrite each other's settings.
 */
public class StringFilesReplacer {
	private static String OutPath;
	private static String FromPath;
	private static String stringToChange;
	private static String stringToSet;

	public static void moveFiles(String newOutPath, String newFromPath,
			String newStringToChange, String newStringToSet) {
		// All four arguments are trimmed, so surrounding spaces in the search or replacement text
		// are never matched or written.
		OutPath = newOutPath.trim();
		FromPath = newFromPath.trim();
		stringToChange = newStringToChange.trim();
		stringToSet = newStringToSet.trim();

		readTemplates();
	}

	private static void readTemplates() {
		File FromFolder = new File(FromPath);
		File ToFolder = new File(OutPath);
		if (FromFolder.exists()) {
			if(!ToFolder.exists()) {
				// The output folder and its missing parents are created on demand.
				ToFolder.mkdirs();
			}
			File listOfTemplates[] = FromFolder.listFiles();
			int sz = listOfTemplates.length;
			for (int i = 0; i < sz; i++) {
				File currFile = listOfTemplates[i];
				// RandomAccessFile.readLine turns each byte into one char and does not decode
				// a charset.
				try (RandomAccessFile from = new RandomAccessFile(currFile, "r");
						FileWriter toFile = new FileWriter(OutPath
								+ File.separator + currFile.getName())) {
					String redLine = "";
					while ((redLine = from.readLine()) != null) {
						// Leading and trailing whitespace of every line is dropped. Every line,
						// the last included, ends with the platform line separator.
						// decoded in the charset the file is written in, so the bytes come back unchanged
						redLine = new String(redLine.getBytes(StandardCharsets.ISO_8859_1), Charset.defaultCharset());
						redLine = redLine.trim();
						// Заменяем в строке stringToChange на stringToSet.
						redLine = redLine.replace(stringToChange, stringToSet);
						// Записываем строку в выходной файл.

						toFile.write(redLine
								+ System.getProperty("line.separator"));

					}
					from.close();
					toFile.close();
					new File(OutPath + File.separator + currFile.getName()).setExecutable(currFile.canExecute());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		} else {
			// If the source folder is missing, nothing is written and the caller gets no error.
			System.err.println("From folder do not exist");
		}
	}
}
