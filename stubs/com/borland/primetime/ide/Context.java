/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * A node as open in a browser.
 */
public class Context
{
    private Browser browser;
    private Node node;

    public Context(Browser browser, Node node)
    {
        this.browser = browser;
        this.node = node;
    }

    public Browser getBrowser() {
        return browser;
    }

    public Node getNode() {
        return node;
    }

    /**
     * Any context, of any subclass, on the same browser and node is equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Context)) return false;
        Context other = (Context)obj;
        return other.browser == browser && other.node == node;
    }

    public int hashCode() {
        return System.identityHashCode(browser) * 31 + System.identityHashCode(node);
    }
}
