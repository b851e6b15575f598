/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); a plain host, not the IDE window. */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Opens and closes file nodes, each in its viewer, and tells the static listeners.
 */
public class Browser
{
    protected static List staticListeners = new ArrayList();
    protected Map viewers = new HashMap();

    public static void addStaticBrowserListener(BrowserListener listener) {
        staticListeners.add(listener);
    }

    /**
     * @return the open viewer of the given class for the node, or null
     */
    public NodeViewer getViewerOfType(Node node, Class type) {
        Object viewer = viewers.get(node);
        return type.isInstance(viewer) ? (NodeViewer)viewer : null;
    }

    /**
     * Opens the node in its viewer, unless it is open already, and makes it the active one.
     */
    public void setActiveNode(Node node) {
        NodeViewer viewer = (NodeViewer)viewers.get(node);
        if (viewer == null) {
            viewers.put(node, viewer = new TextNodeViewer((TextFileNode)node));
        }
        // Told from a copy: a listener may register another while being told.
        for (Iterator i = new ArrayList(staticListeners).iterator(); i.hasNext(); ) {
            ((BrowserListener)i.next()).browserNodeActivated(this, node);
        }
        for (Iterator i = new ArrayList(staticListeners).iterator(); i.hasNext(); ) {
            ((BrowserListener)i.next()).browserViewerActivated(this, node, viewer);
        }
    }

    public void closeNode(Node node) {
        for (Iterator i = new ArrayList(staticListeners).iterator(); i.hasNext(); ) {
            ((BrowserListener)i.next()).browserNodeClosed(this, node);
        }
        viewers.remove(node);
    }
}
