package com.lee.util.swing.text;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * An implementation of <code>LayerPainter</code> that renders a raised Squiggle.
 */
public class SquigglePainter extends LayeredHighlighter.LayerPainter
{

	/**
	 * The selection color is read on each paint, so it follows later changes to the component.
	 */
	private Color color; // null means use the selection color of the component.
  /**
   * Zero or a negative value means no limit.
   */
  private int maxWidth;

	/**
	 * Three one-pixel rows with different dash patterns and phases build the squiggle from dots.
	 */
	private static final BasicStroke DASHED_TOP = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {1, 3}, 0);
	private static final BasicStroke DASHED_MIDDLE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {1, 1}, 1);
	private static final BasicStroke DASHED_BOTTOM = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {1, 3}, 3);

	/**
	 * Creates a squiggle painter.
   */
	public SquigglePainter(Color color) {
    this(color, -1);
	}

  /**
   * Creates a squiggle painter which spans a max of <MAXWIDTH> positions.
   * This allows for squiggles with a limited width (like jbuilder's)
   */
	public SquigglePainter(Color color, int maxWidth)
  {
    this.color = color;
    this.maxWidth = maxWidth;
	}

	/**
	 * Returns the color of the squiggle. If this is <code>null</code>,
	 * the selection color of the JTextComponent will be used to render
	 * the squiggle.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Paints the squiggle for the given range.
	 */
	public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c)
  {
		Rectangle alloc = bounds.getBounds();
		try {

			//  --- determine locations ---
			TextUI mapper = c.getUI();
			Rectangle p0 = mapper.modelToView(c, offs0);
			Rectangle p1 = mapper.modelToView(c, offs1);

			// --- render ---
			Color color = getColor();

			if (color == null) {
				g.setColor(c.getSelectionColor());
			}
			else {
				g.setColor(color);
			}
			if (p0.y == p1.y) {
				// same line, render a squiggle
				Rectangle r = p0.union(p1);
        drawLine((Graphics2D)g, r);
			} else {
				// different lines
				int p0ToMarginWidth = alloc.x + alloc.width - p0.x;
				p0.width = p0ToMarginWidth;
        drawLine((Graphics2D)g, p0);
			}
		} catch (BadLocationException e) {
			// can't render
		}
	}

	/**
	 * Paints the squiggle for the part of the range inside the given view.
	 * If a max width is set, the squiggle spans at most that many positions.
	 */
	public Shape paintLayer(Graphics g, int offs0, int offs1,
			Shape bounds, JTextComponent c, View view)
  {

		Graphics2D g2d = (Graphics2D)g;
		Color color = getColor();

		if (color == null) {
			g2d.setColor(c.getSelectionColor());
		}
		else {
			g2d.setColor(color);
		}

		// With maxWidth 3 and offsets 10 to 20, the end becomes 13, so only three positions are
		// underlined.
		if(maxWidth > 0 && maxWidth < (offs1 - offs0)) {
			offs1 = offs0 + maxWidth;
		}
		// When the range covers the whole view, its bounds are used without mapping offsets.
		if (offs0 == view.getStartOffset() &&
		    offs1 == view.getEndOffset()) {
			// Contained in view, can just use bounds.
			Rectangle alloc;
			if (bounds instanceof Rectangle) {
				alloc = (Rectangle) bounds;
			}
			else {
				alloc = bounds.getBounds();
			}
      drawLine(g2d, alloc);
			return alloc;
		} else {
			try {
        // --- determine locations ---
				Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1, Position.Bias.Backward, bounds);
        Rectangle alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();

        // --- render ---
        drawLine(g2d, alloc);
        return alloc;
			} catch (BadLocationException e) {
				// can't render
			}
		}
		// Only if exception
		return null;
	}

  protected void drawLine(Graphics2D g, Rectangle alloc)
  {
    Stroke savedStroke = g.getStroke();


    // The squiggle occupies the last two pixel rows of the rectangle, which are height - 2 and
    // height - 1 below its top.
    int y = alloc.y + alloc.height - 2;
    int x = alloc.x;

    g.setStroke(DASHED_TOP);
    g.draw(new Line2D.Double(x, y, x + alloc.width, y++));

    g.setStroke(DASHED_MIDDLE);
    g.draw(new Line2D.Double(x, y, x + alloc.width, y++));

    g.setStroke(DASHED_BOTTOM);
    // The bottom row ends one pixel earlier than the two rows above it.
    g.draw(new Line2D.Double(x, y, x + alloc.width -1, y));

    // The caller's stroke is restored so later painting with the same Graphics is unaffected.
    g.setStroke(savedStroke);
  }

}
