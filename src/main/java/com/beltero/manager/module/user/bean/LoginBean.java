package com.beltero.manager.module.user.bean;

/**
 * Answer of the login calls (password, SMS, third party): the account's name, avatar, phone and id,
 * and whether the SMS login has just created it.
 */
public class LoginBean {

    private String username;
    private String avatar;
    private String mobile;
    private String heliosid;
    private boolean newUser;

    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getMobile() { return mobile; }
    public String getHeliosid() { return heliosid; }
    public boolean isNewUser() { return newUser; }

    /**
     * Copies this login into the given user, or into a new one when it is null, and returns it.
     */
    public UserBean convertToUserBean(UserBean userBean) {
        if (userBean == null) {
            userBean = new UserBean();
        }
        userBean.setNickname(username);
        userBean.setAvatar(avatar);
        userBean.setMobile(mobile);
        userBean.setAccount_id(heliosid);
        return userBean;
    }
}
