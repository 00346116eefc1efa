/*
 * Stand-in for Huawei Account Kit's AccountAuthService (com.huawei.hms.support.account.service).
 * The HUAWEI ID sign-in screen lives in HMS Core, which is not here: the sign-in intent names
 * that app and resolves to nothing. The screen answers with a result intent whose extras
 * (EXTRA_*) hold the signed-in account; without them the user cancelled. Signing out forgets the
 * signed-in account (AccountAuthManager.signedInAccount).
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.AccountAuthManager;

public class AccountAuthService {
    /** Extras of the sign-in screen's result intent: the account's open id, id token and display name. */
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_DISPLAY_NAME = "displayName";

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
    }

    public Task<Void> signOut() {
        AccountAuthManager.signedInAccount = null;
        return Tasks.fromResult(null);
    }
}
