/*
 * Receipt check data; responseCode and resultCode default to 0, and client_ext may hold any
 * object.
 */
package com.melretec.ossdk.agent.model;

/**
 * 订单校验参数：developerPayload 为 oid，其余字段组成 receipt_data。
 */
public class OrderParam {
    public String developerPayload = "";
    public String purchaseData = "";
    public String dataSignature = "";
    public int responseCode;
    public int resultCode;
    public String currBuyType = "";
    public Object client_ext = "";
}
