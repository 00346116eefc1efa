/* Stand-in for Huawei In-App Purchases' ProductInfo (com.huawei.hms.iap.entity): a product the store sells. */
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;
    private final String price;
    private final String currency;

    public ProductInfo(String productId, String price, String currency) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrency() {
        return currency;
    }
}
