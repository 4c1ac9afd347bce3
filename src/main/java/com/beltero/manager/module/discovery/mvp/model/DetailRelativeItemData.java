/*
 * Public-field holder for one entry of the detail view's related-item list.
 */
package com.beltero.manager.module.discovery.mvp.model;

public class DetailRelativeItemData {
    public String title;
    public String pic;
    public String duration;
    public int playCount;
    public String sid;
    public boolean isTopic;
}
