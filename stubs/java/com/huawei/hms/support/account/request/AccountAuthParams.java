/* Stand-in for Huawei Account Kit's AccountAuthParams (com.huawei.hms.support.account.request): what a sign-in asks for. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(true, false);

    final boolean game;
    final boolean idToken;

    AccountAuthParams(boolean game, boolean idToken) {
        this.game = game;
        this.idToken = idToken;
    }
}
