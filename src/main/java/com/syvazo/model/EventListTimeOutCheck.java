package com.syvazo.model;

import java.util.List;

/**
 * Posted on EventBus with the ids of the device commands that timed out.
 */
public class EventListTimeOutCheck {
    private final List<String> ids;

    public EventListTimeOutCheck(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }
}
