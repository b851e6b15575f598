package com.lee.jbuilder.util.editor;

/**
 * This is similar to a TreeModelListener. It receives change notifications
 * from a TextContext.
 */
public interface TextContextListener
{
    /**
     * Length of updateDelay is used as Timer delay of threaded treeModelChanged() invocation
     *
     * @return the delay in milliseconds.
     */
    long getUpdateDelay();

    /**
     * Called on the Swing event thread after the structure tree model changed.
     */
    void treeModelChanged();

    /**
     * Called on the Swing event thread after the source buffer changed.
     */
    void sourceChanged();
}
