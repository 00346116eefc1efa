/*
 * Stand-in for Huawei Account Kit's AccountAuthManager (com.huawei.hms.support.account), served
 * only by Huawei's repository. No sign-in screen answers here, so parsing a sign-in result fails
 * with SIGN_IN_CANCELLED (2012) unless test code has set testOnlyAccount.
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
    /** Test only: the account a sign-in result yields. Default null (the user cancelled); no production code sets it. */
    public static volatile AuthAccount testOnlyAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        AuthAccount account = testOnlyAccount;
        if (account != null) {
            return Tasks.fromResult(account);
        }
        return Tasks.fromException(new ApiException(new Status(2012, "sign-in cancelled")));
    }
}
