package ru.jalvivo.araneus.ui.neteditor.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

public class ViewElement {
	  protected transient PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	    private final IOntologySimpleGraphicObject simpleGraphicObject;
	    private final ArrayList<ViewElement> viewElements = new ArrayList<ViewElement>();
	    /**
	     * Copies the attributes of the given object into a new graphic object and
	     * wraps each of its nested objects into a child view element.
	     */
	    public ViewElement(IOntologySimpleGraphicObject source) {
	    	// The passed object is never kept; a new graphic object receives its attributes
	    	// through addAttributes.
	    	this.simpleGraphicObject = AraneusOntology.createSimpleGObject();
	    	simpleGraphicObject.addAttributes(source.getAttributes());
	    	// Each nested object becomes one child view element, built recursively and in the same
	    	// order; the children are not added to this element's own graphic object.
	    	for (IOntologySimpleGraphicObject el : source.getSimpleGraphicObjects()) {
	    		viewElements.add(new ViewElement(el));
				
			}
			
		}
	    public void addPropertyChangeListener(PropertyChangeListener listener) {
	        listeners.addPropertyChangeListener(listener);
	    }
	    
	    /**
	     * Notifies all registered listeners about the property change. 
	     * 
	     * @param property  the name of the property that has been changed.
	     * @param oldValue  the old property value.
	     * @param newValue  the new property value.
	     */protected void firePropertyChange(final String property,
            final Object oldValue, final Object newValue) {
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
        listeners.firePropertyChange(property, oldValue, newValue);
    }
	    /**
	     * Returns the attribute stored under the given key.
	     * 
	     * @param key the key under which the attribute has been set
	     * 
	     * @return Object the attribute
	     */
	    public Object getAttribute(Object key) {
	    	  return simpleGraphicObject.getAttribute(key );
	    }
	    /**
	     * Returns all attributes keys and their values.
	     * 
	     * @return Map with all attributes and their attribute keys
	     */
	    public Map<Object,Object> getAttributes() {
	    	return simpleGraphicObject	 .getAttributes();
	    }
	    public Point getLocation() {
			return simpleGraphicObject.getLocation();
		}
	    public IOntologySimpleGraphicObject getSimpleGraphicObject() {
			return simpleGraphicObject;
		}
		public Dimension getSize() {
			return simpleGraphicObject.getSize();
		}
	
		/**
		 * This is the live list, so a caller that changes it changes this element's children.
		 */
		public ArrayList<ViewElement> getViewElements() {
			return viewElements;
		}
		/**
		 * Always false for this class.
		 */
		public boolean isOrphan() {
				return false;
			}
		public void removePropertyChangeListener(PropertyChangeListener listener) {
			listeners.removePropertyChangeListener(listener);
		}

}
