package com.beltero.manager.module.user.bean;

/**
 * Answer of vr/sms/gettoken.do: the token that vr/sms/send.do takes back.
 */
public class TokenBean {
    private String sms_token;

    public String getSms_token() { return sms_token; }
}
