/*
 * Turns a request to remove children from a container into one orphan command per selected part,
 * with the host's model as the container; this policy offers no creation command.
 */
package ru.jalvivo.araneus.neteditor.model.policies;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;

import ru.jalvivo.araneus.neteditor.commands.ElementOrphanCommand;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class DrawingContainerEditPolicy extends ContainerEditPolicy {
	    protected Command getCreateCommand(CreateRequest request) {
	        return null;
	    }
	    protected Command getOrphanChildrenCommand(GroupRequest request) {
	    	List<EditPart> parts=request.getEditParts(); 
	    	CompoundCommand result=new CompoundCommand();
	    	for (int i=0;i<parts.size();i++) {
	    		ElementOrphanCommand orphan=new ElementOrphanCommand((ISubContainer) getHost().getModel(),(Element) (parts.get(i)).getModel());
	    		result.add(orphan);
	    	}
	        // unwrap returns the lone command when one part is orphaned and the compound when
	        // there are several; an empty request yields an unexecutable command.
	        return result.unwrap();
	    }	    
	
}
