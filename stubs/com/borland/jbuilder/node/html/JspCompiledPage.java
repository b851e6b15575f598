/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node.html;

import com.borland.jbuilder.node.java.JavaStructureElement;

/**
 * A page compiled to Java: maps positions in the generated Java back to the page.
 */
public class JspCompiledPage
{
    protected int[] lineTable;
    protected int columnShift;

    /**
     * @param lineTable   the page line of each generated line, the first generated line at 0
     * @param columnShift how many columns the generated Java places its code further right
     */
    public JspCompiledPage(int[] lineTable, int columnShift)
    {
        this.lineTable = lineTable;
        this.columnShift = columnShift;
    }

    public int getOriginalLine(JavaStructureElement element) {
        return lineTable[element.line - 1];
    }

    public int getOriginalCol(int column) {
        return column - columnShift;
    }
}
