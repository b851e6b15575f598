package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

public class TextContext
    extends Context
{
    /**
     * Keyed by listener with its Tasks as value, so adding the same listener twice replaces its
     * pending tasks.
     */
    protected Map listeners = new HashMap(5);
    protected Buffer buffer;
    /**
     * Volatile because Task.execute reads it on timer and Swing threads.
     */
    protected volatile boolean initialized = false;

    public TextContext(Browser browser, Node node)
    {
        super(browser, node);
    }


    /**
     * Does basic initialization for this context.  This method can be called
     * to check if this TextContext is ready and to initialize it should it be
     * ready without having to look for the usual incidental reasons manually.
     * If a TextContext is not initialized then the TextContextListeners will
     * never be notified of changes.
     *
     * @return true if this context is ready and is properly initialized
     */
    public boolean init() {
        // Registration happens once; a repeat call only triggers the refresh below.
        if (!initialized && isReady()) {
            getTreeModel().addTreeModelListener(tmbListener = new TMBListener());
            getNode().addNodeListener(tmbListener);
            try {
                buffer = ((FileNode)getNode()).getBuffer();
                buffer.addBufferListener(tmbListener);
            } catch (IOException ex) {
                // IOException becomes an unchecked exception, so callers of init must handle it
                // without a throws clause.
                throw new RuntimeException(ex.getMessage());
            }
            initialized = true;
        }
        if (initialized) {
            // Notify all attached TextContextListeners so they refresh.
            treeChanged();
        }
        return initialized;
    }

    /**
     * Performs basic cleanup tasks from this context. This closes this context as
     * though it was being destroyed.  After calling this method this context should be
     * treated as though it has been completely destroyed. Listeners attached via
     * addListener(TextContextListener) are also automatically removed from this context.
     */
    public void close() {
        initialized = false;
        // Copies the keys first because removeListener changes the map during iteration.
        for (Iterator i = new HashSet(listeners.keySet()).iterator(); i.hasNext(); ) {
            removeListener((TextContextListener)i.next());
        }
        // Each unregister step catches its own failure so the rest of close still runs.
        try{TreeModel treeModel = getTreeModel(); if (treeModel != null) treeModel.removeTreeModelListener(tmbListener);}catch(Exception ex){ex.printStackTrace();}
        try{if (buffer != null) buffer.removeBufferListener(tmbListener);}catch(Exception ex){ex.printStackTrace();}
        getNode().removeNodeListener(tmbListener);
        tmbListener = null;
        buffer = null;
        jtree = null;
        gutter = null;
        viewer = null;
    }

    /**
     * Returns true if all of the parts of this context exist. In particular this checks
     * that the tree model and the document associated with this context are non-null.
     *
     * @return true if this context is currently valid
     */
    public boolean isReady() {
        // Also the gate for every task: execute does nothing unless this holds.
        return getTreeModel() != null && getDocument() != null;
    }

    public TextNodeViewer getViewer() {
        if (viewer == null) {
            // The class is looked up by name once and cached in a static field.
            viewer = (TextNodeViewer)
                    getBrowser().getViewerOfType(getNode(), textNodeViewerClass == null ?
                                                 textNodeViewerClass = classForName("com.borland.primetime.viewer.TextNodeViewer") :
                                                 textNodeViewerClass);
        }
        return viewer;
    }

    public TextStructure getStructure() {
        AbstractTextNodeViewer viewer = getViewer();
        return viewer == null ? null : viewer.getStructure((TextFileNode)getNode());
    }

    public JTree getTree() {
        if (jtree == null) {
            AbstractNodeViewer nv = getViewer();
            if (nv != null) {
                jtree = (JTree)findComponent(nv.getStructureComponent(), jTreeClass == null ?
                                                 jTreeClass = classForName("javax.swing.JTree") :
                                                 jTreeClass);
            }
        }
        return jtree;
    }

    public TreeModel getTreeModel() {
        JTree tree = getTree();
        return tree == null ? null : tree.getModel();
    }

    public EditorPane getEditor() {
        return getViewer().getEditor();
    }

    public EditorDocument getDocument() {
        return getEditor() == null ?
            null : (EditorDocument)getEditor().getDocument();
    }

    public Gutter getGutter() {
        if (gutter == null) {
            // The gutter is searched two parents up from the editor, so it must sit in that
            // ancestor's component tree.
            gutter = (Gutter)findComponent(getEditor().getParent().getParent(),
                                           gutterClass == null ?
                                           gutterClass = classForName("com.borland.primetime.editor.Gutter") :
                                           gutterClass);
        }
        return gutter;
    }

    /**
     * Helper method.  Used to locate obscure components inside other components.
     */
    public static Component findComponent(Container container, Class componentClass) {
        // Depth-first search; returns the container itself when it matches, otherwise the first
        // match among descendants, or null.
        if (componentClass.isInstance(container)) {
            return container;
        }
        Component[] components = container.getComponents();
        Component ret = null;
        for (int i = 0; ret == null && i < components.length; i++) {
            if (components[i] instanceof Container)
                ret = findComponent((Container)components[i], componentClass);
        }
        return ret;
    }

    /**
     * Adds a TextContextListener to this TextContext.  The TextContextListener is
     * notified on the Swing event thread, so it should be lightweight.
     *
     * @param listener the context listener to begin receiving events for
     */
    public void addListener(TextContextListener listener) {
        // Adding does not notify the listener; the first event comes from init or a later change.
        listeners.put(listener, new Tasks(this, listener));
    }

    /**
     * Stops sending events to the given TextContextListener.  It is illegal to stop sending events
     * to a TextContextListener that is not already attached to this TextContext (calling this method
     * on a listener that was not added with addListener(TextContextListener) will throw an exception)
     *
     * @param listener the context listener to stop receiving events for
     */
    public void removeListener(TextContextListener listener) {
        ((Tasks)listeners.remove(listener)).cancel();
    }


    /**
     * Returns an unmodifiable Collection of TextContextListeners attached with
     * addListener(TextContextListener).
     *
     * @return an unmodifiable Collection
     */
    public Collection getListeners() {
        return Collections.unmodifiableCollection(listeners.keySet());
    }


    /**
     * Every listener gets a fresh tree task; any pending tree task is replaced.
     */
    protected void treeChanged() {
        for (Iterator i = listeners.values().iterator(); i.hasNext(); ) {
            ((Tasks)i.next()).scheduleTreeChange();
        }
    }

    protected void sourceChanged() {
        for (Iterator i = listeners.values().iterator(); i.hasNext(); ) {
            ((Tasks)i.next()).scheduleSourceChange();
        }
    }



    public class TMBListener
		implements TreeModelListener, BufferListener, NodeListener
	{
		public void treeNodesChanged(TreeModelEvent treeModelEvent) {
			treeChanged();
		}

		public void treeNodesInserted(TreeModelEvent treeModelEvent) {
			treeChanged();
		}

		public void treeNodesRemoved(TreeModelEvent treeModelEvent) {
			treeChanged();
		}

		public void treeStructureChanged(TreeModelEvent treeModelEvent) {
			treeChanged();
		}

		public void bufferChanged(Buffer buffer, BufferUpdater bufferUpdater) {
			sourceChanged();
		}

		public void bufferLoaded(Buffer buffer) {
		}

		public void bufferSaving(Buffer buffer) {
		}

		public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
			// Only bit 1 of the new state triggers a source change.
			if ((newState & 1) != 0) {
				sourceChanged();
			}
		}

		/**
		 * A rename closes the context, reattaches the same listeners, then reinitialises on the
		 * Swing thread once the viewer has settled.
		 */
		public void nodeRenamed(Node node) {
            Set l = new HashSet(listeners.keySet());
            close();
            for (Iterator i = l.iterator(); i.hasNext(); ) {
                addListener((TextContextListener)i.next());
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { init(); }
            });
		}
	}


    protected TMBListener tmbListener;
    protected transient JTree jtree = null;
    protected transient Gutter gutter = null;
    protected transient TextNodeViewer viewer = null;
    protected static Timer timer = null;

    static Class textNodeViewerClass;
    static Class gutterClass;
    static Class jTreeClass;

    /**
     * Per-listener scheduling; synchronized because the timer thread and the Swing thread both
     * touch these fields.
     */
    static class Tasks {
        Task last;
        Task tree;
        Task source;
        TextContextListener listener;
        final TextContext textContext;

        Tasks(TextContext textContext, TextContextListener listener) {
            this.textContext = textContext;
            this.listener = listener;
        }

        synchronized void scheduleSourceChange() {
            cancelTree();
            // A source task is added only when none is pending and the last run was not a source
            // change, collapsing bursts of edits into one call.
            if (last == null || last.type != Task.SOURCE_CHANGED && source == null) {
                schedule(source = new Task(this, Task.SOURCE_CHANGED, 0));
            }
        }

        synchronized void scheduleTreeChange() {
            cancelTree();
            // Restarting the tree task debounces bursts: only the last change within the delay
            // reaches the listener.
            schedule(tree = new Task(this, Task.TREE_CHANGED, listener.getUpdateDelay()));
        }

        private synchronized void schedule(Task task)
        {
            // Delayed tasks wait on the timer and then hop to Swing; zero-delay tasks go straight
            // to invokeLater.
            if (task.delay > 0)
                textContext.getTimer().schedule(task, task.delay);
            else
                SwingUtilities.invokeLater(task);
        }


        synchronized void cancel() {
            cancelTree();
            cancelSource();
            last = null;
        }

        synchronized void cancelTree() {
            if (tree != null) {
                tree.cancel();
                tree = null;
            }
        }

        synchronized void cancelSource() {
            if (source != null) {
                source.cancel();
                source = null;
            }
        }

        static class Task
            extends TimerTask
        {
            static final int TREE_CHANGED = 2;
            static final int SOURCE_CHANGED = 1;

            long delay;
            final int type;
            final Tasks tasks;

            Task(Tasks tasks, int type, long delay)
            {
                this.tasks = tasks;
                this.type = type;
                this.delay = delay;
            }

            /**
             * Runs twice for delayed tasks: first on the timer thread to reschedule, then on Swing
             * with delay zero to execute.
             */
            public void run()
            {
                if (delay > 0)
                    rescheduleForSwing();
                else
                    execute();
            }

            void rescheduleForSwing()
            {
                delay = 0;
                tasks.schedule(this);
            }

            void execute()
            {
                if (!tasks.textContext.initialized || !tasks.textContext.isReady()) return;
                synchronized(tasks) {
                    boolean cont = true;
                    // A task that is no longer the current source or tree task has been superseded
                    // or cancelled and does nothing.
                    if (type == SOURCE_CHANGED && this == tasks.source)
                        tasks.source = null;
                    else if (type == TREE_CHANGED && this == tasks.tree)
                        tasks.tree = null;
                    else
                        cont = false;
                    if (cont)
                        tasks.last = this;
                    else
                        return;
                }
                // The listener is called outside the lock so its work does not block scheduling.
                if (type == SOURCE_CHANGED)
                    tasks.listener.sourceChanged();
                else
                    tasks.listener.treeModelChanged();

            }
        }
    }

    protected Timer getTimer()
    {
        // One daemon timer is shared by all contexts, so it does not keep the JVM alive.
        if (timer == null) {
            synchronized (this) {
                if (timer == null)
                    timer = new Timer(true);
            }
        }
        return timer;
    }

    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing platform class is treated as a linkage error.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
