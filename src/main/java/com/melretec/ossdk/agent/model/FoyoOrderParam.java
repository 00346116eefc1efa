/*
 * Order data for one purchase. HttpUtil.requestCreateOrder turns its getters into the backend
 * order's form fields (goods_id, goods_name, goods_price, google_price, cp_oid, tpp_unit, sid,
 * roleid, rolename, ext). osOrderId, payChannel and payType are not part of that request. Every
 * string starts empty, so a field the game never sets goes out as an empty value.
 */
package com.melretec.ossdk.agent.model;

/**
 * 支付订单参数，由游戏填写；tppUnit 和 osOrderId 由支付流程写入。
 * payType 1 为一次性商品，其它为订阅。
 */
public class FoyoOrderParam {
    private String goodsId = "";
    private String goodsName = "";
    private String goodsPrice = "";
    private String googlePrice = "";
    private String cpOrderId = "";
    private String tppUnit = "";
    private String sId = "";
    private String roleId = "";
    private String roleName = "";
    private String ext = "";
    private String osOrderId = "";
    private String payChannel = "";
    /**
     * Defaults to 1, so an order whose type is never set counts as a one-time product, not a
     * subscription.
     */
    private int payType = 1;

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    public String getGooglePrice() { return googlePrice; }
    public void setGooglePrice(String googlePrice) { this.googlePrice = googlePrice; }
    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getTppUnit() { return tppUnit; }
    public void setTppUnit(String tppUnit) { this.tppUnit = tppUnit; }
    /**
     * The getter and setter keep the sId name as it stands; the value is sent as sid.
     */
    public String getsId() { return sId; }
    public void setsId(String sId) { this.sId = sId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public String getOsOrderId() { return osOrderId; }
    /**
     * Written by the pay flow; a game-built order keeps it empty until then.
     */
    public void setOsOrderId(String osOrderId) { this.osOrderId = osOrderId; }
    public String getPayChannel() { return payChannel; }
    public void setPayChannel(String payChannel) { this.payChannel = payChannel; }
    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }
}
