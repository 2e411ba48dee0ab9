/*
 * Answers every connection request on a node with no command, so connections can neither be
 * started, completed nor reconnected through this policy.
 */
package ru.jalvivo.araneus.neteditor.model.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class DrawingGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy {
    /**
     * GEF treats a null command as not executable, which is what turns off each of these four
     * requests.
     */
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
        return null;
    }
    protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
        return null;
    }
	@Override
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}
	@Override
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}	
    
}
