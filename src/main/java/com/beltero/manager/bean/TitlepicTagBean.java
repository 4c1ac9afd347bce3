package com.beltero.manager.bean;

import java.io.Serializable;

/**
 * Tag shown on a picture: its text and a key naming its colour.
 */
public class TitlepicTagBean implements Serializable {
    private String text;
    private String key;

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }
}
