/*
 * Result handed back after a purchase; the empty constructor leaves every field empty.
 */
package com.melretec.ossdk.agent.model;

import org.json.JSONObject;

/**
 * 支付结果。Google Play 支付时由订单校验返回的 JSON 构造：读取其 data 中的 goods_id、oid 和 ext。
 */
public class PayResult {
    public String goodsId = "";
    public String platformOrderId = "";
    public String message = "";
    public String ext = "";

    public PayResult() {
    }

    public PayResult(Object receipt) {
        // Anything but a JSONObject, null included, is read as an empty object, so every id comes
        // out empty.
        JSONObject json = receipt instanceof JSONObject ? (JSONObject) receipt : new JSONObject();
        JSONObject order = json.optJSONObject("data");
        // Without a data object, the fields are read from the top level.
        if (order == null) {
            order = json;
        }
        goodsId = order.optString("goods_id");
        platformOrderId = order.optString("oid");
        ext = order.optString("ext");
        // Set even when every id came back empty.
        message = "success";
    }
}
