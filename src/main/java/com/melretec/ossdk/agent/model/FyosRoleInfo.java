/*
 * Role data a game fills in. type picks the event and defaults to 0, which none of the listed
 * events use.
 */
package com.melretec.ossdk.agent.model;

/**
 * 游戏角色信息，由游戏填写后通过 FoyoOSSDK.submitData 提交。
 * type: 10 创建角色, 11 进入游戏, 12 角色升级。
 */
public class FyosRoleInfo {
    public int type;
    public String roleId = "";
    public String roleName = "";
    public String roleCreateTime = "";
    public String serverId = "";
    public String serverName = "";
    public String roleLevel = "";
    public String roleVipLevel = "";
}
