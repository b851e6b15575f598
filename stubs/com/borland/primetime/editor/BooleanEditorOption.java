/* Stand-in for the IDE's OpenTools API (the IDE supplies the real class); written from the plug-in's calls. */
package com.borland.primetime.editor;

/**
 * An editor option that is on or off; its value starts at the default and the host can change it.
 */
public class BooleanEditorOption
{
    protected String id;
    protected EditorOptionCategory category;
    protected String label;
    protected boolean value;

    public BooleanEditorOption(String id, EditorOptionCategory category, String label, boolean defaultValue)
    {
        this.id = id;
        this.category = category;
        this.label = label;
        this.value = defaultValue;
    }

    public String getId() {
        return id;
    }

    public EditorOptionCategory getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
