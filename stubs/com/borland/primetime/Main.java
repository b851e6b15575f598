/* Stand-in for the IDE's launcher: a plain host window that loads the OpenTools and opens files; not the IDE. */
package com.borland.primetime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.primetime.editor.BooleanEditorOption;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Manifest;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main FILE [LINE:COLUMN:MESSAGE ...] [FILE ...]: opens each file with the errors written after it.
 */
public class Main
{
    public static void main(String[] args) throws Exception {
        loadOpenTools();
        final List nodes = new ArrayList();
        TextFileNode node = null;
        for (int i = 0; i < args.length; i++) {
            String[] error = args[i].split(":", 3);
            if (node != null && error.length == 3 && error[0].matches("\\d+") && error[1].matches("\\d+")) {
                // Reported as the IDE's parser does, in the form of the file's kind.
                node.getStructure().addError(Integer.parseInt(error[0]), Integer.parseInt(error[1]), error[2]);
            } else {
                nodes.add(node = openNode(new File(args[i])));
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { showWindow(new Browser(), nodes); }
        });
    }

    /**
     * Calls initOpenTool(4, 0) of each class that an OpenTools-* attribute of a manifest on the
     * class path names.
     */
    public static void loadOpenTools() throws Exception {
        Enumeration urls = Main.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (urls.hasMoreElements()) {
            InputStream in = ((URL)urls.nextElement()).openStream();
            Manifest manifest = new Manifest(in);
            in.close();
            for (Iterator i = manifest.getMainAttributes().entrySet().iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry)i.next();
                if (!entry.getKey().toString().startsWith("OpenTools-")) continue;
                for (StringTokenizer st = new StringTokenizer((String)entry.getValue()); st.hasMoreTokens(); ) {
                    // The same fixed pair of bytes goes to every OpenTool here, whereas the IDE's
                    // own loader passes its running major and minor version numbers to
                    // initOpenTool.
                    Class.forName(st.nextToken()).getMethod("initOpenTool", new Class[] {byte.class, byte.class})
                            .invoke(null, new Object[] {new Byte((byte)4), new Byte((byte)0)});
                }
            }
        }
    }

    static TextFileNode openNode(File file) throws Exception {
        String name = file.getName();
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        String kind = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (kind.equals("java")) return new JavaFileNode(name, text);
        if (kind.equals("xml")) return new XMLFileNode(name, text);
        if (kind.equals("html") || kind.equals("htm")) return new HTMLFileNode(name, text);
        if (kind.equals("jsp")) return new JspFileNode(name, text);
        return new TextFileNode(name, text);
    }

    /**
     * A tab a file, the structure tree beside the editor, and an Options menu with a check box for
     * each boolean editor option.
     */
    static void showWindow(final Browser browser, final List nodes) {
        final JTabbedPane tabs = new JTabbedPane();
        for (Iterator i = nodes.iterator(); i.hasNext(); ) {
            TextFileNode node = (TextFileNode)i.next();
            browser.setActiveNode(node);
            AbstractNodeViewer viewer = (AbstractNodeViewer)browser.getViewerOfType(node, AbstractNodeViewer.class);
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, viewer.getStructureComponent(), viewer.getViewerComponent());
            split.setDividerLocation(220);
            tabs.addTab(node.getName(), split);
        }
        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                browser.setActiveNode((TextFileNode)nodes.get(tabs.getSelectedIndex()));
            }
        });

        JMenu options = new JMenu("Options");
        for (Iterator i = EditorManager.getEditorOptions().iterator(); i.hasNext(); ) {
            final BooleanEditorOption option = (BooleanEditorOption)i.next();
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(option.getLabel(), option.getValue());
            item.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) { option.setValue(item.isSelected()); }
            });
            options.add(item);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(options);

        JFrame frame = new JFrame("OpenTools host");
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(tabs);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(900, 600);
        frame.setVisible(true);
    }
}
