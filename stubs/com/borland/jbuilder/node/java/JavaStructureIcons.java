/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.jbuilder.node.java;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class JavaStructureIcons
{
    /**
     * A red disc with a white bar.
     */
    public static final Icon ICON_ERROR = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.red);
            g.fillOval(x, y, 11, 11);
            g.setColor(Color.white);
            g.fillRect(x + 5, y + 2, 2, 5);
            g.fillRect(x + 5, y + 8, 2, 2);
        }
        public int getIconWidth() { return 12; }
        public int getIconHeight() { return 12; }
    };
}
