package com.syvazo.plugin.widget.model;

/**
 * A plugin of a time task, shown by icon and name.
 */
public class PluginModel {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public PluginModel setName(String name) {
        this.name = name;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public PluginModel setResId(int resId) {
        this.resId = resId;
        return this;
    }
}
