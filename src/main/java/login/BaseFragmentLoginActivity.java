/*
 * Common base for the fragment-based login screens. It wraps the base context with the locale from
 * LanguageManageUtil and shows the activity as a small, undimmed, dialog-sized window. Each
 * instance is registered in the shared AccountSession.activityStack from onCreate until onDestroy.
 * The integer extra "loginType" is copied into the static loginType, which cancelLogin uses to
 * choose between the login listener and the switch-account listener. Pausing and resuming hide and
 * show the root view through RootViewAlpha.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.util.LanguageManageUtil;
import com.melretec.ossdk.agent.util.OSUtils;

import java.util.Stack;

import app.login.RootViewAlpha;
import sdk.config.AccountSession;

/**
 * Login界面基类
 * 处理界面布局
 */
public abstract class BaseFragmentLoginActivity extends FragmentActivity {

    /**
     * Static, so one value is shared by every login screen and also written by BaseLoginActivity.
     * It keeps the last value until an intent supplies a new one.
     */
    public static int loginType;

    /**
     * Set to this in onCreate.
     */
    public BaseFragmentLoginActivity currentActivity;

    public BaseFragmentLoginActivity() {
        new Stack<>();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The locale is applied before the base context is attached, so the activity's resources
        // resolve in the chosen language.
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
        currentActivity = this;

        //将启动的activity 加入到管理activity的stack 中
        AccountSession.getSession();
        // Creates the shared stack if AccountSession has not done so yet.
        if (AccountSession.activityStack == null) {
            AccountSession.activityStack = new Stack<>();
        }
        AccountSession.activityStack.add(this);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object loginTypeObj = bundle.get(BaseFragmentLoginActivity.KEY_LOGIN_TYPE);
            // An absent or non-Integer extra leaves loginType at its previous value.
            if (loginTypeObj instanceof Integer)
                loginType = (Integer)loginTypeObj;
        }

    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Portrait windows get 320x280 dp and landscape windows get 342x280 dp.
        if(height>width){
            wlp.width = OSUtils.dip2px(this, 320);
            wlp.height = OSUtils.dip2px(this, 280);
        }else{
            wlp.width = OSUtils.dip2px(this, 342);
            wlp.height = OSUtils.dip2px(this, 280);
        }
        wlp.alpha = 1.0f;
        // A dim amount of 0 leaves the content behind the window undimmed.
        wlp.dimAmount = 0.0f;

        // On API 28 and later, short-edges mode lets the window extend into a display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(wlp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountSession.getSession();
        // Relies on onCreate having created the stack, and pairs with the add made there.
        AccountSession.activityStack.remove(this);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        RootViewAlpha.hideRootView(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        RootViewAlpha.showRootView(this);
    }

    public static void cancelLogin() {
        // 0为登录，其它为切换账号
        if(loginType == 0) {
            // A missing listener means the cancel is silently ignored.
            OSLoginListener listener = FoyoOSSDK.getInstance().getLoginListener();
            if(listener != null) {
                listener.osLoginCancel();
            }
        }else {
            OSLoginListener listener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if(listener != null) {
                listener.osLoginCancel();
            }
        }

    }
    public static final String KEY_LOGIN_TYPE = "loginType";
}
