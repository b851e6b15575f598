package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ToolTipProvider;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages a Chain of ToolTipProviders.
 * To enter the chain register a ToolTipProvider with the ToolTipProviderChain instance.
 */
public class ToolTipProviderChain implements ToolTipProvider
{

	/**
	 * Created lazily on first getInstance; its constructor installs the chain as the editor's
	 * global provider, so there is at most one chain.
	 */
	private static ToolTipProviderChain singleton;
	private List providers = new ArrayList(5);

	public static synchronized ToolTipProviderChain getInstance()
	{
		if(singleton == null) {
			singleton = new ToolTipProviderChain();
		}
		return singleton;
	}

	private ToolTipProviderChain()
	{
		// Ensure you are called first.
		registerToolTipProvider(EditorPaneHack.getToolTipProvider());
		// From here on every editor tool tip request goes through getToolTipText of this chain.
		EditorPaneHack.setToolTipProvider(this);
		createBrowserListener();
	}

	/**
	 * Register the supplied ToolTipProvider in the chain.
	 * Note: The ToolTipProviderChain instance will chain-up the previous ToolTipProvider.
	 */
	public void registerToolTipProvider(ToolTipProvider toolTipProvider)
	{
		providers.add(toolTipProvider);
	}

	public void unregisterToolTipProvider(ToolTipProvider toolTipProvider)
	{
		// Only the first equal entry is removed; a provider registered twice stays in the chain
		// once.
		providers.remove(toolTipProvider);
	}


	/**
	 * Implements the ToolTipProvider.getToolTipText method.
	 * Returns the first non-null tool tip.
	 */
	public String getToolTipText(MouseEvent e)
	{
		// Providers are asked in registration order and the walk stops at the first non-null tip;
		// null is returned when the list is empty or every provider returns null.
		String tip = null;
		Iterator iter = providers.iterator();
		while(tip == null && iter.hasNext()) {
			ToolTipProvider provider = (ToolTipProvider) iter.next();
			tip = provider.getToolTipText(e);
		}
    return tip;
	}


	// Clears the tool tip text of the editor whenever a text node is activated.
	private void createBrowserListener()
	{
		Browser.addStaticBrowserListener(
			new BrowserAdapter() {
					public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer)
					{
						browserNodeActivated(browser, node);
					}

					public void browserNodeActivated(Browser browser, Node node)
					{
						// Only text file nodes are handled; the editor's tool tip text is reset to
						// empty when such a node or its viewer is activated.
						if(node != null && node instanceof TextFileNode) {
							AbstractTextNodeViewer viewer = (TextNodeViewer) browser.getViewerOfType(node, TextNodeViewer.class);
							if(viewer != null) {
								viewer.getEditor().setToolTipText("");
							}
						}
					}
			});
	}

	// Gives access to the protected static tool tip provider of EditorPane.
	private static class EditorPaneHack extends EditorPane
	{
		public static ToolTipProvider getToolTipProvider() { return toolTipProvider;};
		public static void setToolTipProvider(ToolTipProvider toolTipProvider) { EditorPane.toolTipProvider = toolTipProvider;};
	}

}
