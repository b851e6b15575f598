/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.viewer;

import com.borland.primetime.node.TextFileNode;

/**
 * The viewer of a text file node.
 */
public class TextNodeViewer extends AbstractTextNodeViewer
{
    public TextNodeViewer(TextFileNode node)
    {
        super(node);
    }
}
