package com.beltero.manager.module.user.bean;

/**
 * Data of vr/sms/send.do: the address of the image code when the server asks for one.
 */
public class CaptchaBean {
    private String url;

    public String getUrl() { return url; }
}
