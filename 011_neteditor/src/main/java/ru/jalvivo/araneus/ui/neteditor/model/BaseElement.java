package ru.jalvivo.araneus.ui.neteditor.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the editor model: the edit parts listen to its property changes. The support field is
 * private, so a subclass field of another name or the same name does not take its place.
 */
public abstract class BaseElement implements Cloneable {

	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Nothing is sent when the old and new values are equal and not null.
	 */
	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		changeSupport.firePropertyChange(property, oldValue, newValue);
	}

	/**
	 * The clone has no listeners: the listeners of the original stay with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		BaseElement copy = (BaseElement) super.clone();
		copy.changeSupport = new PropertyChangeSupport(copy);
		return copy;
	}
}
