package com.lee.jbuilder.syntaxchecker;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;
import com.lee.util.swing.text.SquigglePainter;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plug-in loaded as the IDE loads it, once a test JVM, and files opened in the stand-in browser.
 */
public class PluginFixture {
    /**
     * One browser for every test in the JVM.
     */
    public static final Browser browser = new Browser();
    /**
     * Keeps initOpenTool to a single call through this fixture.
     */
    static boolean loaded = false;

    public static void load() {
        if (!loaded) {
            // With 3 as first argument, SyntaxCheckerTest finds no options, style or context
            // registered; 4 registers them.
            SyntaxChecker.initOpenTool((byte) 4, (byte) 0);
            loaded = true;
        }
    }

    /**
     * Opens the node and waits until the plug-in has handled it.
     */
    public static AbstractTextNodeViewer open(final TextFileNode node) throws Exception {
        load();
        SwingUtilities.invokeAndWait(() -> browser.setActiveNode(node));
        AbstractTextNodeViewer viewer = (AbstractTextNodeViewer) browser.getViewerOfType(node, TextNodeViewer.class);
        // Gives the editor a size for the modelToView calls the tip helpers make.
        viewer.getEditor().setSize(600, 400);
        flush();
        return viewer;
    }

    /**
     * Runs what is queued on the event thread, and what that queues in turn.
     */
    public static void flush() throws Exception {
        // Each invokeAndWait runs after everything queued before it, so three rounds also run work
        // queued by queued work, two levels deep.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    public static void setOption(String id, boolean value) {
        EditorManager.getEditorOption(id).setValue(value);
    }

    public static Highlighter.Highlight[] highlights(AbstractTextNodeViewer viewer) {
        return viewer.getEditor().getHighlighter().getHighlights();
    }

    public static int lineMarks(AbstractTextNodeViewer viewer) {
        return ((EditorDocument) viewer.getEditor().getDocument()).getLineMarks().size();
    }

    /**
     * @return the editor's tool tip with the mouse over the offset
     */
    public static String editorTip(AbstractTextNodeViewer viewer, int offset) throws Exception {
        EditorPane editor = viewer.getEditor();
        Rectangle r = editor.modelToView(offset);
        // One pixel inside the character's rectangle, so the point falls on it.
        return editor.getToolTipText(new MouseEvent(editor, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 1, r.y + 1, 0, false));
    }

    /**
     * @return the gutter's tool tip with the mouse moved over the line
     */
    public static String gutterTip(AbstractTextNodeViewer viewer, int line) throws Exception {
        EditorPane editor = viewer.getEditor();
        JComponent gutter = (JComponent) ((JScrollPane) viewer.getViewerComponent()).getRowHeader().getView();
        Rectangle r = editor.modelToView(editor.calcCaretPosition(line, 1));
        // x of 2 lies in the gutter; its listeners are called directly, and the tip is then read
        // from the gutter itself.
        MouseEvent e = new MouseEvent(gutter, MouseEvent.MOUSE_MOVED, 0, 0, 2, r.y + 1, 0, false);
        MouseMotionListener[] listeners = gutter.getMouseMotionListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].mouseMoved(e);
        }
        return gutter.getToolTipText();
    }

    /**
     * Asserts the error is shown: a squiggle over the characters that end at its column, a gutter
     * mark on its line, and its message as the tool tip over both.
     */
    public static void assertShown(AbstractTextNodeViewer viewer, int line, int column, String message) throws Exception {
        int end = viewer.getEditor().calcCaretPosition(line, column);
        Highlighter.Highlight[] highlights = highlights(viewer);
        boolean found = false;
        for (int i = 0; i < highlights.length; i++) {
            // A squiggle spans HIGHLIGHT_WIDTH characters and ends at the error's caret position.
            found |= highlights[i].getEndOffset() == end && highlights[i].getStartOffset() == end - SourceErrorWatcher.HIGHLIGHT_WIDTH
                    && highlights[i].getPainter() instanceof SquigglePainter;
        }
        assertTrue("squiggle ending at " + line + ":" + column, found);
        // The line marks hold 0-based lines, hence line - 1.
        assertTrue(((EditorDocument) viewer.getEditor().getDocument()).getLineMarks().containsValue(new Integer(line - 1)));
        // end - 1 is the last character under the squiggle.
        assertEquals(message, editorTip(viewer, end - 1));
        assertEquals(message, gutterTip(viewer, line));
    }
}
