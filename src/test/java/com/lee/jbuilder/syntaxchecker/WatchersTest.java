/*
 * Adds errors to the structure of a Java, XML, HTML and JSP file, opens each one, and checks that
 * every error gets a squiggle ending at its column, a gutter mark, and its message as the tool
 * tip. For a JSP page, errors in the Java compiled from it are shown at the page position the
 * compiled page maps them to. Without a compiled page, only the page's own error appears.
 */
package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.jbuilder.node.html.JspCompiledPage;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import org.junit.Test;

import static com.lee.jbuilder.syntaxchecker.PluginFixture.assertShown;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.highlights;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.lineMarks;
import static com.lee.jbuilder.syntaxchecker.PluginFixture.open;
import static org.junit.Assert.assertEquals;

/**
 * Jobs 2 to 5: the errors the structure holds are shown in the editor, for each kind of file.
 */
public class WatchersTest {
    static final String PAGE = "<html>\n  <body>\n    <% int visits = 1 %>\n    <p>Visits: <%= visits ></p>\n  </body>\n</html>\n";

    @Test
    public void javaErrors() throws Exception {
        // Two errors in one file each get their own squiggle, mark and tip.
        JavaFileNode node = new JavaFileNode("Hello.java", "class Hello {\n    int count = 3\n    retrun;\n}\n");
        node.getStructure().addError(2, 16, "';' expected");
        node.getStructure().addError(3, 10, "not a statement");
        AbstractTextNodeViewer viewer = open(node);
        assertShown(viewer, 2, 16, "';' expected");
        assertShown(viewer, 3, 10, "not a statement");
    }

    @Test
    public void xmlErrors() throws Exception {
        XMLFileNode node = new XMLFileNode("data.xml", "<catalog>\n  <title>First</titel>\n</catalog>\n");
        node.getStructure().addError(2, 21, "end tag does not match");
        AbstractTextNodeViewer viewer = open(node);
        assertShown(viewer, 2, 21, "end tag does not match");
    }

    @Test
    public void htmlErrors() throws Exception {
        HTMLFileNode node = new HTMLFileNode("page.html", "<html>\n  <p>Hello <b>world</p>\n</html>\n");
        node.getStructure().addError(2, 20, "unclosed b");
        AbstractTextNodeViewer viewer = open(node);
        assertShown(viewer, 2, 20, "unclosed b");
    }

    @Test
    public void jspErrors() throws Exception {
        JspFileNode compiled = new JspFileNode("compiled.jsp", PAGE);
        // Generated line 12 comes from page line 3, its code 8 columns further right.
        compiled.setJspCompiledPage(new JspCompiledPage(new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 4}, 8));
        // A Java error at generated 12:30. getOriginalLine reads lineTable[12 - 1], which is 3,
        // and getOriginalCol gives 30 - 8 = 22, hence 3:22 below.
        compiled.getStructure().addJavaError(12, 30, "';' expected");
        compiled.getStructure().addError(4, 26, "unclosed expression");
        AbstractTextNodeViewer viewer = open(compiled);
        assertShown(viewer, 3, 22, "';' expected");
        assertShown(viewer, 4, 26, "unclosed expression");

        // Same text but no compiled page, so the Java error has no page position to map to.
        JspFileNode uncompiled = new JspFileNode("uncompiled.jsp", PAGE);
        uncompiled.getStructure().addJavaError(12, 30, "';' expected");
        uncompiled.getStructure().addError(4, 26, "unclosed expression");
        viewer = open(uncompiled);
        assertShown(viewer, 4, 26, "unclosed expression");
        // Only the page error shows, as one squiggle and one mark, and the Java error is dropped.
        assertEquals(1, highlights(viewer).length);
        assertEquals(1, lineMarks(viewer));
    }
}
