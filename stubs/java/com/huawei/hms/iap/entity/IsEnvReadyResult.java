/* Stand-in for Huawei In-App Purchases' IsEnvReadyResult (com.huawei.hms.iap.entity). */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
