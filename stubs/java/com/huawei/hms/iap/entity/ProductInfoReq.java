/* Stand-in for Huawei In-App Purchases' ProductInfoReq (com.huawei.hms.iap.entity): which products to look up. */
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public class ProductInfoReq {
    private int priceType;
    private List<String> productIds = Collections.emptyList();

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
