/*
 * Account kept in local records. Equality and hash use only userId, so two records with the same
 * id but a different token or password compare equal and collapse into one when deduplicated.
 * Every string starts empty, so a getter returns "" until it is set, unless it is set to null.
 */
package com.melretec.ossdk.agent.model;

import java.io.Serializable;

/**
 * 账号信息，序列化保存在本地记录中。tag: 0 邮箱账号, 1 手机账号。
 * 同一 userId 视为同一账号，保存记录时据此去重。
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1 so stored records still deserialize after compatible field changes; changing it
     * makes the saved records unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String userId = "";
    private String token = "";
    private String nickName = "";
    private String email = "";
    private String password = "";
    private String areaCode = "";
    private String phoneNum = "";
    private int tag;
    /**
     * HttpUtil.passwordUser sets vip for email and phone accounts; a guest login sets visitor. A
     * login answer can override both.
     */
    private boolean vip;
    private boolean visitor;
    private boolean rememberPwd;
    /**
     * For password logins it follows rememberPwd, and HttpUtil.keep then adds the account to the
     * quick-login records.
     */
    private boolean quickLogin;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public boolean isVisitor() { return visitor; }
    public void setVisitor(boolean visitor) { this.visitor = visitor; }
    public boolean isRememberPwd() { return rememberPwd; }
    public void setRememberPwd(boolean rememberPwd) { this.rememberPwd = rememberPwd; }
    public boolean isQuickLogin() { return quickLogin; }
    public void setQuickLogin(boolean quickLogin) { this.quickLogin = quickLogin; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserInfo)) return false;
        // A null userId equals only another null userId, which matches the 0 that hashCode gives.
        return userId == null ? ((UserInfo) o).userId == null : userId.equals(((UserInfo) o).userId);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: the same userId gives the same hash.
        return userId == null ? 0 : userId.hashCode();
    }
}
