/* Stand-in for Huawei Account Kit's AccountAuthParamsHelper (com.huawei.hms.support.account.request): builds AccountAuthParams. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final boolean game;
    private boolean idToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        game = params.game;
        idToken = params.idToken;
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(game, idToken);
    }
}
