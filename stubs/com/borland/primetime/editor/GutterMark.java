/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import javax.swing.Icon;

/**
 * A line mark that the gutter shows as an icon.
 */
public class GutterMark extends LineMark
{
    protected Icon icon;

    public GutterMark(Icon icon)
    {
        this.icon = icon;
    }

    /**
     * The flag is the IDE's own; the stand-in shows the mark the same either way.
     */
    public GutterMark(boolean flag, Icon icon)
    {
        this(icon);
    }

    public Icon getIcon() {
        return icon;
    }
}
