/*
 * Builds the editor's GEF palette from the ontology of the active scheme and persists the
 * palette's flyout settings. createPalette adds a tools group holding the default panning
 * selection tool, then three drawers. Each drawer walks every ontology element and skips those
 * marked overscheme or named "attribute*place". Elements with link objects go to the interactions
 * drawer. Link-less elements are split between the elements and compartments drawers by the place
 * attribute of their first simple graphic object. Every entry uses a creation factory that makes a
 * new Element whose type attribute is the ontology name.
 */
package ru.jalvivo.araneus.neteditor;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.PanningSelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

/**
 * Utility class that can create a GEF Palette.
 * 
 */
public final class EditorPaletteFactory {

	/**
	 * Preference ID used to persist the palette location.
	 */
	private static final String PALETTE_DOCK_LOCATION = "palette*doclocation"; //$NON-NLS-1$

	/**
	 * Preference ID used to persist the palette size.
	 */
	private static final String PALETTE_SIZE = "palette*size"; //$NON-NLS-1$

	/**
	 * Preference ID used to persist the palette state.
	 */
	private static final String PALETTE_STATE = "palette*state"; //$NON-NLS-1$
	
	/**
	 * Create the "Interactions" drawer.
	 * 
	 * @param palette
	 *            the palette
	 * @return the palette container
	 */
	protected static PaletteContainer createInteractionsToolsGroup(PaletteRoot palette) {
		// Any exception, even one from fetching the active scheme, ends this loop. Entries added
		// so far remain, and the drawer is still returned.
		PaletteDrawer componentsDrawer = new PaletteDrawer(
				Messages.EPF_EI);

		try {

			for (IOntologyElement element : Araneus.getInstance()
					.getSchemeService().getActiveScheme().getOntology()
					.getOntologyElements().values()) {
				
				// This runs before filtering, so every ontology element is logged, including the
				// ones skipped below.
				System.err.println("Элемент онтологии в палитру взаимодействий " +element.getAttribute("attribute*name").toString());
				
				String overscheme = element.getAttribute(
						"attribute*overscheme").toString();
				// Only the exact string "true" excludes an element; any other value keeps it.
				if (overscheme.equals(Boolean.TRUE.toString())) {
					continue;
				}
				// Link-less elements are left to the elements and compartments drawers.
				if (element.getLinkObjects().size() == 0) {
					continue;
				}
				final String name = element.getAttribute(
						"attribute*name").toString();
				if(name.equals("attribute*place")) continue;
				ImageDescriptor imDesc=null;
				// If the 24-pixel image is missing or is not an Image, the exception is ignored
				// and the entry shows no icon.
				try {
					imDesc=ImageDescriptor.createFromImage((Image)AraneusOntology.getSchemeOntologyElement(name).getAttribute("attribute*image_24"));
				} catch (Exception e) {
				}
				// The same descriptor serves as both the small and the large icon. The
				// Element.class template, together with this factory, lets the editor create an
				// element each time the entry is used.
				CombinedTemplateCreationEntry component = new CombinedTemplateCreationEntry(
						name,
						Messages.EPF_CREATE + name,
						Element.class,
						new CreationFactory() {
							@Override
							public Object getNewObject() {
							
								// Each call builds a fresh scheme element whose type attribute
								// holds the ontology name. Two uses of the same entry therefore
								// give two separate elements of that type.
								ISchemeElement el = AraneusScheme
										.createElement();
								el.addAttribute(
										"attribute*type",
										AraneusScheme.createAttribute(
												"attribute*type",
												name));
								return new Element(el);
							}

							@Override
							public Object getObjectType() {
								// The object type is the ontology name string, not a class.
								return name;
							}
						},

						imDesc,imDesc);
				componentsDrawer.add(component);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return componentsDrawer;
	}
	/**
	 * Create the "Elements" drawer.
	 * 
	 * @param palette
	 *            the palette
	 * @return the palette container
	 */
	@SuppressWarnings("unchecked")
	protected static PaletteContainer createElementsToolsGroup(PaletteRoot palette) {
		PaletteDrawer componentsDrawer = new PaletteDrawer(
				Messages.EPF_EO);
		
		
		
		try {

			for (IOntologyElement element : Araneus.getInstance()
					.getSchemeService().getActiveScheme().getOntology()
					.getOntologyElements().values()) {
				
				System.err.println("Элемент онтологии в палитру объектов " +element.getAttribute("attribute*name").toString());
				String overscheme = element.getAttribute(
						"attribute*overscheme").toString();
				if (overscheme.equals(Boolean.TRUE.toString())) {
					continue;
				}
				// This drawer takes only elements without link objects, the opposite of the
				// interactions drawer.
				if (element.getLinkObjects().size() > 0) {
					continue;
				}
				// A place value of "true" sends the element to the compartments drawer instead. A
				// value equal to neither "true" nor "false" passes both drawers' checks and is
				// listed in both. An element with no simple graphic objects makes get(0) throw,
				// which ends this drawer's loop.
				if(element.getSimpleGraphicObjects().get(0).getAttribute("attribute*place").equals("true"))
					continue;
				final String name = element.getAttribute(
						"attribute*name").toString();
				if(name.equals("attribute*place")) continue;
				ImageDescriptor imDesc=null;
				try {
					imDesc=ImageDescriptor.createFromImage((Image)AraneusOntology.getSchemeOntologyElement(name).getAttribute("attribute*image_24"));
				} catch (Exception e) {
				}
				CombinedTemplateCreationEntry component = new CombinedTemplateCreationEntry(
						name,
						Messages.EPF_CREATE + name,
						Element.class,
						new CreationFactory() {

							@Override
							public Object getNewObject() {
							
								ISchemeElement el = AraneusScheme
										.createElement();
								el.addAttribute(
										"attribute*type",
										AraneusScheme.createAttribute(
												"attribute*type",
												name));
								return new Element(el);
							}

							@Override
							public Object getObjectType() {
								return name;
							}
						},

						
						imDesc,imDesc);
				componentsDrawer.add(component);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return componentsDrawer;
	}
	
	/**
	 * Create the "Compartments" drawer.
	 * 
	 * @param palette
	 *            the palette
	 * @return the palette container
	 */
	@SuppressWarnings("unchecked")
	protected static PaletteContainer createCompartmentsToolsGroup(PaletteRoot palette) {
		PaletteDrawer componentsDrawer = new PaletteDrawer(
				Messages.EPF_Compart);
		
		
		try {

			for (IOntologyElement element : Araneus.getInstance()
					.getSchemeService().getActiveScheme().getOntology()
					.getOntologyElements().values()) {

				System.err.println("Элемент онтологии в палитру компартментов " +element.getAttribute("attribute*name").toString());
				
				
				String overscheme = element.getAttribute(
						"attribute*overscheme").toString();
				if (overscheme.equals(Boolean.TRUE.toString())) {
					continue;
				}
				
				if (element.getLinkObjects().size() > 0) {
					continue;
				}
				// This mirrors the elements drawer test, except that here only a place value of
				// "false" is excluded.
				if(element.getSimpleGraphicObjects().get(0).getAttribute("attribute*place").equals("false"))
					continue;
				final String name = element.getAttribute(
						"attribute*name").toString();
				if(name.equals("attribute*place")) continue;
				ImageDescriptor imDesc=null;
				try {
					imDesc=ImageDescriptor.createFromImage((Image)AraneusOntology.getSchemeOntologyElement(name).getAttribute("attribute*image_24"));
				} catch (Exception e) {
				}
				CombinedTemplateCreationEntry component = new CombinedTemplateCreationEntry(
						name,
						Messages.EPF_CREATE + name,
						Element.class,
						new CreationFactory() {
							@Override
							public Object getNewObject() {
							
								ISchemeElement el = AraneusScheme
										.createElement();
								el.addAttribute(
										"attribute*type",
										AraneusScheme.createAttribute(
												"attribute*type",
												name));
								return new Element(el);
							}

							@Override
							public Object getObjectType() {
								return name;
							}
						},

						imDesc,imDesc);
				componentsDrawer.add(component);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return componentsDrawer;
	}

	/**
	 * Creates the PaletteRoot and adds all palette elements.
	 * 
	 * @return the palette root
	 */
	public static PaletteRoot createPalette() {
		// Drawers are added in this order, so the palette shows tools first, then interactions,
		// elements and compartments.
		PaletteRoot palette = new PaletteRoot();
		palette.add(createToolsGroup(palette));
		palette.add(createInteractionsToolsGroup(palette));
		palette.add(createElementsToolsGroup(palette));
		palette.add(createCompartmentsToolsGroup(palette));
		return palette;
	}

	/**
	 * Create the "tools" group.
	 * 
	 * @param palette
	 *            the palette
	 * @return the palette container
	 */
	private static PaletteContainer createToolsGroup(PaletteRoot palette) {
		PaletteGroup toolGroup = new PaletteGroup(Messages.EPF_TOOLS);

		
		// The panning selection tool becomes the palette's default entry, the one active when no
		// other tool is chosen.
		ToolEntry tool = new PanningSelectionToolEntry();
		toolGroup.add(tool);
		palette.setDefaultEntry(tool);

		// Add a separator
		toolGroup.add(new PaletteSeparator());

		return toolGroup;
	}

	/**
	 * Restores the palette settings from the preference store.
	 * 
	 * @return the palette preferences
	 */
	public static FlyoutPaletteComposite.FlyoutPreferences createPalettePreferences() {
		// Every getter and setter goes to the plug-in preference store, so dock location, state
		// and width persist. A key that was never set reads as 0 through getInt.
		return new FlyoutPaletteComposite.FlyoutPreferences() {
			public int getDockLocation() {
				return getPreferenceStore().getInt(PALETTE_DOCK_LOCATION);
			}

			public int getPaletteState() {
				return getPreferenceStore().getInt(PALETTE_STATE);
			}

			public int getPaletteWidth() {
				return getPreferenceStore().getInt(PALETTE_SIZE);
			}

			/**
			 * Return the IPreferenceStore.
			 * 
			 * @return the IPreferenceStore
			 */
			private IPreferenceStore getPreferenceStore() {
				return Activator.getDefault().getPreferenceStore();
			}

			public void setDockLocation(int location) {
				getPreferenceStore().setValue(PALETTE_DOCK_LOCATION, location);
			}

			public void setPaletteState(int state) {
				getPreferenceStore().setValue(PALETTE_STATE, state);
			}

			public void setPaletteWidth(int width) {
				getPreferenceStore().setValue(PALETTE_SIZE, width);
			}
		};
	}

	
	
	/**
	 * Utility class; should not be instantiated.
	 */
	private EditorPaletteFactory() {
		// do nothing
	}

}
