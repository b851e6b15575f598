/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

public interface BrowserListener
{
    void browserNodeActivated(Browser browser, Node node);
    void browserViewerActivated(Browser browser, Node node, NodeViewer viewer);
    void browserNodeClosed(Browser browser, Node node);
}
