/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node.html;

import com.borland.primetime.node.TextStructure;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An HTML file's structure: errors are type 4 nodes in a folder of type 5.
 */
public class HTMLStructure extends TextStructure
{
    protected HTMLStructureNode pageErrors = new HTMLStructureNode(5, new HTMLStructureNodeUserObject(0, 0, "Errors"));

    public void addError(int line, int column, String message) {
        addError(pageErrors, new HTMLStructureNode(4, new HTMLStructureNodeUserObject(line, column, message)));
    }

    public static class HTMLStructureNode extends DefaultMutableTreeNode
    {
        protected int type;

        public HTMLStructureNode(int type, Object userObject)
        {
            super(userObject);
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class HTMLStructureNodeUserObject
    {
        public int lineNo;
        public int column;
        public String name;

        public HTMLStructureNodeUserObject(int lineNo, int column, String name)
        {
            this.lineNo = lineNo;
            this.column = column;
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }
}
