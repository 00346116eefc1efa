/*
 * Holds the SDK configuration from the init answer, which Gson fills field by field. The list and
 * object fields start non-null, so a key the server leaves out gives an empty value rather than
 * null.
 */
package com.melretec.ossdk.agent.manager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化接口下发的 SDK 配置，字段名即返回 JSON 的键名（Gson 解析）。
 * 开关类字段取 "1" 为开启；未下发的字段保持下列默认值。
 */
public class GlobalBean {
    /** 可用的登录方式 id，见 OS3LoginActivity */
    public List<String> logon = new ArrayList<>();
    /** 上次使用的登录方式 id */
    public String last_logon = "";
    public String emailRegist = "";
    public String mobile = "";
    /** 是否默认记住密码 */
    public String password = "";
    public String floating = "";
    public String bindtips = "";
    /** 为 "0" 时游客登录后不提示升级账号 */
    public String vipLevel = "0";
    public String httpDns = "";
    public List<AreaCode> phonecode = new ArrayList<>();
    public UserAgreement agreement = new UserAgreement();
    public PrivacyPolicy privacy = new PrivacyPolicy();
    public String apiDomain = "";
    public String tjDomain = "";

    /**
     * 区号列表的 JSON，列表为空时返回空字符串。
     */
    public String getAreaCodeJson() {
        // The null check is still needed because an explicit JSON null sets the field to null; an
        // empty list gives "" rather than "[]".
        return phonecode == null || phonecode.isEmpty() ? "" : new Gson().toJson(phonecode);
    }
}
