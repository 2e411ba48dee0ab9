/*
 * Describes a show-system-attributes action that starts checked, takes its label and tooltip from
 * Messages and its icon from the plugin, and keeps a reference to the attributes dialog passed in.
 */
package ru.jalvivo.araneus.core.ui.dialogs.attributes.actions;

import org.eclipse.jface.action.Action;

import ru.jalvivo.araneus.core.ui.Activator;
import ru.jalvivo.araneus.core.ui.dialogs.attributes.AttributesSWTDialog;

public class ShowSystemAttributesAction extends Action {

  AttributesSWTDialog dialog = null;
  
  public ShowSystemAttributesAction(AttributesSWTDialog attributesDialog) {
    setChecked(true);
    setText(Messages.ShowSystemAttributesAction_0);
    setToolTipText(Messages.ShowSystemAttributesAction_1);
    setImageDescriptor(Activator.getImageDescriptor("/icons/red_ball.ico")); //$NON-NLS-1$
    dialog = attributesDialog;
  }

  @Override
  public void run() {}
  
}
