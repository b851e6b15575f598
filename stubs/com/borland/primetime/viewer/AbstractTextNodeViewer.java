/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferUpdater;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Shows a text node: its editor, with the gutter as the row header of the editor's scroll pane,
 * and its structure tree. Editing the text updates the node's buffer.
 */
public abstract class AbstractTextNodeViewer extends AbstractNodeViewer implements BufferUpdater
{
    protected EditorPane editor = new EditorPane();
    protected JScrollPane editorPane = new JScrollPane(editor);
    protected JScrollPane structurePane;

    public AbstractTextNodeViewer(TextFileNode node)
    {
        final Buffer buffer;
        try {
            buffer = node.getBuffer();
        } catch (IOException ex) {
            throw new RuntimeException(ex.getMessage());
        }
        editor.setText(buffer.getText());
        editorPane.setRowHeaderView(new Gutter(editor));
        structurePane = new JScrollPane(new JTree(getStructure(node).getTreeModel()));
        editor.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changed(); }
            public void removeUpdate(DocumentEvent e) { changed(); }
            public void changedUpdate(DocumentEvent e) {}
            void changed() {
                buffer.setText(editor.getText(), AbstractTextNodeViewer.this);
            }
        });
    }

    public EditorPane getEditor() {
        return editor;
    }

    public TextStructure getStructure(TextFileNode node) {
        return node.getStructure();
    }

    public JComponent getViewerComponent() {
        return editorPane;
    }

    public JComponent getStructureComponent() {
        return structurePane;
    }
}
