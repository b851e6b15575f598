/*
 * Describes one decoration: an offset range in an EditorPane with an optional tooltip, gutter line
 * mark and highlight painter. Line and column are derived from the stored offsets on demand
 * through the editor, so they reflect its current text.
 */
package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.LineMark;

import java.util.Comparator;

import javax.swing.text.Highlighter;

/**
 * This class represents an instruction for highlighting elements in an EditorPane.
 */
public class HighlightInstruction {
	/**
	 * Orders by line, then by the column of the end position, both read from the editor at
	 * comparison time.
	 */
	public static final Comparator LINE_COLUMN_SORTER = new Comparator() {
		public int compare(Object obj1, Object obj2) {
			HighlightInstruction in1 = (HighlightInstruction)obj1;
			HighlightInstruction in2 = (HighlightInstruction)obj2;
			int ret = in1.getLine() - in2.getLine();
			if (ret == 0)
				ret = in1.getColumn() - in2.getColumn();
			return ret;
		}
	};

	protected Highlighter.HighlightPainter painter;
	protected EditorPane editor;
	protected LineMark mark;
	protected int startPosition;
	protected int endPosition;
	protected String toolTip;

    public HighlightInstruction(EditorPane editor, int line, int column, int length, String toolTip, LineMark mark, Highlighter.HighlightPainter painter) {
        this.editor = editor;
		this.toolTip = toolTip;
		this.mark = mark;
		this.painter = painter;
		calcPosition(line, column, length);
    }

    public HighlightInstruction(EditorPane editor, int startPosition, int endPosition, String toolTip, LineMark mark, Highlighter.HighlightPainter painter) {
        this.editor = editor;
		this.toolTip = toolTip;
		this.mark = mark;
		this.painter = painter;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
    }

    public int getLine() {
        return editor.getLineNumber(getStartPosition());
    }

    public int getColumn() {
        // if width multiline this will return greater than line length
		return editor.getColumnNumber(getEndPosition());
    }

    public int getWidth() {
		return getEndPosition() - getStartPosition();
    }

    public LineMark getLineMark() {
        return mark;
    }

    public String getToolTip() {
		return toolTip;
    }

    public Highlighter.HighlightPainter getHighlightPainter() {
        return painter;
    }

	public int getStartPosition() {
		return this.startPosition;
	}

	public int getEndPosition() {
		return this.endPosition;
	}

	protected void calcPosition(int line, int column, int width) {
		String lineText = editor.getTextLine(line);
		if (lineText == null || (column >= lineText.length()) || (column <= width)) {
			// we have invalid data
			startPosition = editor.calcCaretPosition(line, 1);
			endPosition = startPosition + width;
			while (editor.getLineNumber(endPosition) > editor.getLineNumber(startPosition)) {
				endPosition--;
			}
		} else {
			endPosition = editor.calcCaretPosition(line, column);
			startPosition = endPosition - width;
		}
	}
}
