package com.lee.jbuilder.syntaxchecker;

/**
 * A syntax error reported in the structure of a source file
 */
public class SourceError {
    public int line;
    public int column;
    public String msg;

    /**
     * Constructor
     *
     * @param line   The line of the error
     * @param column The column of the error
     * @param msg    The error message
     */
    public SourceError(int line, int column, String msg) {
        // Line, column and message are stored as given, with no range check.
        this.line = line;
        this.column = column;
        this.msg = msg;
    }
}
