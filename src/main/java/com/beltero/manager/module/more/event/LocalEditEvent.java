/*
 * Event carrying one boolean, fixed at construction and read through isEdit().
 */
package com.beltero.manager.module.more.event;

public class LocalEditEvent {
    boolean isEdit;
    public LocalEditEvent(boolean isEdit){
        this.isEdit = isEdit;
    }
    public boolean isEdit(){
        return isEdit;
    }
}
