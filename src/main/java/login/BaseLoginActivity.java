/*
 * Same setup as BaseFragmentLoginActivity for screens that extend a plain Activity: locale
 * wrapping, no title, a hidden keyboard with pan adjustment, registration in
 * AccountSession.activityStack, and root-view fading on pause and resume. It does not resize the
 * window. The launch mode from the intent is written into BaseFragmentLoginActivity.loginType, so
 * BaseFragmentLoginActivity.cancelLogin also sees it for these screens.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melretec.ossdk.agent.util.LanguageManageUtil;

import java.util.Stack;

import app.login.RootViewAlpha;
import sdk.config.AccountSession;

/**
 * Login界面基类
 * 处理界面布局
 */
public abstract class BaseLoginActivity extends Activity {

    public static int loginMode;

    public BaseLoginActivity() {
        new Stack<>();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManageUtil.setLocal(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //软键盘相关
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //将启动的activity 加入到管理activity的stack 中
        AccountSession.getSession();
        if (AccountSession.activityStack == null) {
            AccountSession.activityStack = new Stack<>();
        }
        AccountSession.activityStack.add(this);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The key has the same value, "loginType", as
            // BaseFragmentLoginActivity.KEY_LOGIN_TYPE, so launchers can use either constant.
            Object loginTypeObj = bundle.get(BaseLoginActivity.KEY_LOGIN_TYPE);
            if (loginTypeObj instanceof Integer)
                BaseFragmentLoginActivity.loginType = (Integer)loginTypeObj;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountSession.getSession();
        // Removes the entry added in onCreate, so the shared stack does not keep destroyed
        // screens.
        AccountSession.activityStack.remove(this);
        finish();
    }

    //切换activity的时候隐藏根布局
    @Override
    public final void onPause() {
        super.onPause();
        RootViewAlpha.hideRootView(this);

    }
    //切换activity的时候显示根布局
    @Override
    public final void onResume() {
        super.onResume();
        RootViewAlpha.showRootView(this);
    }

    public static final String KEY_LOGIN_TYPE = "loginType";

}
