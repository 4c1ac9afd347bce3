package com.beltero.manager.bean;

import java.io.Serializable;

/**
 * News part of a feed item: author, summary and view count.
 */
public class NewsBean implements Serializable {
    private String author;
    private String intro;
    private String views;

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getViews() {
        return views;
    }
}
