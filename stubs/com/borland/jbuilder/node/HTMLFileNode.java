/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.jbuilder.node.html.HTMLStructure;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;

public class HTMLFileNode extends TextFileNode
{
    public HTMLFileNode(String name, String text)
    {
        super(name, text);
    }

    protected TextStructure createStructure() {
        return new HTMLStructure();
    }
}
