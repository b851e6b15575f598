package com.lee.jbuilder.syntaxchecker;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.jbuilder.node.java.JavaStructureIcons;
import com.borland.primetime.editor.BooleanEditorOption;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorOptionCategory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.lee.jbuilder.util.editor.TextContext;
import com.lee.jbuilder.util.editor.TextContextListener;
import com.lee.jbuilder.util.editor.TextContextListenerFactory;
import com.lee.jbuilder.util.editor.TextContextManager;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * This class is responsible for configuring syntax checker preferences and creating the watchers
 */
public class SyntaxChecker implements TextContextListenerFactory {
    protected static int SHOW_TOP_ERRORS_COUNT = 5;
    protected static long DELAY_ERRORS_TIME = 750;
    public static final String EDITOR_CATEGORY = "sc.category";
    public static final String EDITOR_OPTION_MARK_LINES = "sc.mark.lines";
    public static final String EDITOR_OPTION_UNDERLINE_TEXT = "sc.underline.text";
    public static final String EDITOR_OPTION_SHOW_TOP_ERRORS = "sc.show.top.errors";
    public static final String EDITOR_OPTION_SHOW_TOP_ERRORS_COUNT = "sc.show.top.errors.count";
    public static final String EDITOR_OPTION_AUTOEXPAND_ERROR_FOLDER = "sc.autoexpand.error.folder";
    public static final String EDITOR_OPTION_UNDERLINE_COLOR = "sc.underline.color";
    public static final String EDITOR_OPTION_DELAY_ERRORS = "sc.delay.errors";
    public static final String EDITOR_OPTION_DELAY_ERRORS_TIME = "sc.delay.errors.time";
    public static final String EDITOR_OPTION_TOOLTIPS = "sc.tooltips";

    /**
     * Answers if line error marks are desired.
     *
     * @return boolean
     */
    public static boolean useLineMarks() {
        return EditorManager.isBooleanOptionValue(EDITOR_OPTION_MARK_LINES);
    }

    /**
     * Answers if underline error marks are desired.
     *
     * @return boolean
     */
    public static boolean useUnderline() {
        return EditorManager.isBooleanOptionValue(EDITOR_OPTION_UNDERLINE_TEXT);
    }


    /**
     * Answers if tool tips  are desired.
     *
     * @return boolean
     */
    public static boolean useToolTips() {
        // Tooltips need an underline or a line mark to attach to, so they are off when both are
        // off, whatever their own option says.
        return (useUnderline() || useLineMarks()) && EditorManager.isBooleanOptionValue(EDITOR_OPTION_TOOLTIPS);
    }

    public static int getMaxErrorCount() {
        // The count is read from the resource bundle in initOpenTool; before that it is 5.
        if (EditorManager.isBooleanOptionValue(EDITOR_OPTION_SHOW_TOP_ERRORS)) {
            return SHOW_TOP_ERRORS_COUNT;
        }

        return Integer.MAX_VALUE;
    }

    public static boolean autoExpandErrorFolder()  {
        return EditorManager.isBooleanOptionValue(EDITOR_OPTION_AUTOEXPAND_ERROR_FOLDER);
    }

    public static long getErrorDelay() {
        if (EditorManager.isBooleanOptionValue(EDITOR_OPTION_DELAY_ERRORS)) {
            return DELAY_ERRORS_TIME;
        }

        // Zero means errors are highlighted as soon as the checker runs.
        return 0;
    }

    /**
     * Returns the color to use for underlining errors
     *
     * @return Color
     */
    public static Color getUnderlineColor() {
        StyleContext ctx = EditorManager.getStyleContext();

        // The underline color is stored as the background attribute of a named style, which lets
        // the editor's color settings edit it; initOpenTool seeds it red.
        return StyleConstants.getBackground(ctx.getStyle(EDITOR_OPTION_UNDERLINE_COLOR));
    }

    /**
     * Determines if this is a file type that can be checked
     *
     * @param node The current node
     * @return true if this listener factory is aplicable to the file, false otherwise
     */
    public boolean accepts(TextFileNode node) {
        // This must stay in step with create, which returns null for any node type not listed
        // there.
        return (node != null &&
                ((node instanceof JavaFileNode) ||
                        (node instanceof JspFileNode) ||
                        (node instanceof XMLFileNode) ||
                        (node instanceof HTMLFileNode)));
    }

