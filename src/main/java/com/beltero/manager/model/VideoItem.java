package com.beltero.manager.model;

import android.graphics.Bitmap;

/**
 * A video on the device, as the import screen lists it (ui.content.AddVideoFromSDActivity).
 */
public class VideoItem {
    private long id;
    private String name;
    private String path;
    private String size;
    private String duration;
    private long modifiedTime;
    private Bitmap thumbnail;
    private boolean selected;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public long getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }
    public Bitmap getThumbnail() { return thumbnail; }
    public void setThumbnail(Bitmap thumbnail) { this.thumbnail = thumbnail; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
