/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.NodeViewer;

import javax.swing.JComponent;

public abstract class AbstractNodeViewer implements NodeViewer
{
    /**
     * @return the viewer's own component, shown in the node's tab
     */
    public abstract JComponent getViewerComponent();

    /**
     * @return the structure pane, holding the structure tree
     */
    public abstract JComponent getStructureComponent();
}
