/*
 * Paints a text pane with one squiggle highlight into an image and finds the leftmost and
 * rightmost pixel columns of a colour, to check where SquigglePainter draws. A painter made with
 * null is checked to draw in the pane's selection colour across the whole range. A painter given
 * red and 3 is checked to stay within the first three characters.
 */
package com.lee.util.swing.text;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Job 9: the squiggle under a highlighted range.
 */
public class SquigglePainterTest {

    /**
     * @return the first and last column of pixels in the colour
     */
    static int[] paintedColumns(JTextComponent c, Color color) {
        BufferedImage image = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        int[] columns = {-1, -1};
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    // x is the outer loop, so the first match found is the leftmost column and the
                    // last match the rightmost. Both stay -1 if the colour never appears.
                    if (columns[0] < 0) columns[0] = x;
                    columns[1] = x;
                }
            }
        }
        return columns;
    }

    static JTextPane pane() {
        JTextPane pane = new JTextPane();
        pane.setText("hello world");
        pane.setSize(300, 40);
        pane.setSelectionColor(Color.green);
        // "hello" in a run of its own, so a range over it covers a whole view.
        SimpleAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        pane.getStyledDocument().setCharacterAttributes(0, 5, bold, false);
        return pane;
    }

    @Test
    public void paintsUnderTheRangeInItsColorAndNoWiderThanTheMaximum() throws Exception {
        JTextPane pane = pane();
        pane.getHighlighter().addHighlight(6, 11, new SquigglePainter(null));
        int[] columns = paintedColumns(pane, Color.green);
        assertTrue(columns[0] >= pane.modelToView(6).x && columns[1] <= pane.modelToView(11).x);
        // The squiggle must also reach past offset 10, into the last character of the range.
        assertTrue(columns[1] - columns[0] > pane.modelToView(10).x - pane.modelToView(6).x);

        pane = pane();
        pane.getHighlighter().addHighlight(0, 5, new SquigglePainter(Color.red, 3));
        columns = paintedColumns(pane, Color.red);
        assertTrue(columns[0] >= pane.modelToView(0).x);
        // With the maximum of 3, nothing red lies past the start of the fourth character.
        assertTrue(columns[1] <= pane.modelToView(3).x);
    }
}
