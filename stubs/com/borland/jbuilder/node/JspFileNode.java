/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.jbuilder.node.html.JspCompiledPage;

public class JspFileNode extends HTMLFileNode
{
    protected JspCompiledPage compiledPage;

    public JspFileNode(String name, String text)
    {
        super(name, text);
    }

    /**
     * @return the compiled page, or null while the page is not compiled
     */
    public JspCompiledPage getJspCompiledPage() {
        return compiledPage;
    }

    /**
     * The host's compiler hands the page over once it has compiled it.
     */
    public void setJspCompiledPage(JspCompiledPage compiledPage) {
        this.compiledPage = compiledPage;
    }
}
