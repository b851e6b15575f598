/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

public class BrowserAdapter implements BrowserListener
{
    public void browserNodeActivated(Browser browser, Node node) {}
    public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {}
    public void browserNodeClosed(Browser browser, Node node) {}
}
