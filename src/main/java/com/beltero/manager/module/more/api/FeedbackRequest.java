package com.beltero.manager.module.more.api;

/**
 * JSON body of client/feedback; only the contact field that fits the contact's form is set.
 */
public class FeedbackRequest {
    private String content;
    private String systemname;
    private String systemcode;
    private String versionname;
    private String versioncode;
    private String model;
    private String email;
    private String telephone;
    private String qq;

    public void setContent(String content) { this.content = content; }
    public void setSystemname(String systemname) { this.systemname = systemname; }
    public void setSystemcode(String systemcode) { this.systemcode = systemcode; }
    public void setVersionname(String versionname) { this.versionname = versionname; }
    public void setVersioncode(String versioncode) { this.versioncode = versioncode; }
    public void setModel(String model) { this.model = model; }
    public void setEmail(String email) { this.email = email; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public void setQq(String qq) { this.qq = qq; }
}
