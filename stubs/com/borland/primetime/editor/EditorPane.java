/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * The IDE's editor. Lines and columns are 1-based.
 */
public class EditorPane extends JEditorPane
{
    /**
     * The IDE's own tool tip provider; the stand-in's has no tips.
     */
    protected static ToolTipProvider toolTipProvider = new ToolTipProvider() {
        public String getToolTipText(MouseEvent e) { return null; }
    };

    public EditorPane()
    {
        setDocument(new EditorDocument());
    }

    public String getToolTipText(MouseEvent e) {
        return toolTipProvider.getToolTipText(e);
    }

    public int getLineNumber(int offset) {
        return getDocument().getDefaultRootElement().getElementIndex(offset) + 1;
    }

    public int getColumnNumber(int offset) {
        return offset - calcCaretPosition(getLineNumber(offset), 1) + 1;
    }

    /**
     * @return the line's text without its line end, or null past the last line
     */
    public String getTextLine(int line) {
        Element root = getDocument().getDefaultRootElement();
        if (line < 1 || line > root.getElementCount()) return null;
        Element element = root.getElement(line - 1);
        try {
            return getDocument().getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset() - 1);
        } catch (BadLocationException ex) {
            return null;
        }
    }

    /**
     * @return the offset of the line and column
     */
    public int calcCaretPosition(int line, int column) {
        return getDocument().getDefaultRootElement().getElement(line - 1).getStartOffset() + column - 1;
    }
}