    /**
     * Creates the error watcher for the current node
     *
     * @param context The current context
     * @return the watcher, or null if the file type is not supported
     */
    public TextContextListener create(TextContext context) {
        Node newNode = context.getNode();

        SourceErrorWatcher watcher = null;

        // JspFileNode is tested before HTMLFileNode so JSP pages get the subclass that maps Java
        // errors back to page positions.
        if (newNode instanceof JavaFileNode) {
            watcher = new JavaWatcher(context);
        }
        else if (newNode instanceof XMLFileNode) {
            watcher = new XmlWatcher(context);
        }
        else if (newNode instanceof JspFileNode) {
            watcher = new JspWatcher(context);
        }
        else if (newNode instanceof HTMLFileNode) {
            watcher = new HtmlWatcher(context);
        }

        return watcher;
    }

    /**
     * Registers the watcher factory, the editor options and the underline color style
     *
     * @param major major version of the open tools API
     * @param minor minor version of the open tools API
     */

    public static void initOpenTool(byte major, byte minor) {
        // Earlier open tools API versions are ignored and nothing is registered.
        if (major < 4) {
            return;
        }

        //Register as the provider for text context listeners
        TextContextManager.registerFactory(new SyntaxChecker());

        //Load the option labels
        ResourceBundle res = ResourceBundle.getBundle(SyntaxChecker.class.getName());

        //Editor Options
        EditorOptionCategory mainCategory = new EditorOptionCategory(
                res.getString(EDITOR_CATEGORY), JavaStructureIcons.ICON_ERROR);

        //Register Editor Options
        registerEditorOption(EDITOR_OPTION_MARK_LINES, mainCategory, res, true);
        registerEditorOption(EDITOR_OPTION_UNDERLINE_TEXT, mainCategory, res, true);
        registerEditorOption(EDITOR_OPTION_TOOLTIPS, mainCategory, res, true);
        registerEditorOption(EDITOR_OPTION_AUTOEXPAND_ERROR_FOLDER, mainCategory, res , false);
        
        
        
        // The count and delay come from the bundle so the option labels can show the same numbers
        // the code uses; a non-numeric entry throws NumberFormatException and stops the rest of
        // the setup.
        SHOW_TOP_ERRORS_COUNT = Integer.parseInt(res.getString(EDITOR_OPTION_SHOW_TOP_ERRORS_COUNT));
        // The label is formatted with the count, so the bundle entry is expected to hold a
        // MessageFormat pattern with argument {0}.
        String topErrorsOptionLabel = MessageFormat.format(res.getString(EDITOR_OPTION_SHOW_TOP_ERRORS),
                new Integer(SHOW_TOP_ERRORS_COUNT));

        EditorManager.registerEditorOption(new BooleanEditorOption(EDITOR_OPTION_SHOW_TOP_ERRORS, mainCategory,
                                                                   topErrorsOptionLabel, false));
                                                                   
        // Read before its label is built so the label shows the delay actually applied.
        DELAY_ERRORS_TIME = Long.parseLong(res.getString(EDITOR_OPTION_DELAY_ERRORS_TIME));
        String delayOptionLabel = MessageFormat.format(res.getString(EDITOR_OPTION_DELAY_ERRORS),
                new Long(DELAY_ERRORS_TIME));

        EditorManager.registerEditorOption(new BooleanEditorOption(EDITOR_OPTION_DELAY_ERRORS, mainCategory,
                                                                   delayOptionLabel, false));
       

        // The style name doubles as the option key that getUnderlineColor looks up; the display
        // name is what the color settings show.
        MutableAttributeSet mas = EditorManager.getStyleContext().addStyle(EDITOR_OPTION_UNDERLINE_COLOR, null);
        mas.addAttribute("DisplayName", res.getString(EDITOR_OPTION_UNDERLINE_COLOR));
        StyleConstants.setBackground(mas, Color.red);
    }


    /**
     * Label text is looked up under the option id itself, so each id needs a matching bundle entry
     * or getString throws MissingResourceException.
     */
    protected static void registerEditorOption(String optionId, EditorOptionCategory mainCategory, ResourceBundle res, boolean defaultVal) {
        EditorManager.registerEditorOption(new BooleanEditorOption(optionId, mainCategory, res.getString(optionId), defaultVal));
    }

}
