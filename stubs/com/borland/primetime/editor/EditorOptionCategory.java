/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import javax.swing.Icon;

/**
 * A group of editor options.
 */
public class EditorOptionCategory
{
    protected String name;
    protected Icon icon;

    public EditorOptionCategory(String name, Icon icon)
    {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }
}
