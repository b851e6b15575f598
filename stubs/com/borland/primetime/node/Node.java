/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Node
{
    protected String name;
    protected List listeners = new ArrayList();

    public Node(String name)
    {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Renames the node and tells its listeners, from a copy: a listener may remove itself.
     */
    public void setName(String name) {
        this.name = name;
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext(); ) {
            ((NodeListener)i.next()).nodeRenamed(this);
        }
    }

    public void addNodeListener(NodeListener listener) {
        listeners.add(listener);
    }

    public void removeNodeListener(NodeListener listener) {
        listeners.remove(listener);
    }
}
