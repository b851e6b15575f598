/*
 * Finds syntax errors in a JSP by checking Java structure elements first and falling back to the
 * HTML rules for every other node. A Java error is reported at the position mapped back from the
 * compiled page into the JSP source, so its highlight lands on the JSP text.
 */
package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.html.JspCompiledPage;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.lee.jbuilder.util.editor.TextContext;

import javax.swing.tree.TreeNode;

/**
 * JSP syntax checker
 */
public class JspWatcher extends HtmlWatcher {
    public JspWatcher(TextContext context) {
        super(context);
    }

    public boolean isErrorFolder(TreeNode node, Object userObject) {
        if (userObject != null && (userObject instanceof JavaStructureElement)) {
            return (((JavaStructureElement)userObject).type == 0);
        }

        return super.isErrorFolder(node, userObject);
    }

    protected SourceError checkForError(TreeNode node, Object userObject) {
        if (userObject != null && (userObject instanceof JavaStructureElement)) {
            JavaStructureElement jse = (JavaStructureElement) userObject;

            if (jse.type == 1) {
                //Get correct positions in Jsp for reported problem
                JspFileNode jspFileNode = (JspFileNode)getNode();
                JspCompiledPage compiledJsp = jspFileNode.getJspCompiledPage();
                // Without a compiled page there is no mapping, so the error is dropped instead of
                // being placed at an unmapped position.
                if (compiledJsp == null)
                    return null;
                return new SourceError(compiledJsp.getOriginalLine(jse), compiledJsp.getOriginalCol(jse.column), jse.name);
            }
        }

        // Nodes whose user object is not a Java structure element get the HTML checks.
        return super.checkForError(node, userObject);
    }
}
