/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.node;

import com.borland.jbuilder.node.java.JavaStructureElement;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A node's structure: the tree model that the structure pane shows. The errors the parser reports
 * sit under the root in one error folder, one child an error.
 */
public class TextStructure
{
    protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode("Structure"));
    protected DefaultMutableTreeNode javaErrors =
            new DefaultMutableTreeNode(new JavaStructureElement(0, 0, 0, "Errors"));

    public DefaultTreeModel getTreeModel() {
        return treeModel;
    }

    /**
     * Reports an error in the file, in the form of the file's kind.
     */
    public void addError(int line, int column, String message) {
        addJavaError(line, column, message);
    }

    /**
     * Reports an error in Java source: a type 1 element in a folder of type 0.
     */
    public void addJavaError(int line, int column, String message) {
        addError(javaErrors, new DefaultMutableTreeNode(new JavaStructureElement(1, line, column, message)));
    }

    /**
     * Puts the error in the folder, and the folder under the root when it is not there yet.
     */
    protected void addError(DefaultMutableTreeNode folder, DefaultMutableTreeNode error) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
        if (folder.getParent() == null) {
            treeModel.insertNodeInto(folder, root, root.getChildCount());
        }
        treeModel.insertNodeInto(error, folder, folder.getChildCount());
    }
}
