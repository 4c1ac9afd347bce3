package com.beltero.manager.module.user.bean;

/**
 * Answer of the avatar upload: the address of the new avatar.
 */
public class ImageBean {
    private String img;

    public String getImg() { return img; }
}
