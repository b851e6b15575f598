/*
 * Decides per text file whether to create a listener for its context.
 */
package com.lee.jbuilder.util.editor;

import com.borland.primetime.node.TextFileNode;

public interface TextContextListenerFactory
{
	boolean accepts(TextFileNode node);
	TextContextListener create(TextContext context);
}
