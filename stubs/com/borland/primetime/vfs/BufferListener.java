/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.vfs;

public interface BufferListener
{
    void bufferChanged(Buffer buffer, BufferUpdater updater);
    void bufferLoaded(Buffer buffer);
    void bufferSaving(Buffer buffer);
    void bufferStateChanged(Buffer buffer, int oldState, int newState);
}
