/*
 * Fills the editor's right-click menu each time it is shown. The standard GEF groups are created
 * first. Fixed actions are then looked up by ID in the shared action registry and placed into the
 * edit, copy, rest and additions groups. When the first selected part is an element, its type is
 * resolved to an ontology element. Each of that element's link objects that is not hidden by
 * finalization gets a new create-link action with a generated icon. Each such action is
 * registered, and all of them go into a links submenu.
 */
package ru.jalvivo.araneus.neteditor;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.neteditor.actions.editor.CreateLinkAction;
import ru.jalvivo.araneus.neteditor.model.factories.LinkImageCreator;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

/**
 * ContextMenuProvider for the {@link Editor}.
 */
class EditorContextMenuProvider extends ContextMenuProvider {
	
	/** The action registry. */
	private ActionRegistry actionRegistry;
	
	/**
	 * Instantiates a new editor context menu provider.
	 * 
	 * @param viewer
	 *            the EditPartViewer
	 * @param registry
	 *            the ActionRegistry
	 */
	public EditorContextMenuProvider(EditPartViewer viewer,
			ActionRegistry registry) {
		super(viewer);
		setActionRegistry(registry);
		// A null registry makes construction fail with IllegalArgumentException.
		if (registry == null)
			throw new IllegalArgumentException();
		actionRegistry = registry;
	}
	
	/**
	 * @see ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void buildContextMenu(IMenuManager menu) {
		// This must run first, because every appendToGroup call below needs its named group to
		// exist. Without the groups, appendToGroup throws, and the catch below drops the rest of
		// the menu.
		GEFActionConstants.addStandardActionGroups(menu);
		
		
		// Any exception thrown while building only prints a stack trace. Items appended before the
		// failure stay in the menu, while later ones, including the links submenu, are left out.
		try {
			IAction action;

			// Actions are found by their registered ID. Within a group, items appear in the order
			// they are appended here.
			action = getActionRegistry().getAction(
					ActionFactory.UNDO.getId());
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
			
			action = getActionRegistry().getAction(
					ActionFactory.REDO.getId());
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

			
			action = getActionRegistry().getAction(
					ActionFactory.CUT.getId());
			menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
			
			action = getActionRegistry().getAction(
					ActionFactory.COPY.getId());
			menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
			
			
			action = getActionRegistry().getAction(
					ActionFactory.PASTE.getId());
			menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);

			action = getActionRegistry().getAction(
					ActionFactory.DELETE.getId());
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
			

			action = getActionRegistry().getAction(
					"ru.zenvifen.bionet.genenet.ui.graph.actions.ElelementEditAction");
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
			

			action = getActionRegistry().getAction(GEFActionConstants.ZOOM_IN);
			menu.appendToGroup("additions", action);

			action = getActionRegistry().getAction(GEFActionConstants.ZOOM_OUT);
			menu.appendToGroup("additions", action);
			action = getActionRegistry().getAction("ru.jalvivo.araneus.ui.neteditor.actions.FinalizeAction");
			menu.appendToGroup(GEFActionConstants.GROUP_REST, action);
			
			action = getActionRegistry().getAction("ru.jalvivo.araneus.ui.neteditor.actions.CollapseCompartmentAction");
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
			
			//try if it is Element and not finalized
			final MenuManager submenu = new MenuManager(Messages.ECMP_LINKS);
			// Only the first selected edit part decides whether the links submenu gets entries.
			// For any other kind of part, the submenu is still appended, but empty.
			Object selectedPart = getViewer().getSelectedEditParts()
			.get(0);
			if(selectedPart instanceof ElementEditPart)
			{
				
				final ElementEditPart part = (ElementEditPart) selectedPart;
				final Element element =part.getCastedModel(); 
				// The element's type attribute value names its ontology element, and that
				// element's link objects become the submenu entries.
				final IAttribute attr =element.getAttribute("attribute*type");
				final IOntologyElement metaElement = AraneusOntology.getSchemeOntologyElement(attr.getValue().toString());
				
				List<IOntologyLinkObject> links = metaElement
						.getLinkObjects();
				
				LinkedList<String> linksNames = new LinkedList<String>();
				for (final IOntologyLinkObject link : links) {


					// A link marked finalizeable is hidden once the element is finalized. Example:
					// finalized "true" with finalizeable "true" skips the link, while finalized
					// "false" keeps it whatever finalizeable holds.
					String finalized = element
					.getAttribute("attribute*finalized").toString(); 
					String finalizeable=link.getAttribute("attribute*finalizeable").toString(); 

					if(Boolean.parseBoolean(finalizeable) && Boolean.parseBoolean(finalized)){
						continue;
						
					}

					linksNames.add(link
							.getAttribute("attribute*name").toString());

					// The active workbench part is taken as the editor that the new action works
					// on and whose selection action list it joins.
					final Editor editor=(Editor)Workbench.getInstance()
					.getActiveWorkbenchWindow().getActivePage()
					.getActivePart();
					IAction createLink = new CreateLinkAction(
							editor,link
							.getAttribute("attribute*name").toString(),part);
					
					
					// The icon is built lazily, only when the descriptor's image data is
					// requested, from the element type and the link name.
					ImageDescriptor image = new ImageDescriptor() {

						@Override
						public ImageData getImageData() {
							Image icon = new LinkImageCreator().createImage(
								attr.getValue().toString(),
									link
									.getAttribute("attribute*name").toString());
							// the data is copied, so the image itself is released at once
							ImageData data = icon.getImageData();
							icon.dispose();
							return data;
						}

					};

					createLink.setImageDescriptor(image);
					

					// Registration, and listing the ID among the editor's selection actions,
					// happen on every menu build for each shown link.
					getActionRegistry().registerAction(createLink);
					editor.getSelectionActions().add(createLink.getId());

					
					submenu.add(createLink);
					
				
				}
	
			}
				
			menu.appendToGroup("additions",
					submenu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}

	/**
	 * Return the action registry.
	 * 
	 * @return the ActionRegistry.
	 */
	private ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	/**
	 * Set the action registry.
	 * 
	 * @param registry
	 *            the ActionRegistry to set.
	 */
	public void setActionRegistry(ActionRegistry registry) {
		actionRegistry = registry;
	}

}
