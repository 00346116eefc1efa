/* Stand-in for Huawei In-App Purchases' ConsumeOwnedPurchaseResult (com.huawei.hms.iap.entity). */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final int returnCode;

    public ConsumeOwnedPurchaseResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
