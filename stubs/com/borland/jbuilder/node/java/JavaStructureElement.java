/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node.java;

/**
 * An element of a Java file's structure: type 0 is the error folder, type 1 an error.
 */
public class JavaStructureElement
{
    public int type;
    public int line;
    public int column;
    public String name;

    public JavaStructureElement(int type, int line, int column, String name)
    {
        this.type = type;
        this.line = line;
        this.column = column;
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
