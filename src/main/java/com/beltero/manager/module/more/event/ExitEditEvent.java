package com.beltero.manager.module.more.event;

/**
 * Sent by the local tab's title bar to the download page of the given type (1 videos, 2 games):
 * leave edit mode (the page was switched away from).
 */
public class ExitEditEvent {
    private final int type;

    public ExitEditEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
