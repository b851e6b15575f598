package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.xml.XMLStructure;
import com.lee.jbuilder.util.editor.TextContext;

import javax.swing.tree.TreeNode;

/**
 * XML syntax checker
 */
public class XmlWatcher
        extends SourceErrorWatcher {

    /**
     * Constructor
     *
     * @param context The current context
     */
    protected XmlWatcher(TextContext context) {
        super(context);
    }

    /**
     * A top-level node is the error folder only when it is an XML structure node of type 5.
     */
    public boolean isErrorFolder(TreeNode node, Object userObject) {
        if (node instanceof XMLStructure.XMLStructureNode) {
            return (((XMLStructure.XMLStructureNode) node).getType() == 5);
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
        if (node instanceof XMLStructure.XMLStructureNode) {
            // Only type 4 children with an XML structure user object are reported; their line,
            // column and name become the error position and message.
            if (((XMLStructure.XMLStructureNode) node).getType() == 4) {
                if (userObject instanceof XMLStructure.XMLStructureNodeUserObject) {
                    XMLStructure.XMLStructureNodeUserObject obj = (XMLStructure.XMLStructureNodeUserObject) userObject;

                    return new SourceError(obj.lineNo, obj.column, obj.name);
                }
            }
        }

        return null;
    }
}
