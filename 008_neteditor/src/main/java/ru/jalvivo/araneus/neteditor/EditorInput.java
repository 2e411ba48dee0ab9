package ru.jalvivo.araneus.neteditor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

import ru.jalvivo.araneus.core.model.IScheme;

/**
 * Input of the network editor: an open scheme. Its name is the key the scheme is registered under
 * in the scheme service (attribute*localid), so the editor title is that key.
 */
public class EditorInput implements IEditorInput {

	private final IScheme scheme;

	public EditorInput(IScheme scheme) {
		this.scheme = scheme;
	}

	public IScheme getScheme() {
		return scheme;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return String.valueOf(scheme.getAttribute(IScheme.ATTRIBUTE_LOCAL_ID));
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return getName();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * Inputs of the same scheme are equal, so the workbench reuses its open editor.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof EditorInput && ((EditorInput) other).scheme == scheme;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(scheme);
	}
}
