package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.java.JavaStructureIcons;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.editor.LineMark;
import com.lee.jbuilder.util.editor.HighlightContextListener;
import com.lee.jbuilder.util.editor.HighlightInstruction;
import com.lee.jbuilder.util.editor.TextContext;
import com.lee.util.swing.text.SquigglePainter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Base class that listens for source changes and looks for syntax errors.
 *
 */
public abstract class SourceErrorWatcher
        extends HighlightContextListener {

    /**
     * The number of characters each highlight spans, and the most that its squiggle underlines.
     */
    public static final int HIGHLIGHT_WIDTH = 3;

    /**
     * A shared gutter mark; highlight instructions build their own mark instead of reusing this
     * one.
     */
    public static final LineMark LINE_MARK_ERROR =
            new GutterMark(true, JavaStructureIcons.ICON_ERROR);


    /**
     * Constructor
     *
     * @param context       The current context
     */
    public SourceErrorWatcher(TextContext context) {
        super(context);
    }

    /**
     * When the source is changed, removes the old highlighting and repaints the editor.
     */
    public void sourceChanged() {
        // Old highlights are removed at once so stale marks never sit on edited text while the new
        // check waits out its delay.
        removeHighlighting();

        getEditor().repaint();
    }

    /**
     * Returns a value indicating how long to wait before showing the error highlighting.
     *
     * @return long
     */
    public long getUpdateDelay() {
        // Either 750 ms by default (overridden by the resource bundle at startup) or 0 when the
        // delay option is off.
        return SyntaxChecker.getErrorDelay();
    }

    /**
     * Gets a list of error highlights to apply to the current source.
     *
     * @return collection
     */
    protected Collection getHighlightInstructions() {
        List lst = new ArrayList(30);

        TreeNode root = (TreeNode) getModel().getRoot();

        // Only direct children of the root are tested as error folders, and only their direct
        // children as errors; deeper nodes are never examined.
        for (int idx = 0; idx < root.getChildCount(); idx++) {
            TreeNode parent = root.getChildAt(idx);

            if (isErrorFolder(parent, getUserObject(parent))) {
                // Expansion is queued on the event thread, so it happens after this scan returns.
                expandErrorFolder(parent);

                for (int idx2 = 0; idx2 < parent.getChildCount(); idx2++) {
                    TreeNode child = parent.getChildAt(idx2);

                    HighlightInstruction hi = checkNode(child, getUserObject(child));

                    if (hi != null) {
                        lst.add(hi);
                    }
                }
            }
        }

        // Sorting before truncating makes the kept errors the earliest in the file, not the first
        // found in the tree.
        Collections.sort(lst, HighlightInstruction.LINE_COLUMN_SORTER);

        // When the top-errors option is off the limit is Integer.MAX_VALUE, so the list is
        // returned whole; with a limit of 5 and 12 errors, the first 5 by line and column are
        // kept.
        if (getMaxInstructions() < lst.size()) {
            return lst.subList(0, getMaxInstructions());
        }

        return lst;
    }


    /**
     * Answers if the node is the folder holding the errors
     *
     * @param node       The node to be checked
     * @param userObject DefaultMutableTreeNode user object
     * @return boolean
     */
    abstract boolean isErrorFolder(TreeNode node, Object userObject);

    /**
     * Checks the node to see if it is an error
     *
     * @param node       The node to be checked
     * @param userObject DefaultMutableTreeNode user object
     * @return SourceError
     */
    abstract protected SourceError checkForError(TreeNode node, Object userObject);

    /**
     * Get the user object from a node
     *
     * @param node DefaultMutableTreeNode node
     * @return Object
     */
    protected static Object getUserObject(Object node) {
        // Nodes that are not DefaultMutableTreeNode have no user object here, so subclasses
        // receive null for them.
        if (node instanceof DefaultMutableTreeNode) {
            return ((DefaultMutableTreeNode) node).getUserObject();
        }

        return null;
    }

    /**
     * Expands the error folder
     *
     * @param node The node to be expanded
     */
    protected void expandErrorFolder(TreeNode node) {
        // Non-DefaultMutableTreeNode folders cannot yield a path, so they are never expanded.
        if (node instanceof DefaultMutableTreeNode && SyntaxChecker.autoExpandErrorFolder()) {
            //Expand the folder later on the event thread
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        // Failures are swallowed because the tree may have been rebuilt or
                        // disposed before this runs.
                        getTree().expandPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
                    }
                    catch (Exception ex) {
                        //Just ignore exceptions
                    }
                }
            });
        }
    }

    /**
     * Checks the node to see if it is an error
     *
     * @param node       The node to be checked
     * @param userObject DefaultMutableTreeNode user object
     * @return HighlightInstruction
     */
    protected HighlightInstruction checkNode(TreeNode node, Object userObject) {
        SourceError serr = checkForError(node, userObject);

        return serr == null ? null : createHighlightInstruction(serr);
    }

    /**
     * Generates a highlight instruction for the specified error.
     * The highlight may include an underline, line marker, and tool tip.
     *
     * @param serr The source error to specify highlighting for
     * @return HighlightInstruction
     */
    protected HighlightInstruction createHighlightInstruction(SourceError serr) {
        // Each instruction gets its own mark, painter and tooltip; a disabled option leaves the
        // matching part null.
        GutterMark lineMark = SyntaxChecker.useLineMarks() ? new GutterMark(JavaStructureIcons.ICON_ERROR) : null;

        SquigglePainter sqp = SyntaxChecker.useUnderline() ?
                new SquigglePainter(SyntaxChecker.getUnderlineColor(), HIGHLIGHT_WIDTH) : null;

        String toolTip = SyntaxChecker.useToolTips() ? serr.msg : null;

        return new HighlightInstruction(getEditor(), serr.line, serr.column, HIGHLIGHT_WIDTH,
                toolTip, lineMark, sqp);
    }

    /**
     * Overridable limit on how many highlights one pass returns.
     */
    protected int getMaxInstructions() {
        return SyntaxChecker.getMaxErrorCount();
    }
}
