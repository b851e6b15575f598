/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Sits beside the editor and paints each line mark's icon on its line.
 */
public class Gutter extends JComponent
{
    protected EditorPane editor;

    public Gutter(EditorPane editor)
    {
        this.editor = editor;
    }

    public Dimension getPreferredSize() {
        return new Dimension(16, editor.getPreferredSize().height);
    }

    protected void paintComponent(Graphics g) {
        Element root = editor.getDocument().getDefaultRootElement();
        for (Iterator i = ((EditorDocument)editor.getDocument()).getLineMarks().entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry)i.next();
            int line = ((Integer)entry.getValue()).intValue();
            if (!(entry.getKey() instanceof GutterMark) || line < 0 || line >= root.getElementCount()) continue;
            Icon icon = ((GutterMark)entry.getKey()).getIcon();
            try {
                Rectangle r = editor.modelToView(root.getElement(line).getStartOffset());
                icon.paintIcon(this, g, 2, r.y + (r.height - icon.getIconHeight()) / 2);
            } catch (BadLocationException ex) {
                // the line is gone
            }
        }
    }
}
