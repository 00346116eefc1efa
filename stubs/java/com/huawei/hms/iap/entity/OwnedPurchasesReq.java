/* Stand-in for Huawei In-App Purchases' OwnedPurchasesReq (com.huawei.hms.iap.entity). */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
