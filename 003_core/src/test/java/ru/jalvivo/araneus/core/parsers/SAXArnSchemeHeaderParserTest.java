package ru.jalvivo.araneus.core.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local scheme dialog lists an .arn file only when the ontology its header names is installed.
 */
class SAXArnSchemeHeaderParserTest {

	@TempDir
	File dir;

	private String write(String name, String text, String charset) throws IOException {
		File file = new File(dir, name);
		Files.write(file.toPath(), text.getBytes(Charset.forName(charset)));
		return file.getPath();
	}

	@Test
	void readsTheOntologyOfASchemeWrittenInWindows1251() throws IOException {
		String path = write("net.arn", "<?xml version=\"1.0\" encoding=\"Windows-1251\"?>\n"
				+ "<Scheme name=\"Сеть ауксина\" ontology=\"ANDVisioOntology\">\n"
				+ "  <SchemeElement><Attribute name=\"name\" value=\"белок\"/></SchemeElement>\n"
				+ "</Scheme>\n", "windows-1251");
		assertEquals("ANDVisioOntology", new SAXArnSchemeHeaderParser().parse(path));
	}

	@Test
	void givesNothingForFilesWithoutAReadableSchemeHeader() throws IOException {
		String noScheme = write("other.snm", "<?xml version=\"1.0\"?><diagram/>", "UTF-8");
		assertEquals("", new SAXArnSchemeHeaderParser().parse(noScheme));
		String broken = write("broken.arn", "<Scheme ontology=\"ANDVisioOntology\">", "UTF-8");
		assertNull(new SAXArnSchemeHeaderParser().parse(broken));
		assertNull(new SAXArnSchemeHeaderParser().parse(new File(dir, "missing.arn").getPath()));
	}
}
