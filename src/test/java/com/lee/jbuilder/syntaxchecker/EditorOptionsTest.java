/*
 * Turns each editor option of the plug-in on or off, opens a file whose structure holds one error,
 * and checks what the editor then shows. It covers squiggles, gutter marks, tool tips, the order
 * and cut of many errors, a delay, the error folder's expansion and the squiggle colour. The
 * options live in the shared EditorManager, so the plug-in is loaded before each test and five of
 * the options are set back to their defaults after it.
 */
package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.lee.util.swing.text.SquigglePainter;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.Highlighter;
import javax.swing.text.StyleConstants;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.lee.jbuilder.syntaxchecker.PluginFixture.editorTip;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.flush;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.gutterTip;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.highlights;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.lineMarks;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.open;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.setOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: the editor options, and the rules under them.
 */
public class EditorOptionsTest {
    static final String TEXT = "class Hello {\n    int count = 3\n    retrun;\n}\n";

    /**
     * Adds the error to the structure before opening, so the plug-in finds it when it first
     * handles the node.
     */
    static AbstractTextNodeViewer openHello() throws Exception {
        JavaFileNode node = new JavaFileNode("Hello.java", TEXT);
        node.getStructure().addError(2, 16, "';' expected");
        return open(node);
    }

    @Before
    public void load() {
        // Loading registers the options that setOption looks up, so it must come first.
        PluginFixture.load();
    }

    @After
    public void defaults() {
        setOption(SyntaxChecker.EDITOR_OPTION_MARK_LINES, true);
        setOption(SyntaxChecker.EDITOR_OPTION_UNDERLINE_TEXT, true);
        setOption(SyntaxChecker.EDITOR_OPTION_TOOLTIPS, true);
        setOption(SyntaxChecker.EDITOR_OPTION_SHOW_TOP_ERRORS, false);
        setOption(SyntaxChecker.EDITOR_OPTION_DELAY_ERRORS, false);
    }

    @Test
    public void markLinesOffLeavesNoGutterMarks() throws Exception {
        setOption(SyntaxChecker.EDITOR_OPTION_MARK_LINES, false);
        AbstractTextNodeViewer viewer = openHello();
        assertEquals(0, lineMarks(viewer));
        // With marks off the squiggle is still drawn, so the two options act on their own.
        assertEquals(1, highlights(viewer).length);
    }

    @Test
    public void underlineOffLeavesNoSquiggle() throws Exception {
        setOption(SyntaxChecker.EDITOR_OPTION_UNDERLINE_TEXT, false);
        AbstractTextNodeViewer viewer = openHello();
        assertEquals(0, highlights(viewer).length);
        assertEquals(1, lineMarks(viewer));
    }

    @Test
    public void toolTipsOffShowNoTips() throws Exception {
        setOption(SyntaxChecker.EDITOR_OPTION_TOOLTIPS, false);
        AbstractTextNodeViewer viewer = openHello();
        assertEquals(1, highlights(viewer).length);
        // The offset is one character into the squiggle, so the mouse is over the error, and still
        // no tip appears.
        assertNull(editorTip(viewer, highlights(viewer)[0].getStartOffset() + 1));
        assertNull(gutterTip(viewer, 2));
    }

    /**
     * Tool tips need an underline or a line mark to attach to.
     */
    @Test
    public void toolTipsNeedAMarkOrAnUnderline() {
        setOption(SyntaxChecker.EDITOR_OPTION_MARK_LINES, false);
        setOption(SyntaxChecker.EDITOR_OPTION_UNDERLINE_TEXT, false);
        // The tool tip option itself is true here, as the teardown left it, so the answer turns on
        // the other two options and is false only when both are off.
        assertFalse(SyntaxChecker.useToolTips());
        setOption(SyntaxChecker.EDITOR_OPTION_UNDERLINE_TEXT, true);
        assertTrue(SyntaxChecker.useToolTips());
        setOption(SyntaxChecker.EDITOR_OPTION_UNDERLINE_TEXT, false);
        setOption(SyntaxChecker.EDITOR_OPTION_MARK_LINES, true);
        assertTrue(SyntaxChecker.useToolTips());
    }

    /**
     * The cut keeps the first errors by line, then column, whatever their order in the tree.
     */
    @Test
    public void showTopErrorsKeepsTheFirstFiveByLineThenColumn() throws Exception {
        setOption(SyntaxChecker.EDITOR_OPTION_SHOW_TOP_ERRORS, true);
        JavaFileNode node = new JavaFileNode("Many.java", "0123456789\n0123456789\n0123456789\n0123456789\n");
        // Seven errors out of order. Sorted by line then column they run 1:5, 1:9, 2:6, 2:9, 3:5,
        // 3:8, 4:8, and the cut at five drops 3:8 and 4:8.
        int[][] errors = {{4, 8}, {3, 8}, {2, 9}, {1, 9}, {2, 6}, {1, 5}, {3, 5}};
        for (int i = 0; i < errors.length; i++) {
            node.getStructure().addError(errors[i][0], errors[i][1], "error " + i);
        }
        AbstractTextNodeViewer viewer = open(node);
        Highlighter.Highlight[] highlights = highlights(viewer);
        int[][] kept = {{1, 5}, {1, 9}, {2, 6}, {2, 9}, {3, 5}};
        assertEquals(kept.length, highlights.length);
        for (int i = 0; i < kept.length; i++) {
            // Compared index by index, so the highlights must come back in that sorted order, each
            // ending at its error's column.
            assertEquals(viewer.getEditor().calcCaretPosition(kept[i][0], kept[i][1]), highlights[i].getEndOffset());
        }
    }

    @Test
    public void delayShowsTheErrorsOnlyAfterTheDelay() throws Exception {
        setOption(SyntaxChecker.EDITOR_OPTION_DELAY_ERRORS, true);
        AbstractTextNodeViewer viewer = openHello();
        // Right after opening with the delay on, nothing is shown yet.
        assertEquals(0, highlights(viewer).length);
        // Waits the delay plus half a second of margin, then flushes so that work queued on the
        // event thread once the delay ends has run.
        Thread.sleep(SyntaxChecker.DELAY_ERRORS_TIME + 500);
        flush();
        assertEquals(1, highlights(viewer).length);
    }

    @Test
    public void autoExpandExpandsTheErrorFolder() throws Exception {
        setOption(SyntaxChecker.EDITOR_OPTION_AUTOEXPAND_ERROR_FOLDER, true);
        AbstractTextNodeViewer viewer = openHello();
        JTree tree = (JTree) ((JScrollPane) viewer.getStructureComponent()).getViewport().getView();
        // The structure component is a scroll pane around the tree, the error folder is expected
        // to be the root's first child, and it must be expanded.
        assertTrue(tree.isExpanded(new TreePath(tree.getModel().getRoot()).pathByAddingChild(tree.getModel().getChild(tree.getModel().getRoot(), 0))));
    }

    @Test
    public void squiggleTakesTheUnderlineColorStyle() throws Exception {
        // The colour is set before opening, so the painter made when the file opens takes blue.
        StyleConstants.setBackground(EditorManager.getStyleContext().getStyle(SyntaxChecker.EDITOR_OPTION_UNDERLINE_COLOR), Color.blue);
        AbstractTextNodeViewer viewer = openHello();
        assertEquals(Color.blue, ((SquigglePainter) highlights(viewer)[0].getPainter()).getColor());
    }
}
