/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.primetime.node.TextFileNode;

public class JavaFileNode extends TextFileNode
{
    public JavaFileNode(String name, String text)
    {
        super(name, text);
    }
}
