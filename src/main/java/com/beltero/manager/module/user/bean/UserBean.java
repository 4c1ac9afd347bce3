package com.beltero.manager.module.user.bean;

import java.io.Serializable;

/**
 * The account as the app keeps it: stored as JSON by UserManager and passed between screens. qq, wx
 * and wb hold the bound third-party nicknames; openid, unionid and orgin the third-party sign-in
 * that made it; addInformation marks a profile still to be completed.
 */
public class UserBean implements Serializable {

    private String nickname;
    private String avatar;
    private String mobile;
    private String account_id;
    private String qq;
    private String wx;
    private String wb;
    private String gender;
    private String birthday;
    private String area;
    private String bandwidth;
    private String openid;
    private String unionid;
    private String orgin;
    private boolean addInformation;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getQq() { return qq; }
    public void setQq(String qq) { this.qq = qq; }
    public String getWx() { return wx; }
    public void setWx(String wx) { this.wx = wx; }
    public String getWb() { return wb; }
    public void setWb(String wb) { this.wb = wb; }
    public String getGender() { return gender; }
    public String getBirthday() { return birthday; }
    public String getArea() { return area; }
    public String getBandwidth() { return bandwidth; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
    public String getOrgin() { return orgin; }
    public void setOrgin(String orgin) { this.orgin = orgin; }
    public boolean isAddInformation() { return addInformation; }
    public void setAddInformation(boolean addInformation) { this.addInformation = addInformation; }
}
