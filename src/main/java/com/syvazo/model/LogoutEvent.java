package com.syvazo.model;

/**
 * Posted on EventBus when the server ends the session (Status -12).
 */
public class LogoutEvent {
}
