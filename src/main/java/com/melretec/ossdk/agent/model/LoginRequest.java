/*
 * Filled by requestCheckLogin; extra is a JSON object holding isVisitor.
 */
package com.melretec.ossdk.agent.model;

/**
 * 登录成功后交给游戏的账号信息。
 */
public class LoginRequest {
    public String uid;
    public String nickName;
    public String token;
    public String extra;
}
