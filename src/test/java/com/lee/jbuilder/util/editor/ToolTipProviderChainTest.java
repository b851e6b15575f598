/*
 * Checks that the shared tool tip chain first asks the provider the editor already holds, then
 * each registered provider in order, and stops at the first one that returns a tip. It also checks
 * that an unregistered provider is no longer asked. Each fake provider notes its name in a shared
 * list, so the order of asking can be read back. Finally it checks that a file's text context is
 * found both by its context and by its editor.
 */
package com.lee.jbuilder.util.editor;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ToolTipProvider;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.lee.jbuilder.syntaxchecker.PluginFixture;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 8: the tool tip chain, and finding a file's context.
 */
public class ToolTipProviderChainTest {
    static final List asked = new ArrayList();

    static ToolTipProvider provider(final String name, final String tip) {
        return new ToolTipProvider() {
            public String getToolTipText(MouseEvent e) {
                asked.add(name);
                return tip;
            }
        };
    }

    /**
     * Puts a provider in the IDE's own place, as the IDE does.
     */
    static class Ide extends EditorPane {
        /**
         * A subclass, so the test can set the static provider field of the editor class.
         */
        static void setProvider(ToolTipProvider provider) { toolTipProvider = provider; }
    }

    @BeforeClass
    public static void ideProvider() {
        // Set once before any test and returning null, so the chain moves on past it.
        Ide.setProvider(provider("ide", null));
    }

    @Test
    public void chainAsksTheEditorsProviderThenEachRegisteredInOrder() {
        ToolTipProviderChain chain = ToolTipProviderChain.getInstance();
        ToolTipProvider second = provider("second", "from second");
        chain.registerToolTipProvider(provider("first", null));
        chain.registerToolTipProvider(second);
        // The chain is a single shared instance, so these registrations outlast this test.
        chain.registerToolTipProvider(provider("third", "from third"));
        EditorPane editor = new EditorPane();
        MouseEvent e = new MouseEvent(editor, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false);

        assertEquals("from second", editor.getToolTipText(e));
        // The first non-null answer ends the asking, so third is never reached.
        assertEquals("[ide, first, second]", asked.toString());

        chain.unregisterToolTipProvider(second);
        asked.clear();
        assertEquals("from third", editor.getToolTipText(e));
        assertEquals("[ide, first, third]", asked.toString());
    }

    @Test
    public void textContextIsFoundByContextAndByEditor() throws Exception {
        JavaFileNode node = new JavaFileNode("Hello.java", "class Hello {}\n");
        AbstractTextNodeViewer viewer = PluginFixture.open(node);
        TextContext context = TextContextManager.getTextContext(new Context(PluginFixture.browser, node));
        assertSame(node, context.getNode());
        assertSame(context, TextContextManager.getTextContext(viewer.getEditor()));
    }
}
