/*
 * Loads the plug-in with a first argument of 3 and checks that it then adds nothing: no text
 * context for an opened file, no editor options and no underline colour style. Opening a file
 * through the fixture, which loads with 4, then yields a context and six boolean options in one
 * category, with labels and defaults in a set order. It also yields count and delay values from
 * the resource bundle, and a red underline style whose display name comes from the bundle. The
 * checks for nothing hold only if nothing else in the same JVM has loaded the plug-in first.
 */
package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.BooleanEditorOption;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Context;
import com.lee.jbuilder.util.editor.TextContextManager;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: loading the plug-in.
 */
public class SyntaxCheckerTest {

    @Test
    public void initOpenToolRegistersFactoryOptionsAndStyle() throws Exception {
        final JavaFileNode early = new JavaFileNode("Early.java", "class Early {}\n");
        SyntaxChecker.initOpenTool((byte) 3, (byte) 0);
        SwingUtilities.invokeAndWait(() -> PluginFixture.browser.setActiveNode(early));
        assertNull(TextContextManager.getTextContext(new Context(PluginFixture.browser, early)));
        assertTrue(EditorManager.getEditorOptions().isEmpty());
        assertNull(EditorManager.getStyleContext().getStyle(SyntaxChecker.EDITOR_OPTION_UNDERLINE_COLOR));

        JavaFileNode node = new JavaFileNode("Hello.java", "class Hello {}\n");
        PluginFixture.open(node);
        assertNotNull(TextContextManager.getTextContext(new Context(PluginFixture.browser, node)));

        ResourceBundle res = ResourceBundle.getBundle(SyntaxChecker.class.getName());
        // The 5 and 750 formatted into these labels are the same numbers the bundle holds under
        // the count and delay keys checked below.
        String[] labels = {res.getString("sc.mark.lines"), res.getString("sc.underline.text"), res.getString("sc.tooltips"),
                res.getString("sc.autoexpand.error.folder"),
                MessageFormat.format(res.getString("sc.show.top.errors"), new Object[] {new Integer(5)}),
                MessageFormat.format(res.getString("sc.delay.errors"), new Object[] {new Long(750)})};
        boolean[] defaults = {true, true, true, false, false, false};
        // Labels and defaults are matched to the options by index, so the options must come out in
        // exactly this order.
        Iterator options = EditorManager.getEditorOptions().iterator();
        for (int i = 0; i < labels.length; i++) {
            BooleanEditorOption option = (BooleanEditorOption) options.next();
            assertEquals(labels[i], option.getLabel());
            assertEquals(defaults[i], option.getValue());
            assertEquals(res.getString("sc.category"), option.getCategory().getName());
        }
        assertEquals("5", res.getString("sc.show.top.errors.count"));
        assertEquals("750", res.getString("sc.delay.errors.time"));

        PluginFixture.setOption(SyntaxChecker.EDITOR_OPTION_SHOW_TOP_ERRORS, true);
        PluginFixture.setOption(SyntaxChecker.EDITOR_OPTION_DELAY_ERRORS, true);
        // With both options on, the getters return the bundle's count and delay.
        assertEquals(5, SyntaxChecker.getMaxErrorCount());
        assertEquals(750, SyntaxChecker.getErrorDelay());

        assertEquals(Color.red, StyleConstants.getBackground(
                EditorManager.getStyleContext().getStyle(SyntaxChecker.EDITOR_OPTION_UNDERLINE_COLOR)));
        assertEquals(res.getString("sc.underline.color"), EditorManager.getStyleContext()
                .getStyle(SyntaxChecker.EDITOR_OPTION_UNDERLINE_COLOR).getAttribute("DisplayName"));
    }
}
