package ru.jalvivo.araneus.ui.neteditor.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model element that holds child Elements by id, in the order they were added, and the bounds it
 * takes while collapsed.
 */
public abstract class ContainerElement extends BaseElement implements ISubContainer {

	protected Map<String, Element> elements = new LinkedHashMap<String, Element>();

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean collapsed = false;

	/**
	 * The child is kept under its own id (attribute*localid).
	 */
	public void addChild(Element element) {
		addChild(element.getId(), element);
	}

	public void addChild(String id, Element element) {
		elements.put(id, element);
		firePropertyChange(ListenerConstants.CHILD_ADDED_PROP, null, element);
	}

	public void removeChild(Element element) {
		elements.remove(element.getId());
		firePropertyChange(ListenerConstants.CHILD_REMOVED_PROP, element, null);
	}

	public abstract Element findElementById(String id);

	/**
	 * A new list: changing it does not change the children.
	 */
	public List<Element> getChildren() {
		return new ArrayList<Element>(elements.values());
	}

	/**
	 * The clone starts with no children, as the scheme element its subclass gives it has none.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		ContainerElement copy = (ContainerElement) super.clone();
		copy.elements = new LinkedHashMap<String, Element>();
		return copy;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
		firePropertyChange(ListenerConstants.REFRESH_VIEW_PROP, null, null);
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
		firePropertyChange(ListenerConstants.REFRESH_VIEW_PROP, null, null);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		firePropertyChange(ListenerConstants.REFRESH_VIEW_PROP, null, null);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		firePropertyChange(ListenerConstants.REFRESH_VIEW_PROP, null, null);
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
		firePropertyChange(ListenerConstants.REFRESH_VIEW_PROP, null, null);
	}
}
