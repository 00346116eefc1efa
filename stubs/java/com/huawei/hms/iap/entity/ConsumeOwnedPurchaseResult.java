/* Stand-in for Huawei In-App Purchases' ConsumeOwnedPurchaseResult (com.huawei.hms.iap.entity). */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
