/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.vfs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A file's text.
 */
public class Buffer
{
    protected String text;
    protected List listeners = new ArrayList();

    public Buffer(String text)
    {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Changes the text and tells the listeners who changed it.
     */
    public void setText(String text, BufferUpdater updater) {
        this.text = text;
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext(); ) {
            ((BufferListener)i.next()).bufferChanged(this, updater);
        }
    }

    public void addBufferListener(BufferListener listener) {
        listeners.add(listener);
    }

    public void removeBufferListener(BufferListener listener) {
        listeners.remove(listener);
    }
}
