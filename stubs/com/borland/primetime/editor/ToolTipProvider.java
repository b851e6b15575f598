/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

public interface ToolTipProvider
{
    String getToolTipText(MouseEvent e);
}
