/*
 * Single shared tooltip source for editors: it finds the TextContext owning the event's editor and
 * asks each attached HighlightContextListener in turn for a tip at the pointer's offset, returning
 * the first non-null one, or null when there is no context or no match.
 */
package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ToolTipProvider;

import java.awt.event.MouseEvent;
import java.util.Iterator;

public class HighlightToolTipProvider implements ToolTipProvider
{
	/**
	 * Created eagerly; the private constructor keeps this the only instance.
	 */
	private static HighlightToolTipProvider singleton = new HighlightToolTipProvider();
	public static HighlightToolTipProvider getInstance() {
		return singleton;
	}

	private HighlightToolTipProvider() {}

	public String getToolTipText(MouseEvent mouseEvent)
	{
		EditorPane editor = (EditorPane)mouseEvent.getSource();
		int offset = editor.viewToModel(mouseEvent.getPoint());
		TextContext context = TextContextManager.getTextContext(editor);
		String toolTip = null;
		if (context != null) {
			Iterator iter = context.getListeners().iterator();
			while (toolTip == null && iter.hasNext()) {
				Object next = iter.next();
				if (next instanceof HighlightContextListener) {
					toolTip = ((HighlightContextListener)next).getToolTipForOffset(offset);
				}
			}
		}
		return toolTip;
	}
}
