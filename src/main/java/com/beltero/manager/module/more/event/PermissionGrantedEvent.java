/*
 * Event holding one type string, set by the constructor and read through getType().
 */
package com.beltero.manager.module.more.event;

public class PermissionGrantedEvent {

    private String type;

    public PermissionGrantedEvent(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }
}
