/*
 * Holds the text and the optional foreground and background colours of one table cell;
 * constructors or setters set them and the getters read them back.
 */
package gui;

import java.awt.Color;

public class TextAreaCell {
	String string;
	Color fgcolor;
	Color bgcolor;

	/**
	 * Starts with empty text and null colours, meaning no colour has been set.
	 */
	public TextAreaCell() {
		this("", null, null);
	}

	public TextAreaCell(String string) {
		this(string, null, null);
	}
	public TextAreaCell(String string, Color fgcolor, Color bgcolor) {
		this.string = string;
		this.fgcolor = fgcolor;
		this.bgcolor = bgcolor;
	}
	public void setForeground(Color c) {
		this.fgcolor = c;
	}
	public void setBackground(Color c) {
		this.bgcolor = c;
	}
	public Color getForeground(Color c) {
		return fgcolor;
	}
	public Color getBackground(Color c) {
		return bgcolor;
	}
	public void setText(String string) {
		this.string = string;
	}
	public String getText() {
		return string;
	}
	/**
	 * Returns the plain text, so anything that displays a cell through toString shows it
	 * unchanged.
	 */
	public String toString() {
		return string;
	}
}
