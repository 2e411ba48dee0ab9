/*
 * Writes a scheme to a file as XML. The output has a Scheme root with the scheme's name and
 * ontology, then one SchemeElement per top-level element with its attributes and nested children,
 * then one Link per link, then one OverSystemObject per system element from the scheme service.
 * The caller supplies the path and scheme through the setters. run opens the file and passes the
 * writer to saveScheme, which calls saveElement, saveLinks and saveSystemObjects in that order.
 * Every attribute value goes through escape before it is quoted.
 */
package ru.jalvivo.araneus.export.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;

public class ExportAsSerialXML implements IWorkbenchWindowActionDelegate {

	private String savePath;
	private IScheme scheme;
	
	public void setSavePath(String savePath) {
		this.savePath = savePath;

	}

	public void setScheme(IScheme scheme) {
		this.scheme = scheme;

	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(IWorkbenchWindow window) {

	}

	/**
	 * setSavePath and setScheme must both be called before run. A file that cannot be written
	 * ends run with an exception.
	 */
	@Override
	public void run(IAction action) {
		System.out.println(" RUN ");

		try {
			File file = new File(savePath);
			// written in the charset that the header declares
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "Windows-1251");

			// The inner try closes the writer even when saveScheme throws, so the file handle is
			// released before the failure propagates.
			try {
				saveScheme(scheme, out);
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			// IOException is rethrown unchecked because run cannot declare checked exceptions.
			throw new RuntimeException(ex);
		}

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

	// Escapes characters that would break an XML attribute value
	private static String escape(String value) {
		// Ampersands are replaced first, because doing so later would turn the entities just
		// produced into &amp;lt; and the like. Example: a<b&c becomes a<b&amp;c, then
		// a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * A leaf attribute becomes a self-closing Attribute with name and value. An expandable
	 * attribute becomes an Extended element that carries only a name, and its body is each
	 * sub-attribute written recursively.
	 */
	private void saveComplexAttribute(IAttribute attr, Writer out)
			throws IOException {
		if (!attr.isExpandable()) {
			out.write("<Attribute ");
			out.write(" name=");
			out.write("\"");
			out.write(escape(attr.getKey().toString()));
			out.write("\"");
			out.write(" value=");
			out.write("\"");
			out.write(escape(attr.getValue().toString()));
			out.write("\"");			
			out.write(" />");
			return;
		}
		out.write("<Extended ");
		out.write(" name=");
		out.write("\"");
		out.write(escape(attr.getKey().toString()));
		out.write("\"");
		out.write(" >");

		for (IAttribute subAttr : attr.getSubAttributes().values()) {
			saveComplexAttribute(subAttr, out);
		}
		out.write("</Extended>");
	}

	/**
	 * Wraps the element's attributes and then its children, recursively, in the given tag.
	 * Children reuse the parent's tag, so elements nested under a SchemeElement are written as
	 * SchemeElement too.
	 */
	private void saveElement(ISchemeElement element, Writer out, String tag)
			throws IOException {
		out.write("<" + tag + ">");

		Map<Object, IAttribute> attributes = element.getAttributes();
		for (Iterator<Object> it = attributes.keySet().iterator(); it.hasNext();) {
			IAttribute attr = attributes.get(it.next());
			saveComplexAttribute(attr, out);
		}

		for (ISchemeElement child : element.getSchemeElements().values())
			saveElement(child, out, tag);

		out.write("</" + tag + ">");

	}

	/**
	 * Each link's id, source, target and type come from attributes looked up by fixed keys; the
	 * type is read from the property attribute.
	 */
	private void saveLinks(IScheme scheme, Writer out) throws IOException {
		for (ILinkElement link : scheme.getLinkElements().values()) {

			out.write("<Link ");
			out.write(" id=");
			out.write("\"");
			out.write(escape(link.getAttribute("attribute*id").getValue().toString()));
			out.write("\"");
			out.write(" source=");
			out.write("\"");
			out.write(escape(link.getAttribute("attribute*source").getValue()
					.toString()));
			out.write("\"");
			out.write(" target=");
			out.write("\"");
			out.write(escape(link.getAttribute("attribute*target").getValue()
					.toString()));
			out.write("\"");
			out.write(" type=");
			out.write("\"");
			out.write(escape(link.getAttribute("attribute*property").getValue()
					.toString()));
			out.write("\"");
			out.write("/>");

		}
	}

	private void saveScheme(IScheme scheme, Writer out) throws IOException {
		out.write("<?xml version=\"1.0\" encoding=\"Windows-1251\"?>");
		// String.valueOf writes the text null for a null name or ontology name instead of
		// throwing.
		out.write("<Scheme name=\""+ escape(String.valueOf(scheme.getAttribute("attribute*name"))) +"\" ontology=\"" + escape(String.valueOf(scheme.getOntology().getName()))
				        + "\">");

		
		Map<String, ISchemeElement> elements = scheme.getSchemeElements();
		for (Iterator<String> it = elements.keySet().iterator(); it.hasNext();) {
			ISchemeElement element = elements.get(it.next());
			saveElement(element, out, "SchemeElement");
		}

		saveLinks(scheme, out);
		saveSystemObjects(out);

		out.write("</Scheme>");

	}

	
	/**
	 * System elements come from the global scheme service rather than the scheme being saved, so
	 * every exported scheme gets the same set. This method declares no IOException, so a write
	 * failure is wrapped here and passes through run's IOException catch.
	 */
	private void saveSystemObjects(Writer out) {
		
		Map<String, ISchemeElement> elements = Araneus.getInstance().getSchemeService().getSystemElements();
		
		for (Iterator<String> it = elements.keySet().iterator(); it.hasNext();) {
			ISchemeElement element = elements.get(it.next());
			
			
			// A write failure on a system element ends the export with an exception.
			try {
				saveElement(element, out, "OverSystemObject");
			} catch (IOException e) {
				
				throw new RuntimeException(e);
			}
		}

		
	}

}
