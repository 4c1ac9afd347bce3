package com.beltero.manager.module.more.event;

/**
 * Sent by the local tab's title bar to the download page of the given type (1 videos, 2 games):
 * toggle edit mode.
 */
public class ChangeEditEvent {
    private final int type;

    public ChangeEditEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
