package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.html.HTMLStructure;
import com.lee.jbuilder.util.editor.TextContext;

import javax.swing.tree.TreeNode;

/**
 * HTML syntax checker
 */
public class HtmlWatcher
        extends SourceErrorWatcher {

    /**
     * Constructor
     *
     * @param context The current context
     */
    protected HtmlWatcher(TextContext context) {
        super(context);
    }

    /**
     * A top-level structure node is treated as the error folder only when it is an HTML structure
     * node of type 5; any other node kind gives false.
     */
    public boolean isErrorFolder(TreeNode node, Object userObject) {
        if (node instanceof HTMLStructure.HTMLStructureNode) {
            return (((HTMLStructure.HTMLStructureNode) node).getType() == 5);
        }

        return false;
    }

    /**
     * Checks the node to see if it is an error
     *
     * @param node       The node to be checked
     * @param userObject DefaultMutableTreeNode user object
     * @return SourceError
     */
    protected SourceError checkForError(TreeNode node, Object userObject) {
        if (node instanceof HTMLStructure.HTMLStructureNode) {
            // Only children of type 4 that carry an HTML structure user object become errors; a
            // child failing either test is skipped by returning null.
            if (((HTMLStructure.HTMLStructureNode) node).getType() == 4) {
                if (userObject instanceof HTMLStructure.HTMLStructureNodeUserObject) {
                    HTMLStructure.HTMLStructureNodeUserObject obj = (HTMLStructure.HTMLStructureNodeUserObject) userObject;
                    return new SourceError(obj.lineNo, obj.column, obj.name);
                }
            }
        }

        return null;
    }

}
