/*
 * Stand-in for Huawei Account Kit's AccountAuthManager (com.huawei.hms.support.account), served
 * only by Huawei's repository. Parsing a sign-in result reads the account from the extras that
 * Huawei's sign-in screen puts in its result intent (AccountAuthService.EXTRA_*) and keeps it as
 * the account signed in on this device; with no account there (the user cancelled) it fails with
 * SIGN_IN_CANCELLED (2012).
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    /** The HUAWEI ID signed in on this device, as HMS Core keeps it; AccountAuthService.signOut forgets it. */
    public static volatile AuthAccount signedInAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(AccountAuthService.EXTRA_OPEN_ID);
        if (openId == null) {
            return Tasks.fromException(new ApiException(new Status(2012, "sign-in cancelled")));
        }
        AuthAccount account = new AuthAccount(openId, data.getStringExtra(AccountAuthService.EXTRA_ID_TOKEN),
                data.getStringExtra(AccountAuthService.EXTRA_DISPLAY_NAME));
        signedInAccount = account;
        return Tasks.fromResult(account);
    }
}
