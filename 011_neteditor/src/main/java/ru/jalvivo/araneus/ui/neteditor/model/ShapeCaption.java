/*
 * A draw2d Label used as a caption, holding a public color field that every constructor starts at
 * black. The constructors pass image and text straight to Label, and each override only forwards
 * to Label.
 */
package ru.jalvivo.araneus.ui.neteditor.model;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class ShapeCaption extends Label {
	
	/**
	 * Public and reassignable by callers; this class never reads it or passes it to Label.
	 */
	public Color m_color;

	public ShapeCaption() {
		m_color = ColorConstants.black;
	}

	public ShapeCaption(Image image) {
		super(image);
		m_color = ColorConstants.black;
	}

	public ShapeCaption(String s) {
		super(s);
		m_color = ColorConstants.black;
	}

	public ShapeCaption(String s, Image image) {
		super(s, image);
		m_color = ColorConstants.black;
	}

	/**
	 * Sets the text first, then location and font through the forwarding overrides.
	 */
	public ShapeCaption(String text, Point point, Font font) {
		super(text);
		m_color = ColorConstants.black;
		setLocation(point);
		setFont(font);
	}

	@Override
	public Font getFont() {
		return super.getFont();
	}

	@Override
	public void setBackgroundColor(Color color) {
		super.setBackgroundColor(color);
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
	}

	@Override
	public void setLocation(Point point) {
		super.setLocation(point);
	}

	@Override
	public void setSize(int x, int y) {
		super.setSize(x, y);
	}

	@Override
	public void setText(String newText) {
		super.setText(newText);
	}
}
