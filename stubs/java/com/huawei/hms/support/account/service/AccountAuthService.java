/*
 * Stand-in for Huawei Account Kit's AccountAuthService (com.huawei.hms.support.account.service).
 * The HUAWEI ID sign-in screen lives in HMS Core, which is not here: the sign-in intent names
 * that app and resolves to nothing. Signing out forgets the signed-in account
 * (AccountAuthManager.testOnlyAccount), so a later sign-in has no account to answer with.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.AccountAuthManager;

public class AccountAuthService {
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
    }

    public Task<Void> signOut() {
        AccountAuthManager.testOnlyAccount = null;
        return Tasks.fromResult(null);
    }
}
