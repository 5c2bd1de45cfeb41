/*
 * Holds one timed task as plain fields. Each field has a getter and a setter that returns this, so
 * setters can be chained. Arrays and lists are stored and returned as the same references, so
 * changes made through getDays or getPlugins change the model itself.
 */
package com.syvazo.plugin.widget.model;

import java.util.List;

/**
 * A timed task: when it runs (days are seven flags, Sunday first), whether it is on, its plugins
 * and its colour.
 */
public class TimeTaskModel {
    private String label;
    private String timeClick;
    private String timeDay;
    /**
     * Starts as seven false flags. DayUtils.getRepeatDay reads indexes 0 to 6, so an array passed
     * to setDays needs at least seven entries.
     */
    private boolean[] days = new boolean[7];
    private boolean open;
    /**
     * Stays null until setPlugins is called, so readers must handle null.
     */
    private List<PluginModel> plugins;
    private int color;

    public String getLabel() {
        return label;
    }

    public TimeTaskModel setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getTimeClick() {
        return timeClick;
    }

    public TimeTaskModel setTimeClick(String timeClick) {
        this.timeClick = timeClick;
        return this;
    }

    public String getTimeDay() {
        return timeDay;
    }

    public TimeTaskModel setTimeDay(String timeDay) {
        this.timeDay = timeDay;
        return this;
    }

    public boolean[] getDays() {
        return days;
    }

    public TimeTaskModel setDays(boolean[] days) {
        this.days = days;
        return this;
    }

    public boolean isOpen() {
        return open;
    }

    public TimeTaskModel setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public List<PluginModel> getPlugins() {
        return plugins;
    }

    public TimeTaskModel setPlugins(List<PluginModel> plugins) {
        this.plugins = plugins;
        return this;
    }

    public int getColor() {
        return color;
    }

    public TimeTaskModel setColor(int color) {
        this.color = color;
        return this;
    }
}
