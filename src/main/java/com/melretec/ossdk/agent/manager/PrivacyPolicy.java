/*
 * Privacy policy settings carried in GlobalBean.privacy; defaultChecked is an int here.
 */
package com.melretec.ossdk.agent.manager;

/**
 * 隐私政策：页面地址，以及勾选框是否默认勾选（1 为勾选）。
 */
public class PrivacyPolicy {
    public String url = "";
    public int defaultChecked;
}
