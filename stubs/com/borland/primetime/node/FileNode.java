/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Buffer;

import java.io.IOException;

public class FileNode extends Node
{
    protected Buffer buffer;

    /**
     * @param name the file's name
     * @param text the file's text
     */
    public FileNode(String name, String text)
    {
        super(name);
        buffer = new Buffer(text);
    }

    public Buffer getBuffer() throws IOException {
        return buffer;
    }
}
