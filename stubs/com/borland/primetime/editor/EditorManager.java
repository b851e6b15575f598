/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.text.StyleContext;

/**
 * The editor options and styles, shared by all editors.
 */
public class EditorManager
{
    protected static Map options = new LinkedHashMap();
    protected static StyleContext styleContext = new StyleContext();

    public static void registerEditorOption(BooleanEditorOption option) {
        options.put(option.getId(), option);
    }

    /**
     * @return the registered options, in the order of registration
     */
    public static Collection getEditorOptions() {
        return options.values();
    }

    public static BooleanEditorOption getEditorOption(String id) {
        return (BooleanEditorOption)options.get(id);
    }

    /**
     * @return the option's current value; false when it is not registered
     */
    public static boolean isBooleanOptionValue(String id) {
        BooleanEditorOption option = getEditorOption(id);
        return option != null && option.getValue();
    }

    public static StyleContext getStyleContext() {
        return styleContext;
    }
}
