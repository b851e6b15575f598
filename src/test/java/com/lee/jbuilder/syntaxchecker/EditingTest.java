/*
 * Checks that the errors shown follow the editor and the node through their life. Typing clears
 * the squiggles and gutter marks, and a later change to the node's structure shows its errors
 * again. Closing the node drops its text context and empties that context's listeners, and
 * renaming keeps the same listeners while the errors come back. Each step that touches Swing or
 * the node runs on the event thread and is followed by a flush, so the plug-in's queued work has
 * finished before anything is asserted.
 */
package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.lee.jbuilder.util.editor.TextContext;
import com.lee.jbuilder.util.editor.TextContextManager;

import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static com.lee.jbuilder.syntaxchecker.PluginFixture.assertShown;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.browser;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.flush;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.highlights;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.lineMarks;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: editing and the file's life.
 */
public class EditingTest {
    static final String TEXT = "class Hello {\n    int count = 3\n    retrun;\n}\n";

    /**
     * Runs the edit on the event thread and then flushes, because what the plug-in does in reply
     * to the edit may itself be queued there.
     */
    static void type(final AbstractTextNodeViewer viewer, final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> viewer.getEditor().replaceSelection(text));
        flush();
    }

    @Test
    public void typingRemovesTheHighlightsAndATreeChangeHighlightsAnew() throws Exception {
        JavaFileNode node = new JavaFileNode("Hello.java", TEXT);
        node.getStructure().addError(2, 16, "';' expected");
        AbstractTextNodeViewer viewer = open(node);
        // The single error added before opening gives exactly one squiggle.
        assertEquals(1, highlights(viewer).length);

        type(viewer, "x");
        assertEquals(0, highlights(viewer).length);
        assertEquals(0, lineMarks(viewer));

        SwingUtilities.invokeAndWait(() -> node.getStructure().addError(3, 10, "not a statement"));
        flush();
        assertShown(viewer, 3, 10, "not a statement");
        assertEquals(2, highlights(viewer).length);
    }

    @Test
    public void closingEndsTheContextAndItsListeners() throws Exception {
        JavaFileNode node = new JavaFileNode("Closed.java", TEXT);
        open(node);
        TextContext context = TextContextManager.getTextContext(new Context(browser, node));
        // Opening registers one listener on the context.
        assertEquals(1, context.getListeners().size());

        SwingUtilities.invokeAndWait(() -> browser.closeNode(node));
        assertNull(TextContextManager.getTextContext(new Context(browser, node)));
        assertTrue(context.getListeners().isEmpty());
    }

    @Test
    public void renamingKeepsTheListenersAndHighlightsAgain() throws Exception {
        JavaFileNode node = new JavaFileNode("Old.java", TEXT);
        node.getStructure().addError(2, 16, "';' expected");
        AbstractTextNodeViewer viewer = open(node);
        TextContext context = TextContextManager.getTextContext(new Context(browser, node));
        // Copied before the rename and compared as sets, so the order of the listeners does not
        // matter.
        Set listeners = new HashSet(context.getListeners());
        type(viewer, "x");
        assertEquals(0, highlights(viewer).length);

        SwingUtilities.invokeAndWait(() -> node.setName("New.java"));
        flush();
        assertEquals(listeners, new HashSet(context.getListeners()));
        assertEquals(1, highlights(viewer).length);
        assertEquals(1, lineMarks(viewer));
    }
}
