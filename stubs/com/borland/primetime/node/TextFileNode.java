/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.node;

public class TextFileNode extends FileNode
{
    protected TextStructure structure;

    public TextFileNode(String name, String text)
    {
        super(name, text);
    }

    /**
     * @return the node's structure, which the structure pane shows
     */
    public TextStructure getStructure() {
        if (structure == null) {
            structure = createStructure();
        }
        return structure;
    }

    protected TextStructure createStructure() {
        return new TextStructure();
    }
}
