package com.syvazo.plugin.widget.model;

/**
 * The widget's name for the app's LogoutEvent.
 */
public class LogoutEvent extends com.syvazo.model.LogoutEvent {
}
