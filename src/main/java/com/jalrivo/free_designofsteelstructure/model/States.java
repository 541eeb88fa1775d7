package com.jalrivo.free_designofsteelstructure.model;

/**
 * One row of ProgressActivity's history: the topic id as code, its name, and whether it is checked.
 */
public class States {

    private final String code;
    private final String name;
    private boolean selected;

    public States(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
