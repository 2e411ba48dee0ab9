/*
 * Builds the commands that place elements in an XY layout container: adding parts moved in from
 * elsewhere, moving or resizing existing ones, and creating new ones. getAddCommand converts each
 * moved figure's bounds into container coordinates and passes them to createAddCommand, which
 * reparents the element and then sets its bounds. Moving depends on a global settings flag, and
 * creating inside an element depends on that element's view data.
 */
package ru.jalvivo.araneus.neteditor.model.policies;

import java.util.List;
import java.util.logging.Logger;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.commands.AbstractLayoutCommand;
import ru.jalvivo.araneus.neteditor.commands.ElementAddCommand;
import ru.jalvivo.araneus.neteditor.commands.ElementConstraintCommand;
import ru.jalvivo.araneus.neteditor.commands.ElementCreateCommand;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class DrawingXYLayoutEditPolicy extends XYLayoutEditPolicy {
	private static Logger log=Logger.getLogger(DrawingXYLayoutEditPolicy.class.toString());
	EditPart part=null;
	public DrawingXYLayoutEditPolicy(EditPart part){
		this.part=part;
	}
	/**
	 * The constraint arrives as the Rectangle built in getAddCommand, and the host model becomes
	 * the new parent.
	 */
	protected Command createAddCommand(Request request, EditPart childEditPart,
			Object constraint) {
		log.info("start createAddCommand");
		ISubContainer parent = (ISubContainer) getHost().getModel();
		Element child=(Element) childEditPart.getModel();		
		Rectangle rect = (Rectangle) constraint;

		ElementAddCommand commandAdd = new ElementAddCommand(parent,child);
		commandAdd.setDebugLabel("add subpart");			
		ElementConstraintCommand setConstraint = new ElementConstraintCommand(child,rect);
		setConstraint.setDebugLabel("setConstraint");
		// chain runs the add before the constraint, so the element already belongs to its new
		// parent when its bounds are set, and one undo reverses both.
		return commandAdd.chain(setConstraint);
	}
    
    protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
    	// Moves and resizes are offered only when the settings service reports no local use;
    	// otherwise null makes the change not executable.
    	if (!Araneus.getInstance().getSettingsService().isLocalUsing()) {
    		System.out.println("CH TYPE "+((Element)((ElementEditPart)child).getModel()).getAttributeValue("attribute*type"));
        	AbstractLayoutCommand command = null;
        	command = new ElementConstraintCommand();   	
        	command.setModel(child.getModel());            	
        	command.setConstraint((Rectangle) constraint);
        	return command;    		    		
    	}
    	return null;
    }

    
	protected Command getAddCommand(Request generic) {
		log.info("start getAddCommand");
		ChangeBoundsRequest request=(ChangeBoundsRequest) generic;
		List<?> editParts = request.getEditParts();
		CompoundCommand command = new CompoundCommand();
		for (int i = 0; i < editParts.size(); i++) {
			GraphicalEditPart childPart = (GraphicalEditPart) editParts.get(i);
			//translate to parent relative coordinate
			Rectangle r = childPart.getFigure().getBounds().getCopy();
			childPart.getFigure().translateToAbsolute(r);
			// Applies the request's move and resize deltas; for example, a figure at x 40, y 30
			// dragged by (20, 5) becomes x 60, y 35 in absolute coordinates.
			r=request.getTransformedRectangle(r);
			getLayoutContainer().translateToRelative(r);
			getLayoutContainer().translateFromParent(r);				
			r.translate(getLayoutOrigin().getNegated());							
			Object constraint=getConstraintFor(r);				
			command.add(createAddCommand(generic, childPart,
					translateToModelConstraint(constraint)));
		}
		return command.unwrap();
	}

	protected Command getCreateCommand(CreateRequest request) {
		log.info("start getCreateCommand; object type: "+request.getNewObjectType());
		try {
			if (((ISubContainer) getHost().getModel())instanceof Element) {
				Element el=(Element) getHost().getModel();
				// An element accepts a new child only if it has exactly one view element and that
				// view's place attribute reads true.
				if ((el.getViewElements().size()==1)&&el.getViewElements().get(0).getAttribute("attribute*place").toString().equals("true")) {
					return new ElementCreateCommand((ISubContainer) getHost().getModel(), request);
				} else {
					return null;
				}
			}
			// A host whose model is not an Element accepts every creation.
			return new ElementCreateCommand((ISubContainer) getHost().getModel(), request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
