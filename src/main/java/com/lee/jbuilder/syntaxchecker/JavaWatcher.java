package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.lee.jbuilder.util.editor.TextContext;

import javax.swing.tree.TreeNode;

/**
 * Java syntax checker
 */

public class JavaWatcher
        extends SourceErrorWatcher {

    /**
     * Constructor
     *
     * @param context       The current context
     */
    protected JavaWatcher(TextContext context) {
        super(context);
    }


    /**
     * A top-level node is the error folder when its user object is a Java structure element of
     * type 0; the tree node itself is never inspected.
     */
    public boolean isErrorFolder(TreeNode node, Object userObject) {
        if (userObject != null && (userObject instanceof JavaStructureElement)) {
            return (((JavaStructureElement)userObject).type == 0);
        }

        return false;
    }


    /**
     * Checks the node to see if it is an error
     *
     * @param node       The node to be checked
     * @param userObject The object contained in the node
     * @return SourceError
     */
    protected SourceError checkForError(TreeNode node, Object userObject) {
        if (userObject != null && (userObject instanceof JavaStructureElement)) {
            JavaStructureElement jse = (JavaStructureElement) userObject;

            // Only elements of type 1 inside the error folder are reported, using the element's
            // own line, column and name as the message.
            if (jse.type == 1) {
                return new SourceError(jse.line, jse.column, jse.name);
            }
        }

        return null;
    }
}
