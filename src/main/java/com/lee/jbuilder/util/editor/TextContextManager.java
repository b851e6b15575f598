/*
 * Keeps one TextContext per open text node that some registered factory accepts. The first factory
 * registration installs a static browser listener: activating a node or its viewer creates a
 * context, attaches one listener from each accepting factory and initializes it, and closing the
 * node closes and drops the matching context. Lookups by browser context or by editor pane search
 * the shared synchronized list.
 */
package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TextContextManager
{
    /**
     * Orders TextContextListeners by descending update delay.
     */
    protected static final Comparator UPDATE_DELAY_COMPARATOR = new Comparator() {
        // Comparing a 100 ms listener with a 500 ms one gives 500 - 100 = 400, so the 500 ms
        // listener sorts first.
        public int compare(Object o1, Object o2) {
            // reversed because we want the biggest first
            return (int)(((TextContextListener)o2).getUpdateDelay() - ((TextContextListener)o1).getUpdateDelay());
        }
    };

    /**
     * Set once the browser listener is installed so later registrations don't add it again.
     */
    protected static boolean initialized = false;
    protected static Collection factories = new ArrayList(5);
    /**
     * Multi-step lookups still lock this list explicitly so indexOf and get see the same contents.
     */
    protected static List contexts = Collections.synchronizedList(new LinkedList());

    public static void registerFactory(TextContextListenerFactory factory) {
        // Nothing is watched until the first factory registers, since that is when the browser
        // listener is installed.
        initialize();
        factories.add(factory);
    }

    public static TextContext getTextContext(Context context) {
        synchronized (contexts) {
            int index = contexts.indexOf(context);
            if (index < 0) return null;
            return (TextContext)contexts.get(index);
        }
    }

    public static TextContext getTextContext(EditorPane editor) {
        synchronized (contexts) {
            for (Iterator i = contexts.iterator(); i.hasNext(); ) {
                TextContext context = (TextContext)i.next();
                // Returns the first context whose editor equals the given pane, or null.
                if (context.getEditor().equals(editor))
                    return context;
            }
            return null;
        }
    }

    protected static void initialize() {
        if (initialized) return;
        Browser.addStaticBrowserListener(new BrowserAdapter() {
            // Viewer switches are handled like activation, so a context can be created once its
            // text viewer exists.
            public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
                browserNodeActivated(browser, node);
            }
            public void browserNodeActivated(Browser browser, Node node) {
                // Nodes no factory accepts, including non-text nodes, get no context.
                if (!getFactories(node).isEmpty())
                    watchContext(new TextContext(browser, node));
            }
            public void browserNodeClosed(Browser browser, Node node) {
                // The fresh context only serves as a lookup key; unwatchContext finds the stored
                // one through equals, so a new context for the same browser and node must compare
                // equal to it.
                unwatchContext(new TextContext(browser, node));
            }
        });
        initialized = true;
    }

    /**
     * Returns accepting factories in registration order; a null or non-TextFileNode node gets the
     * shared immutable empty list.
     */
    protected static Collection getFactories(Node node) {
        if (node != null && node instanceof TextFileNode) {
            List list = new ArrayList(factories.size());
            for (Iterator i = factories.iterator(); i.hasNext(); ) {
                TextContextListenerFactory factory = (TextContextListenerFactory)i.next();
                if (factory.accepts((TextFileNode)node)) {
                    list.add(factory);
                }
            }
            return list;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Adds listeners to the given TextContext if there are any interested parties.
     * Also initializes the TextContext so that it will be able to send node changes to
     * the TextContextListeners associated with it.
     *
     * @param context the context to watch
     */
    protected static void watchContext(TextContext context) {
        synchronized (contexts) {
            int index = contexts.indexOf(context);
            // A node already watched is only re-initialized; init registers its listeners once and
            // on later calls just notifies the attached listeners again.
            if (index >= 0) {
                ((TextContext)contexts.get(index)).init();
            } else if (context.isReady()) {
                // A new context is stored only once its tree model and document exist; otherwise
                // it is dropped and a later activation tries again.
                Collection coll = getFactories(context.getNode());
                for (Iterator i = coll.iterator(); i.hasNext(); ) {
                    TextContextListenerFactory factory = (TextContextListenerFactory)i.next();
                    context.addListener(factory.create(context));
                }
                contexts.add(context);
                // Initialized last so that all TextContextListeners are
                // registered before the first notification.
                context.init();
            }
        }
    }

    protected static void unwatchContext(TextContext context) {
        synchronized (contexts) {
            int index = contexts.indexOf(context);
            // Closing removes the context's listeners and cancels their pending tasks before it
            // leaves the list; a node with no stored context is ignored.
            if (index >= 0) {
                TextContext cntxt = (TextContext)contexts.get(index);
                cntxt.close();
                contexts.remove(index);
            }
        }
    }
}
