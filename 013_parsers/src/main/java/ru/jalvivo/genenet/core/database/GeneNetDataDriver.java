package ru.jalvivo.genenet.core.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.Platform;
import org.postgresql.Driver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import ru.jalvivo.araneus.core.database.IDataDriver;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.utils.XMLHelper;
import ru.jalvivo.araneus.core.utils.XMLTools;
import ru.jalvivo.genenet.core.parsers.DOMSchemeXMLBuilder;
import ru.jalvivo.genenet.core.parsers.DOMSchemeXMLParser;
import ru.jalvivo.genenet.core.parsers.DriverLink;

/**
 * The GeneNet database: schemes and their objects kept in PostgreSQL over JDBC, in the tables of
 * 013_parsers/database/schema.sql. A scheme is kept whole as its GeneNet XML diagram and read with
 * DOMSchemeXMLParser; objects are kept one by one as the GeneNet XML records that
 * DOMSchemeXMLBuilder writes. Schemes and objects are addressed by global id. The login is a
 * login of the database, and the rights of each login on each scheme are in scheme_right.
 * Failures are printed and give null, false or an empty list.
 */
public class GeneNetDataDriver implements IDataDriver {

	/**
	 * Connection settings, relative to the workspace: the keys host, port and database, by default
	 * localhost, 5432 and genestudio.
	 */
	public static final String SETTINGS = ".configuration/database.properties";

	private static final String EDITABLE = "globalid IN (SELECT scheme FROM scheme_right WHERE login = current_user AND edit)";

	private Connection connection;

