/* Stand-in for Huawei In-App Purchases' IsEnvReadyResult (com.huawei.hms.iap.entity). */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
