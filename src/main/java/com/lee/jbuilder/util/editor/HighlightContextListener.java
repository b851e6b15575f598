/*
 * Base for listeners that turn a text context's analysis into editor decorations: subclasses
 * supply HighlightInstructions, and updateHighlighting first strips every line mark and painter
 * highlight added last time, then applies the new set and repaints. The instructions list is kept
 * between updates so gutter tooltips, looked up by line, and editor tooltips, looked up by offset
 * through the shared HighlightToolTipProvider, can answer from the last applied set. A mouse
 * listener on the gutter swaps its tooltip text as the pointer moves. The context must already
 * expose its editor and gutter when the constructor runs.
 */
package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.tree.TreeModel;

/**
 * Abstract implementation of the TextContextListener interface.
 *
 * This abstract class provides generic functionality for highlighting
 * lines, positions on the EditorPane, and line-marks on the Gutter.
 */
public abstract class HighlightContextListener implements TextContextListener {

	static {
		// Runs once when the class loads, so editor tooltips can consult any
		// HighlightContextListener attached to a context.
		ToolTipProviderChain.getInstance().registerToolTipProvider(HighlightToolTipProvider.getInstance());
	}

	/**
	 * Handles returned by the editor's Highlighter for the highlights added in the last update,
	 * kept so removeHighlighting can remove exactly those.
	 */
	protected List highlights = new ArrayList();
	/**
	 * Instructions from the last update; both tooltip lookups read it, and removeHighlighting uses
	 * it to find the line marks to remove.
	 */
	protected List instructions = new ArrayList();
	protected TextContext context;

	public HighlightContextListener(TextContext context) {
		this.context = context;
		GutterListener gl = new GutterListener();
		// A non-null tooltip, even an empty one, registers the gutter with Swing's tooltip manager
		// so later text changes are shown.
		getGutter().setToolTipText("");
		getGutter().addMouseListener(gl);
		getGutter().addMouseMotionListener(gl);
	}

	protected class GutterListener implements MouseListener, MouseMotionListener {
		public void mouseClicked(MouseEvent mouseEvent) { setToolTipText(null); }
		public void mousePressed(MouseEvent mouseEvent) { setToolTipText(null); }
		public void mouseReleased(MouseEvent mouseEvent) { setToolTipText(null); }
		public void mouseExited(MouseEvent mouseEvent) { setToolTipText(""); }
		public void mouseEntered(MouseEvent mouseEvent) { setToolTipText(""); }
		public void mouseDragged(MouseEvent mouseEvent) { setToolTipText(null); }
		public void mouseMoved(MouseEvent mouseEvent) { check(mouseEvent); }
		void setToolTipText(String str) {
			String oldTip = getGutter().getToolTipText();
			// Updates only when the text really changes, so repeated moves over the same line
			// don't reset the tip; null hides it while pressing or dragging.
			if ((str != null && !str.equals(oldTip)) || (str == null && oldTip != null)) {
				getGutter().setToolTipText(str);
			}
		}
		/**
		 * Maps the pointer to a document offset, then to a line, and shows the tip of the first
		 * line-marked instruction on that line, or none.
		 */
		void check(MouseEvent mouseEvent) {
			int offset = getEditor().viewToModel(mouseEvent.getPoint());
			int line = getEditor().getLineNumber(offset);
			setToolTipText(getToolTipForLine(line));
		}
	}

	/**
	 * Collects HighlightInstructions.  This method is called on the Swing event
	 * thread. It might be called a great many times so this method should be very
	 * fast to avoid latency.
	 * @return collection of HighlightInstructions
	 */
	protected abstract Collection getHighlightInstructions();
	public abstract void sourceChanged();
	public abstract long getUpdateDelay();

	/**
	 * Called when the structure tree model changes. This method is called on the
	 * Swing event thread.
	 * By default this method simply hands the construction of HighlightInstructions
	 * off to getHighlightInstructions() and then handles the application of those
	 * instructions with updateHighlighting().
	 */
	public void treeModelChanged() {
		updateHighlighting();
	}

	/**
	 * Line marks are reachable only through the stored instructions, so they must be removed
	 * before the list is cleared.
	 */
	protected void removeHighlighting() {
		for (Iterator i = instructions.iterator(); i.hasNext(); ) {
			HighlightInstruction in = (HighlightInstruction)i.next();
			if (in.getLineMark() != null)
				getDocument().removeLineMark(in.getLineMark());
		}
		for (Iterator i = highlights.iterator(); i.hasNext(); ) {
			getEditor().getHighlighter().removeHighlight(i.next());
		}
		instructions.clear();
		highlights.clear();
		getGutter().repaint();
	}

	protected void updateHighlighting() {
		removeHighlighting();
		getModel();
		// Old decorations are removed first, so each update replaces the set instead of stacking
		// on it; null entries from a subclass are skipped below.
		instructions.addAll(getHighlightInstructions());

		for (Iterator i = instructions.iterator(); i.hasNext(); ) {
			HighlightInstruction in = (HighlightInstruction)i.next();
			if (in == null) continue;
			if (in.getLineMark() != null)
				getDocument().setLineMark(in.getLine()-1,
										  in.getLineMark(),
										  getEditor());
			// An instruction may carry a line mark, a painter, both or neither; only painted ones
			// get a handle in highlights. A bad offset is printed and that highlight skipped while
			// the rest still apply.
			if (in.getHighlightPainter() != null) {
				int start = in.getStartPosition();
				int end = in.getEndPosition();
				try {
					highlights.add(getEditor().getHighlighter().
								   addHighlight(start, end, in.getHighlightPainter()));
				} catch (BadLocationException ex) {
					ex.printStackTrace();
				}
			}
		}
		getEditor().repaint();
	}

    protected TextFileNode getNode() {
        return (TextFileNode)context.getNode();
    }

	protected TextNodeViewer getViewer() {
		return context.getViewer();
	}

	protected EditorPane getEditor() {
		return context.getEditor();
	}

	protected EditorDocument getDocument() {
		return context.getDocument();
	}

	protected JTree getTree() {
		return context.getTree();
	}

	protected TreeModel getModel() {
		return context.getTreeModel();
	}

	protected Gutter getGutter() {
		return context.getGutter();
	}

	/**
	 * Returns the tip of the first instruction, in list order, that has a line mark on this line,
	 * or null; unmarked instructions never supply gutter tips.
	 */
	protected String getToolTipForLine(int line) {
		Iterator iter = instructions.iterator();
		String tip = null;
		while (tip == null && iter.hasNext()) {
			HighlightInstruction instruction = (HighlightInstruction)iter.next();
			if (instruction.getLineMark() != null &&
				instruction.getLine() == line) {
				tip = instruction.getToolTip();
			}
		}
		return tip;
	}

	/**
	 * Both ends are inclusive, so a range from 10 to 15 matches offsets 10 and 15; only painted
	 * instructions count and the first match in list order wins.
	 */
	protected String getToolTipForOffset(int offset) {
		Iterator iter = instructions.iterator();
		String tip = null;
		while (tip == null && iter.hasNext()) {
			HighlightInstruction instruction = (HighlightInstruction)iter.next();
			if (instruction.getStartPosition() <= offset &&
				instruction.getEndPosition() >= offset &&
				instruction.getHighlightPainter() != null) {
				tip = instruction.getToolTip();
			}
		}
		return tip;
	}
}
