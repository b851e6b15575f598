/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.node;

public interface NodeListener
{
    void nodeRenamed(Node node);
}
