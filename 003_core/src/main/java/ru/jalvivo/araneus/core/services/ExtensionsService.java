/*
 * Bridges the project's own extension points to the Eclipse extension registry in two ways. At
 * construction it reads the action-set, analysis, statistic and reconstruction extension points.
 * For each contributed element it builds a plugin.xml text that re-declares the element as an
 * org.eclipse.ui.actionSets or org.eclipse.ui.editorActions contribution, and adds that text to
 * the live registry on behalf of the original contributor through addExtension. The public getters
 * look up model, ontology, database, export and import extension points and instantiate the class
 * named in each matching element's class attribute. getInstance keeps one shared object, so
 * through it the registry contributions are made once, on first request; createEditorExtension
 * lets callers apply the same scheme to any extension point.
 */
package ru.jalvivo.araneus.core.services;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.RegistryFactory;

import ru.jalvivo.araneus.core.database.IDataDriver;
import ru.jalvivo.araneus.core.exp.IExport;
import ru.jalvivo.araneus.core.imp.Importer;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.model.ISchemeParser;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.ontology.IOntologyParser;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

public class ExtensionsService {
	
	/**
	 * Shared instance, created lazily by getInstance; stays null until the first call.
	 */
	private static ExtensionsService instance = null;
	private static final Logger logger = Logger.getLogger(ExtensionsService.class.getName());

	/**
	 * Returns the shared service, constructing it on first use, which runs all four registry
	 * contribution steps from the constructor; later calls return the same object without touching
	 * the registry again.
	 */
	public static ExtensionsService getInstance(){
		if(instance == null)
			instance = new ExtensionsService();
		
		return instance;
	}
	
