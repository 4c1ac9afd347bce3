/*
 * Immutable event with an item id and its integer category; CommonEventController consumes it to
 * report one play.
 */
package com.beltero.manager.core.event;

public class UpdateCountPlayEvent {

    private String itemid;
    private int type;

    public UpdateCountPlayEvent(String itemid, int type){
        this.itemid = itemid;
        this.type = type;
    }

    public String getItemid() {
        return itemid;
    }

    public int getType() {
        return type;
    }
}
