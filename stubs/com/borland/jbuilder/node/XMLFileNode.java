/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.jbuilder.node.xml.XMLStructure;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;

public class XMLFileNode extends TextFileNode
{
    public XMLFileNode(String name, String text)
    {
        super(name, text);
    }

    protected TextStructure createStructure() {
        return new XMLStructure();
    }
}