	/**
	 * Runs the four contribution steps in a fixed order inside one try block: action sets first,
	 * then analysis, statistic and reconstruction. Any caught exception is printed and the
	 * remaining steps are skipped; for example, an InvalidRegistryObjectException raised while
	 * reading analysis elements leaves statistic and reconstruction unregistered. Each new
	 * instance repeats every step and adds its contributions to the registry again.
	 */
	public ExtensionsService(){
		try {
			initActionSetExtension();
			initAnalyzeExtension();
			initStatisticExtension();
			initReconstructionExtension();
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns every configuration element of every extension of the reconstruction extension point
	 * into its own plugin.xml document holding one action set. Each document declares a Tools menu
	 * on the file path with a Reconstruction submenu beneath it, and places the action at
	 * tools/reconstruction/toolsGroup, so that menubarPath must match the menu ids and separator
	 * declared just before it. The element's class, icon, id, label and tooltip attributes are
	 * copied into the action as text.
	 */
	private void initReconstructionExtension() {
		// The extension point must be declared in the registry, since the returned object is used
		// directly by the loop.
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.reconstruction");
		for(IExtension extension : extensionPoint.getExtensions()){
			for(IConfigurationElement element : extension.getConfigurationElements()){
				// A fresh buffer per element, so each element is contributed as a separate
				// document rather than as one merged action set.
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				sb.append("<?eclipse version=\"3.3\"?>");
				sb.append("<plugin>");
				sb.append("<extension point=\"org.eclipse.ui.actionSets\">");
				sb.append("     <actionSet id=\"ru.jalvivo.araneus.reconstruction.anets.actionSetANets\"");
				sb.append("\t\t\t\t\tlabel=\"Ассоциативные сети\"");
				sb.append("\t\t\t\t\tvisible=\"true\">");
				sb.append("          <menu id=\"tools\" label=\"Tools\" path=\"file\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				// path tools/toolsGroup nests this menu inside the Tools menu declared above, at
				// its separator; renaming either id or the separator breaks the menubarPath
				// written below.
				sb.append("          <menu id=\"reconstruction\" label=\"Reconstruction\" path=\"tools/toolsGroup\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <action");
				sb.append("               class=\""+element.getAttribute("class")+"\"");
				sb.append("               icon=\""+element.getAttribute("icon")+"\"");
				sb.append("               id=\""+element.getAttribute("id")+"\"");
				sb.append("               label=\""+element.getAttribute("label")+"\"");
				sb.append("               menubarPath=\"tools/reconstruction/toolsGroup\"");
				sb.append("               mode=\"FORCE_TEXT\"");
				sb.append("               tooltip=\""+element.getAttribute("tooltip")+"\">");
				sb.append("          </action>");
				sb.append("     </actionSet>");
				sb.append("</extension>");
				sb.append("</plugin>");
				try {
					// An encoding failure only skips this element; the loop goes on with the next
					// one.
					this.addExtension(sb.toString(), extension);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	// Registers the given plugin.xml fragment as a dynamic contribution of the extension's contributor
	private void addExtension(String xmlsrc, IExtension extension) throws UnsupportedEncodingException{
		IExtensionRegistry reg = RegistryFactory.getRegistry();
		// addContribution accepts a contribution only with a token the registry recognizes; the
		// temporary user token comes from the internal ExtensionRegistry class, so this cast
		// requires the registry returned by RegistryFactory to be that implementation.
		Object key = ((ExtensionRegistry) reg).getTemporaryUserToken();
		// The bytes are encoded as UTF-8 to match the encoding the XML prolog declares; the
		// checked exception can only arise if the runtime lacks that charset, which every Java
		// platform is required to support.
		ByteArrayInputStream is = new ByteArrayInputStream(xmlsrc.getBytes("UTF-8"));
		// persist is false, so the contribution lives only for the current session and is not
		// written to the registry cache. The name and translation bundle are left null. Using the
		// original extension's contributor makes the new declaration resolve its class and icon
		// through the same bundle that declared the source element.
		reg.addContribution(is, extension.getContributor(), false, null, null, key);
	}

	/**
	 * Writes one action element copied attribute by attribute from the given element. Unlike the
	 * fixed-path generators, menubarPath and toolbarPath come from the element itself, so the
	 * contributor decides where the action appears. An attribute the element does not define is
	 * concatenated as the text null.
	 */
	private void createAction(StringBuffer sb, IConfigurationElement element) {
		sb.append("\t\t\t\t<action class=\""+element.getAttribute("class")+"\"");
		sb.append("\t\t\t\t\t\ticon=\""+element.getAttribute("icon")+"\"");
		sb.append("\t\t\t\t\t\tid=\""+element.getAttribute("id")+"\"");
		sb.append("\t\t\t\t\t\tlabel=\""+element.getAttribute("label")+"\"");
		sb.append("\t\t\t\t\t\tmenubarPath=\""+element.getAttribute("menubarPath")+"\"");
		sb.append("                     toolbarPath=\""+element.getAttribute("toolbarPath")+"\"");
		sb.append("\t\t\t\t\t\ttooltip=\""+element.getAttribute("tooltip")+"\">");
		sb.append("\t\t\t\t</action>");
	}
	
	/**
	 * Wraps the element's action children in an org.eclipse.ui.actionSets extension whose action
	 * set takes the element's own id and label and is always visible. Children with any other name
	 * are ignored, and an element with no action children yields an empty action set. The caller
	 * supplies the surrounding plugin element.
	 */
	private void createActionSet(StringBuffer sb, IConfigurationElement element){
		sb.append("      <extension point=\"org.eclipse.ui.actionSets\">");
		sb.append("\t\t <actionSet id=\""+element.getAttribute("id")+"\"");
		sb.append("\t\t\t\t\tlabel=\""+element.getAttribute("label")+"\"");
		sb.append("\t\t\t\t\tvisible=\"true\">");
		for(IConfigurationElement ce : element.getChildren()){
			if(ce.getName().equals("action")){
				this.createAction(sb, ce);
			}
		}
		sb.append("\t\t</actionSet>");
		sb.append("\t\t</extension>");
	}
	
	/**
	 * Follows the same one-document-per-element scheme as the reconstruction step, for the
	 * converters extension point. Each action goes into a Converters menu on the file path at
	 * group1 and onto a converters toolbar, and all generated documents reuse one action set id.
	 */
	private void createConverterExtension(){
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.zenvifen.bionet.genenet.converters");
		for(IExtension extension : extensionPoint.getExtensions()){
			for(IConfigurationElement element : extension.getConfigurationElements()){
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				sb.append("<?eclipse version=\"3.3\"?>");
				sb.append("<plugin>");
				sb.append("      <extension point=\"org.eclipse.ui.actionSets\">");
				sb.append("\t\t <actionSet id=\"ru.zenvifen.bionet.genenet.core.extpoints.actionSetConverters\"");
				sb.append("\t\t\t\t\tlabel=\"Converters\"");
				sb.append("\t\t\t\t\tvisible=\"true\">");
				sb.append("             <menu id=\"converters\" label=\"Converters\" path=\"file\">");
				sb.append("\t\t\t    <groupMarker name=\"group1\"/>");
				sb.append("\t\t        </menu>");
				sb.append("\t\t\t\t<action class=\""+element.getAttribute("class")+"\"");
				sb.append("\t\t\t\t\t\ticon=\""+element.getAttribute("icon")+"\"");
				sb.append("\t\t\t\t\t\tid=\""+element.getAttribute("id")+"\"");
				sb.append("\t\t\t\t\t\tlabel=\""+element.getAttribute("label")+"\"");
				sb.append("\t\t\t\t\t\tmenubarPath=\"converters/group1\"");
				sb.append("                     toolbarPath=\"converters\"");
				sb.append("\t\t\t\t\t\ttooltip=\""+element.getAttribute("tooltip")+"\">");
				sb.append("\t\t\t\t</action>");
				sb.append("\t\t</actionSet>");
				sb.append("\t\t</extension>");
				sb.append("</plugin>");
				try {
					this.addExtension(sb.toString(), extension);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	
		
	}
	
	private void createParserExtension() throws CoreException, InvalidRegistryObjectException, InstantiationException, IllegalAccessException, ClassNotFoundException{
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.zenvifen.bionet.genenet.parser");
		for(IExtension extension : extensionPoint.getExtensions()){
			extension.getConfigurationElements();
		}
	}
	
	/**
	 * Contributes each element of the analyze extension point as an editor action rather than an
	 * action set, so the action appears only while the editor named in targetID is active. The
	 * menu layout matches the reconstruction step with an Analisys submenu, and the action goes to
	 * tools/analyze/toolsGroup on both menu bar and toolbar.
	 */
	private void initAnalyzeExtension() {
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.analyze");
		for(IExtension extension : extensionPoint.getExtensions()){
			for(IConfigurationElement element : extension.getConfigurationElements()){
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				sb.append("<?eclipse version=\"3.3\"?>");
				sb.append("<plugin>");
				sb.append("<extension point=\"org.eclipse.ui.editorActions\">");
				sb.append("     <editorContribution id=\"ru.jalvivo.araneus.analysis.editorContribution\"");
				// This target editor id differs from the one the statistic step uses; the action
				// shows only in the editor registered with exactly this id.
				sb.append("          targetID=\"ru.jalvivo.araneus.ui.neteditor.ui.editor.Editor\">");
				sb.append("          <menu id=\"tools\" label=\"Tools\" path=\"file\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <menu id=\"analyze\" label=\"Analisys\" path=\"tools/toolsGroup\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <action");
				sb.append("                class=\""+element.getAttribute("class")+"\"");
				sb.append("               icon=\""+element.getAttribute("icon")+"\"");
				sb.append("               id=\""+element.getAttribute("id")+"\"");
				sb.append("               label=\""+element.getAttribute("label")+"\"");
				sb.append("               menubarPath=\"tools/analyze/toolsGroup\"");
				sb.append("               mode=\"FORCE_TEXT\"");
				sb.append("               toolbarPath=\"tools/analyze/toolsGroup\"");
				sb.append("               tooltip=\""+element.getAttribute("tooltip")+"\">");
				sb.append("          </action>");
				sb.append("     </editorContribution>");
				sb.append("</extension>");
				sb.append("</plugin>");
				try {
					this.addExtension(sb.toString(), extension);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Same as the analysis step except for the statistic extension point, the contribution id, the
	 * target editor id, the Statistic submenu with its paths, and a prolog that declares eclipse
	 * version 3.6 instead of 3.3.
	 */
	private void initStatisticExtension() {
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.statistic");
		for(IExtension extension : extensionPoint.getExtensions()){
			for(IConfigurationElement element : extension.getConfigurationElements()){
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				sb.append("<?eclipse version=\"3.6\"?>");
				sb.append("<plugin>");
				sb.append("<extension point=\"org.eclipse.ui.editorActions\">");
				sb.append("     <editorContribution id=\"ru.jalvivo.araneus.analysis.statistic.editorContribution\"");
				sb.append("          targetID=\"ru.jalvivo.araneus.neteditor.Editor\">");
				sb.append("          <menu id=\"tools\" label=\"Tools\" path=\"file\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <menu id=\"statistic\" label=\"Statistic\" path=\"tools/toolsGroup\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <action");
				sb.append("               class=\""+element.getAttribute("class")+"\"");
				sb.append("               icon=\""+element.getAttribute("icon")+"\"");
				sb.append("               id=\""+element.getAttribute("id")+"\"");
				sb.append("               label=\""+element.getAttribute("label")+"\"");
				sb.append("               menubarPath=\"tools/statistic/toolsGroup\"");
				sb.append("               mode=\"FORCE_TEXT\"");
				sb.append("               toolbarPath=\"tools/statistic/toolsGroup\"");
				sb.append("               tooltip=\""+element.getAttribute("tooltip")+"\">");
				sb.append("          </action>");
				sb.append("     </editorContribution>");
				sb.append("</extension>");
				sb.append("</plugin>");
				try {
					this.addExtension(sb.toString(), extension);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Instantiates the class named by each top-level attribute element of the model extension
	 * point. Each match overwrites the previous one, so the last attribute element in registry
	 * order wins. The result is null when there is none or when every instantiation failed, and a
	 * failed instantiation keeps whatever earlier match succeeded. createExecutableExtension
	 * builds a new object on each call.
	 */
	public IAttribute getAttribute(){
		IAttribute attribute = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.model");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("attribute")){
					try {
						attribute = (IAttribute) element.createExecutableExtension("class");
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		
		return attribute;
	}
	
	/**
	 * Looks one level deeper, at linkElement children of top-level scheme elements, with the same
	 * last-match-wins and null-when-absent rule as getAttribute.
	 */
	public ILinkElement getLinkElement(){
		ILinkElement link = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.model");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("scheme")){
					for(IConfigurationElement el : element.getChildren()){
						if(el.getName().equals("linkElement")){
							try {
								link = (ILinkElement) el.createExecutableExtension("class");
							} catch (CoreException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		
		return link;
	}
	
	/**
	 * Reads top-level parser elements of the ontology extension point, not the model point used by
	 * getSchemeParser, with the same last-match-wins rule.
	 */
	public IOntologyParser getOntologyParser(){
		IOntologyParser parser = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.ontology");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("parser")){
					try {
						parser = (IOntologyParser) element.createExecutableExtension("class");
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		
		return parser;
	}
	
	/**
	 * Delegates with no driver name, which selects the first driver of the last extension that
	 * provides one; see getDatabaseDriver(String).
	 */
	public IDataDriver getDatabaseDriver(){
		return getDatabaseDriver(null); 
	}

	/**
	 * Same search as getLinkElement, but for schemeElement children of scheme elements.
	 */
	public ISchemeElement getSchemeElement(){
		ISchemeElement schemeElement = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.model");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("scheme")){
					for(IConfigurationElement el : element.getChildren()){
						if(el.getName().equals("schemeElement")){
							try {
								schemeElement = (ISchemeElement) el.createExecutableExtension("class");
							} catch (CoreException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		
		return schemeElement;
	}
	
	/**
	 * Same rule as getAttribute, applied to top-level parser elements of the model extension
	 * point.
	 */
	public ISchemeParser getSchemeParser(){
		ISchemeParser parser = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.model");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("parser")){
					try {
						parser = (ISchemeParser) element.createExecutableExtension("class");
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		
		return parser;
	}
	
	/**
	 * Descends three levels: ontology elements, then their element children, then those children's
	 * graphicalElement children. The result comes from the last graphicalElement reached across
	 * all ontologies and elements, or is null if none instantiates.
	 */
	public IOntologySimpleGraphicObject getSimpleGraphicObject(){
		IOntologySimpleGraphicObject simpleObject = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.ontology");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement ontology : extension.getConfigurationElements()){
				// This if has no braces, so it governs only the loop below; top-level elements
				// with other names are skipped entirely.
				if(ontology.getName().equals("ontology"))
				for(IConfigurationElement element : ontology.getChildren()){
					if(element.getName().equals("element")){
						for(IConfigurationElement el : element.getChildren()){
							if(el.getName().equals("graphicalElement")){
								try {
									simpleObject = (IOntologySimpleGraphicObject) el.createExecutableExtension("class");
								} catch (CoreException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		
		
		return simpleObject;
	}
	
	/**
	 * Handles the action-sets extension point, where contributors describe whole action sets,
	 * unlike the other steps, which place a single action at a fixed path. Each top-level
	 * actionSet element becomes its own plugin.xml document built by createActionSet; other
	 * top-level elements are ignored.
	 */
	private void initActionSetExtension() throws CoreException, InvalidRegistryObjectException, InstantiationException, IllegalAccessException, ClassNotFoundException{
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.actionSets");
		for(IExtension extension : extensionPoint.getExtensions()){
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("actionSet")){
					StringBuffer sb = new StringBuffer();
					sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					sb.append("<?eclipse version=\"3.3\"?>");
					sb.append("<plugin>");
					this.createActionSet(sb, element);
					sb.append("</plugin>");
					
					try {
						this.addExtension(sb.toString(), extension);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Instantiates the class of every top-level ontology element of the ontology extension point
	 * and returns the last one created, or null if there is none or all fail.
	 */
	public IOntology recieveOntology(String ontologyID) {
		IOntology ontology = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.ontology");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("ontology")){
					try {
						ontology = (IOntology) element.createExecutableExtension("class");
					} catch (CoreException e) {
						e.printStackTrace();
					}
					element.getChildren();
				}
			}
		
		return ontology;
	}

	/**
	 * Same pattern for top-level scheme elements of the model extension point: each is
	 * instantiated and the last one created is returned, or null.
	 */
	public IScheme recieveScheme() {
		IScheme scheme = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.model");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("scheme")){
					try {
						scheme = (IScheme) element.createExecutableExtension("class");
					} catch (CoreException e) {
						e.printStackTrace();
					}
					element.getChildren();
				}
			}
		
		return scheme;
	}
	
	/**
	 * Lists the name attribute of every driver element under the database extension point in
	 * registry order, without instantiating anything. Duplicate names are kept, and a driver
	 * without a name contributes a null entry. The result is a new LinkedList, which is empty when
	 * no driver is declared.
	 */
	public List<String> getAvalableDatabases(boolean showHide){
		List<String> result = new LinkedList<String>();
		
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.zenvifen.bionet.genenet.database");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("driver")){
					result.add(element.getAttribute("name"));
				}
			}
		return result;
	}

	
	/**
	 * With a name, every driver whose name attribute equals it is instantiated and the last
	 * success is returned; in that case every driver element must carry a name attribute, since
	 * equals is called on it. The null case is handled in the else branch. Returns null when
	 * nothing matches or every instantiation fails.
	 */
	public IDataDriver getDatabaseDriver(String driverName){
		IDataDriver driver = null;
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.zenvifen.bionet.genenet.database");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("driver")){
					if(driverName != null){
						if(element.getAttribute("name").equals(driverName)){
							try {
								driver = (IDataDriver) element.createExecutableExtension("class");
							} catch (CoreException e) {
								e.printStackTrace();
							}					
						}	
					}
					else{
						try {
							driver = (IDataDriver) element.createExecutableExtension("class");
							// This break leaves only the loop over the current extension's
							// elements, and the outer loop continues, so a later extension's
							// driver replaces this one. For example, if extension A declares d1
							// and d2 and extension B declares d3, d1 is created and the rest of A
							// is skipped, then d3 is created and returned. If d1 fails to
							// instantiate, the break is not reached and d2 is tried.
							break;
						} catch (CoreException e) {
							e.printStackTrace();
						}
					}
				}
			}
		return driver;		
	}
	
	
	/**
	 * Instantiates every top-level export element of the export extension point, in registry
	 * order. Elements that fail to instantiate are left out, so the list may be shorter than the
	 * number of declarations, or empty. Each call builds new module objects.
	 */
	public List<IExport> getExportModules(){
		ArrayList<IExport> export = new ArrayList<IExport>();
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.export");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("export")){
					try {
						export.add((IExport) element.createExecutableExtension("class"));
					} catch (CoreException e) {
						e.printStackTrace();
					}					
				}					
			}
		return export;
	}
	
	/**
	 * Generic form of the analysis step for any extension point: each configuration element of
	 * extPoint becomes an editor action for the given editor id, placed in a Layout submenu under
	 * Tools at tools/layout/toolsGroup on both menu bar and toolbar. The contribution id is the
	 * same one initAnalyzeExtension uses. Element names are not checked, so every element of the
	 * point is treated as an action.
	 */
	public void createEditorExtension(String extPoint, String editor, Boolean toolBar, Boolean menuBar, Boolean toggle){
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint(extPoint);
		for(IExtension extension : extensionPoint.getExtensions()){
			for(IConfigurationElement element : extension.getConfigurationElements()){
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				sb.append("<?eclipse version=\"3.3\"?>");
				sb.append("<plugin>");
				sb.append("<extension point=\"org.eclipse.ui.editorActions\">");
				sb.append("     <editorContribution id=\"ru.jalvivo.araneus.analysis.editorContribution\"");
				sb.append("          targetID=\""+editor+"\">");
				sb.append("          <menu id=\"tools\" label=\"Tools\" path=\"file\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <menu id=\"layout\" label=\"Layout\" path=\"tools/toolsGroup\">");
				sb.append("          <separator name=\"toolsGroup\"></separator></menu>");
				sb.append("          <action");
				sb.append("               class=\""+element.getAttribute("class")+"\"");
				sb.append("               icon=\""+element.getAttribute("icon")+"\"");
				sb.append("               id=\""+element.getAttribute("id")+"\"");
				sb.append("               label=\""+element.getAttribute("label")+"\"");
				sb.append("               menubarPath=\"tools/layout/toolsGroup\"");
				sb.append("               mode=\"FORCE_TEXT\"");
				sb.append("               toolbarPath=\"tools/layout/toolsGroup\"");
				sb.append("               tooltip=\""+element.getAttribute("tooltip")+"\">");
				sb.append("          </action>");
				sb.append("     </editorContribution>");
				sb.append("</extension>");
				sb.append("</plugin>");
				try {
					this.addExtension(sb.toString(), extension);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same collection rule as getExportModules, for import elements of the import extension point;
	 * failed instantiations are skipped and the list may be empty.
	 */
	public List<Importer> getImportModules() {		
		ArrayList<Importer> importer = new ArrayList<Importer>();
		IExtensionPoint extensionPoint = RegistryFactory.getRegistry().getExtensionPoint("ru.jalvivo.araneus.import");
		for(IExtension extension : extensionPoint.getExtensions())
			for(IConfigurationElement element : extension.getConfigurationElements()){
				if(element.getName().equals("import")){
					try {
						importer.add((Importer) element.createExecutableExtension("class"));
					} catch (CoreException e) {
						e.printStackTrace();
					}					
				}					
			}
		return importer;
	}
}
