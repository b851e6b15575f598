package com.lee.jbuilder.util.editor;

import com.borland.primetime.editor.EditorPane;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Where an error's highlight falls on its line.
 */
public class HighlightInstructionTest {

    static int[] range(EditorPane editor, int line, int column) {
        // The range needs only the editor, the position and the width 3; the rest are null.
        HighlightInstruction in = new HighlightInstruction(editor, line, column, 3, null, null, null);
        return new int[] {in.getStartPosition(), in.getEndPosition()};
    }

    @Test
    public void highlightEndsAtTheColumnOrFallsBackToTheLineStart() {
        EditorPane editor = new EditorPane();
        editor.setText("abcdefgh\nxy\n");
        // The three characters before column 6 of line 1.
        assertEquals("[2, 5]", Arrays.toString(range(editor, 1, 6)));
        // A column past the line's end, or not past the width, starts at the line.
        assertEquals("[0, 3]", Arrays.toString(range(editor, 1, 12)));
        // Column 3 ends at offset 2, and 2 minus 3 falls before the line start.
        assertEquals("[0, 3]", Arrays.toString(range(editor, 1, 3)));
        // A line shorter than the width is highlighted to its end and no further.
        assertEquals("[9, 11]", Arrays.toString(range(editor, 2, 7)));
    }
}
