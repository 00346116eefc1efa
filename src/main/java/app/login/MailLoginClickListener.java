/*
 * Click handler that opens a webmail login page in a browser, chosen by which domain substring the
 * address contains. It then closes the login session the same way CloseClickListener does.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sdk.config.AccountSession;

/***
 * 邮箱登录点击事件
 * 跳转到相关邮箱的登录界面
 */
public final class MailLoginClickListener implements View.OnClickListener {

    public final Context context;
    public final String email;

    public MailLoginClickListener(Context context,String email){
        this.context = context;
        this.email = email;
    }


    @Override
    public final void onClick(View view) {
        // This default is kept when no branch matches, so unlisted domains get the same page as
        // the first branch.
        String url = "http://mail.google.com/";
        // contains is case-sensitive, so an address with "@Outlook" matches no branch and falls
        // back to the default page.
        if (email.contains("@gmail")) {
            url = "http://mail.google.com/";
        }else if (email.contains("@outlook")) {
            url = "http://login.live.com/";
        }else if (email.contains("@yahoo")) {
            url = "http://login.yahoo.com/";
        }else if (email.contains("@icloud")) {
            url = "http://www.icloud.com/";
        }
        Uri uri = Uri.parse(url);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an Activity for startActivity
        // to succeed.
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        LoginDispatcher.notifyLoginSuccess();
        AccountSession.getSession().dismiss();
    }
}
