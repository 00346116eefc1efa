/* Stand-in for Huawei Account Kit's AuthAccount (com.huawei.hms.support.account.result): a signed-in HUAWEI ID. */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;
    private final String idToken;
    private final String displayName;

    public AuthAccount(String openId, String idToken, String displayName) {
        this.openId = openId;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
