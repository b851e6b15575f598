/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

/**
 * The editor's document, holding the line marks that the gutter paints.
 */
public class EditorDocument extends PlainDocument
{
    /**
     * Each mark with its 0-based line.
     */
    protected Map lineMarks = new LinkedHashMap();

    /**
     * @param line 0-based line
     */
    public void setLineMark(int line, LineMark mark, EditorPane editor) {
        lineMarks.put(mark, new Integer(line));
        // Repaints the scroll pane, and with it the gutter in its row header.
        Component pane = SwingUtilities.getAncestorOfClass(JScrollPane.class, editor);
        if (pane != null) pane.repaint();
    }

    public void removeLineMark(LineMark mark) {
        lineMarks.remove(mark);
    }

    public Map getLineMarks() {
        return lineMarks;
    }
}
