package com.melretec.ossdk.agent.manager;

/**
 * 手机区号，如 code "+886"、name "台灣"。
 */
public class AreaCode {
    public String code = "";
    public String name = "";
}
