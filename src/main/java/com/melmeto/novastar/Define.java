/*
 * Holds WeChat identifier strings as public static constants for other classes.
 */
package com.melmeto.novastar;

public class Define {
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String WECHAT_SHOPID = "YOUR_WECHAT_SHOPID";
}
