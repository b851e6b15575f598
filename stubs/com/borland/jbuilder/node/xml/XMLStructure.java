/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.node.TextStructure;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An XML file's structure: errors are type 4 nodes in a folder of type 5.
 */
public class XMLStructure extends TextStructure
{
    protected XMLStructureNode errors = new XMLStructureNode(5, new XMLStructureNodeUserObject(0, 0, "Errors"));

    public void addError(int line, int column, String message) {
        addError(errors, new XMLStructureNode(4, new XMLStructureNodeUserObject(line, column, message)));
    }

    public static class XMLStructureNode extends DefaultMutableTreeNode
    {
        protected int type;

        public XMLStructureNode(int type, Object userObject)
        {
            super(userObject);
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class XMLStructureNodeUserObject
    {
        public int lineNo;
        public int column;
        public String name;

        public XMLStructureNodeUserObject(int lineNo, int column, String name)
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
