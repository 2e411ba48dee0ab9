/*
 * Layout command contract: callers set the model and the new bounds before execution.
 */
package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public abstract class AbstractLayoutCommand extends Command {
	public abstract void setConstraint(Rectangle newConstrait);

	public abstract void setModel(Object model);
}
