/*
 * Agreement settings in GlobalBean.agreement; defaultChecked is a string, empty when unsent.
 */
package com.melretec.ossdk.agent.manager;

/**
 * 用户协议：页面地址，以及勾选框是否默认勾选（"1" 为勾选）。
 */
public class UserAgreement {
    public String url = "";
    public String defaultChecked = "";
}