	/**
	 * Connects with these credentials; the login, or null when the database refuses them.
	 */
	public String authorise(String login, String pasword) {
		closeConnection();
		try {
			Properties settings = new Properties();
			File file = Platform.getLocation().append(SETTINGS).toFile();
			if (file.exists()) {
				InputStream in = new FileInputStream(file);
				try {
					settings.load(in);
				} finally {
					in.close();
				}
			}
			String url = "jdbc:postgresql://" + settings.getProperty("host", "localhost") + ":"
					+ settings.getProperty("port", "5432") + "/" + settings.getProperty("database", "genestudio");
			Properties credentials = new Properties();
			credentials.setProperty("user", login);
			credentials.setProperty("password", pasword);
			connection = new Driver().connect(url, credentials);
			return login;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Boolean closeConnection() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection = null;
		return Boolean.TRUE;
	}

	/**
	 * Not called by the program.
	 */
	public Boolean restoreConnection() {
		return Boolean.FALSE;
	}

	/**
	 * Light schemes with attribute*globalid, attribute*name and the login's rights edit and read
	 * ("true"/"false"); schemes the login has no rights on are left out.
	 */
	public List<IScheme> getSchemeNames() {
		List<IScheme> result = new ArrayList<IScheme>();
		for (String[] row : query("SELECT s.globalid, s.name, r.edit, r.read FROM scheme s JOIN scheme_right r"
				+ " ON r.scheme = s.globalid WHERE r.login = current_user")) {
			IScheme scheme = Araneus.getInstance().getSchemeService().createScheme();
			scheme.addAttribute(IScheme.ATTRIBUTE_GLOBAL_ID, row[0]);
			scheme.addAttribute(IScheme.ATTRIBUTE_NAME, row[1]);
			scheme.addAttribute("edit", row[2]);
			scheme.addAttribute("read", row[3]);
			result.add(scheme);
		}
		return result;
	}

	/**
	 * The scheme of this global id with its diagram as its XML, or null when there is none the
	 * login may read.
	 */
	public IScheme getScheme(String schemeName) {
		List<String[]> rows = query("SELECT diagram FROM scheme WHERE globalid = ? AND globalid IN"
				+ " (SELECT scheme FROM scheme_right WHERE login = current_user AND (read OR edit))", schemeName);
		if (rows.isEmpty()) {
			return null;
		}
		Document diagram = document(rows.get(0)[0]);
		IScheme scheme = new DOMSchemeXMLParser().parse(diagram);
		scheme.setXML(diagram);
		return scheme;
	}

	/**
	 * Stores a copy of the scheme's diagram under the global id, name and description of the map
	 * (the attributes of CreateSchemeDialog), editable by the login, and reads it back with the
	 * scheme's ontology and its name as attribute*localid. Null when the scheme holds no GeneNet XML or the copy cannot be
	 * stored.
	 */
	public IScheme doubleScheme(IScheme scheme, Map<String, String> parametrsMap) {
		if (scheme.getXML() == null) {
			return null;
		}
		Document copy = newDocument();
		Element diagram = (Element) copy.appendChild(copy.importNode(scheme.getXML().getDocumentElement(), true));
		String id = parametrsMap.get(IScheme.ATTRIBUTE_GLOBAL_ID);
		String name = parametrsMap.get(IScheme.ATTRIBUTE_NAME);
		String description = parametrsMap.get(IScheme.ATTRIBUTE_DESCRIPTION);
		diagram.setAttribute("id", id);
		header(diagram, "name", name);
		header(diagram, "de", description);
		if (!insertScheme(id, name, description, XMLHelper.createXMLString(copy))) {
			return null;
		}
		IScheme result = getScheme(id.toUpperCase());
		result.setOntology(scheme.getOntology());
		result.addAttribute(IScheme.ATTRIBUTE_LOCAL_ID, name);
		return result;
	}

	/**
	 * Stores the new, empty scheme, editable by the login.
	 */
	public Boolean createScheme(IScheme scheme) {
		Document diagram = new DOMSchemeXMLBuilder().createScheme(scheme);
		return Boolean.valueOf(insertScheme(scheme.getAttribute(IScheme.ATTRIBUTE_GLOBAL_ID),
				scheme.getAttribute(IScheme.ATTRIBUTE_NAME), scheme.getAttribute(IScheme.ATTRIBUTE_DESCRIPTION),
				XMLHelper.createXMLString(diagram)));
	}

	/**
	 * Writes the scheme (the active one, whose links the builder reads) as a diagram: each element
	 * in the builder's layout form with its object record inside, the elements of compartments
	 * nested, then the links. It replaces the stored scheme when the login may edit it, and is
	 * stored as a new one when it is not in the database yet.
	 */
	public Boolean saveScheme(IScheme scheme) {
		DOMSchemeXMLBuilder builder = new DOMSchemeXMLBuilder();
		Document diagram = builder.createScheme(scheme);
		Element objects = (Element) diagram.getElementsByTagName("objects").item(0);
		for (ISchemeElement element : scheme.getSchemeElements().values()) {
			append(builder, objects, element);
		}
		Element links = (Element) diagram.getElementsByTagName("links").item(0);
		for (ILinkElement link : scheme.getLinkElements().values()) {
			links.appendChild(diagram.importNode(builder.createLink(link), true));
		}
		String id = scheme.getAttribute(IScheme.ATTRIBUTE_GLOBAL_ID);
		String name = scheme.getAttribute(IScheme.ATTRIBUTE_NAME);
		String description = scheme.getAttribute(IScheme.ATTRIBUTE_DESCRIPTION);
		String xml = XMLHelper.createXMLString(diagram);
		int saved = update("UPDATE scheme SET name = ?, description = ?, diagram = ? WHERE globalid = ? AND " + EDITABLE,
				name, description, xml, id.toUpperCase());
		return Boolean.valueOf(saved == 1 || (saved == 0 && insertScheme(id, name, description, xml)));
	}

	/**
	 * Removes the scheme of this global id when the login may edit it.
	 */
	public Boolean removeScheme(String schemeName) {
		return Boolean.valueOf(update("DELETE FROM scheme WHERE globalid = ? AND " + EDITABLE, schemeName) > 0);
	}

	public Boolean removeScheme(Integer schemeid, String schemeName) {
		return removeScheme(schemeName);
	}

	/**
	 * Adds the element to the catalogue under its attribute*id; a reaction also gets its
	 * participants (the type codes and global ids of the elements its links join it to).
	 */
	public Boolean createElement(ISchemeElement element) {
		return storeElement(element, "INSERT INTO element (globalid, type, short_name, record) VALUES (?, ?, ?, ?)");
	}

	/**
	 * Not called by the program (AraneusDatabase stores elements through createElement).
	 */
	public Boolean saveElement(ISchemeElement element) {
		return Boolean.FALSE;
	}

	/**
	 * Not called by the program.
	 */
	public Boolean removeElement(String elementName) {
		return Boolean.FALSE;
	}

	/**
	 * The objects of the catalogue of this type whose short name holds the text, ignoring case.
	 */
	public List<ISchemeElement> findElement(String schemename, String elementname) {
		List<ISchemeElement> result = new ArrayList<ISchemeElement>();
		for (String[] row : query("SELECT record FROM element WHERE type = ? AND strpos(lower(short_name), lower(?)) > 0"
				+ " ORDER BY short_name", schemename, elementname)) {
			result.add(element(schemename, row[0]));
		}
		return result;
	}

	/**
	 * The object of this type and global id, or null.
	 */
	public ISchemeElement getElement(String schemename, String elementName) {
		List<String[]> rows = query("SELECT record FROM element WHERE type = ? AND globalid = ?", schemename, elementName);
		return rows.isEmpty() ? null : element(schemename, rows.get(0)[0]);
	}

	private Boolean storeElement(ISchemeElement element, String sql) {
		DOMSchemeXMLBuilder builder = new DOMSchemeXMLBuilder();
		Element record = builder.createElement(element, true, false);
		if (record == null) {
			return Boolean.FALSE;
		}
		record.getOwnerDocument().appendChild(record);
		String id = value(element, ISchemeElement.ATTRIBUTE_ID_GLOBAL);
		String type = value(element, ISchemeElement.ATTRIBUTE_TYPE);
		if (update(sql, id, type, value(element, "short name"), XMLHelper.createXMLString(record.getOwnerDocument())) != 1) {
			return Boolean.FALSE;
		}
		if (type.equals("reaction")) {
			update("DELETE FROM reaction_participant WHERE reaction = ?", id);
			for (DriverLink link : builder.createReactionLinks(element)) {
				update("INSERT INTO reaction_participant (reaction, type_code, globalid) VALUES (?, ?, ?)", id,
						Integer.valueOf(link.getTypeCode()), link.getGlobalId());
			}
		}
		return Boolean.TRUE;
	}

	/**
	 * Appends the element's layout form with the children of its object record inside its object
	 * (an element whose record the builder cannot write keeps its layout form alone); the elements
	 * of a compartment go into its own objects.
	 */
	private void append(DOMSchemeXMLBuilder builder, Element objects, ISchemeElement element) {
		Element layout = builder.createElement(element, false, false);
		if (layout == null) {
			return;
		}
		Document diagram = objects.getOwnerDocument();
		Element placed = (Element) objects.appendChild(diagram.importNode(layout, true));
		Element object = (Element) placed.getElementsByTagName("object").item(0);
		try {
			Element record = builder.createElement(element, true, false);
			if (!record.getNodeName().equals("object")) {
				record = (Element) record.getElementsByTagName("object").item(0);
			}
			for (Node child = record.getFirstChild(); child != null; child = child.getNextSibling()) {
				object.appendChild(diagram.importNode(child, true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value(element, ISchemeElement.ATTRIBUTE_TYPE).equals("compartment")) {
			Element nested = (Element) placed.appendChild(diagram.createElement("objects"));
			for (ISchemeElement child : element.getSchemeElements().values()) {
				append(builder, nested, child);
			}
		}
	}

	private boolean insertScheme(String id, String name, String description, String diagram) {
		return update("WITH s AS (INSERT INTO scheme (globalid, name, description, diagram) VALUES (?, ?, ?, ?)"
				+ " RETURNING globalid) INSERT INTO scheme_right (scheme, edit, read) SELECT globalid, true, true FROM s",
				id.toUpperCase(), name, description, diagram) == 1;
	}

	/**
	 * Sets the text of the diagram's header child of this tag, adding it first when it is absent.
	 */
	private void header(Element diagram, String tag, String text) {
		Node child = XMLTools.findSubNode(tag, diagram);
		if (child == null) {
			child = diagram.insertBefore(diagram.getOwnerDocument().createElement(tag), diagram.getFirstChild());
		}
		child.setTextContent(text);
	}

	private ISchemeElement element(String type, String record) {
		return new DOMSchemeXMLParser().parseElement(type, document(record).getDocumentElement());
	}

	private String value(ISchemeElement element, String key) {
		IAttribute attribute = element.getAttribute(key);
		return attribute == null ? "" : String.valueOf(attribute.getValue());
	}

	private Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Document document(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The rows of the query as texts (booleans as "true"/"false"); none when it fails.
	 */
	private List<String[]> query(String sql, Object... values) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			PreparedStatement statement = prepare(sql, values);
			try {
				ResultSet result = statement.executeQuery();
				int columns = result.getMetaData().getColumnCount();
				while (result.next()) {
					String[] row = new String[columns];
					for (int i = 0; i < columns; i++) {
						row[i] = String.valueOf(result.getObject(i + 1));
					}
					rows.add(row);
				}
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * The count of rows the statement changed, or -1 when it fails.
	 */
	private int update(String sql, Object... values) {
		try {
			PreparedStatement statement = prepare(sql, values);
			try {
				return statement.executeUpdate();
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private PreparedStatement prepare(String sql, Object... values) throws Exception {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}
}
