/*
 * Builds the third-party login chooser. onCreate reads the shared GlobalBean from
 * InstanceHolder.INSTANCE and shows one button for each auth id in its logon list. It then applies
 * the privacy checkbox defaults, wires every button through initClickListeners, orders the buttons
 * in the flexbox in the sequence logon gives, and tags the button matching last_logon.
 * initClickListeners also registers a HideIfEmptyListener for the back arrow in the static
 * RecordStore.listeners list, and onDestroy removes it again. The loginType read from the intent
 * decides in onBackPressed which SDK listener is told about the cancel.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.login.HuaweiConnector;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.PrivacyPolicy;
import com.melretec.ossdk.agent.model.FYAuthId;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayout;

import app.login.SdkConfig;
import login.BaseLoginActivity;
import sdk.config.AccountSession;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;
import store.RecordStore;

import static login.BaseFragmentLoginActivity.loginType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OS3LoginActivity extends BaseLoginActivity {


    /**
     * Stays null until initClickListeners runs. It is added to RecordStore.listeners there and
     * removed from that list by identity in onDestroy.
     */
    public HideIfEmptyListener backListener;
    public GlobalBean globalBean;
    /**
     * onBackPressed treats this loginType as a plain login and sends the cancel to the login
     * listener. Any other value goes to the switch-account listener.
     */
    public static final int DEFAULT_LOGIN_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_3_login"));
        findViewById(ResourceLib.getViewID("center_occupied"));

        final GlobalConfig globalConfig = InstanceHolder.INSTANCE;
        // Auth ids as strings. Both the button visibility and the button order below come from
        // this list.
        final List<String> logon = globalConfig.globalBean.logon;
        this.globalBean = globalConfig.globalBean;

        // 按 logon 控制控件显隐
        View googleLogin = findViewById(R.id.tv_google_login);
        googleLogin.setVisibility(logon.contains("101") ? View.VISIBLE : View.GONE);

        View facebookLogin = findViewById(R.id.tv_facebook_login);
        facebookLogin.setVisibility(logon.contains("102") ? View.VISIBLE : View.GONE);

        View xLogin = findViewById(R.id.tv_x_login);
        xLogin.setVisibility(logon.contains("105") ? View.VISIBLE : View.GONE);

        View huaweiLogin = findViewById(R.id.tv_huawei_login);
        huaweiLogin.setVisibility(logon.contains(FYAuthId.HuaWei.getValue()) ? View.VISIBLE : View.GONE);

        View emailLogin = findViewById(R.id.tv_email_login);
        emailLogin.setVisibility(logon.contains("4") ? View.VISIBLE : View.GONE);

        View phoneLogin = findViewById(R.id.tv_phone_login);
        phoneLogin.setVisibility(logon.contains("5") ? View.VISIBLE : View.GONE);

        // The bottom container follows id "1", which the last-login switch below also treats as
        // guest login.
        findViewById(ResourceLib.getViewID("lin_bottom_container")).setVisibility(logon.contains("1") ? View.VISIBLE : View.GONE);

        // 隐私政策相关控件限制显示与隐藏
        final PrivacyPolicy privacy = globalBean.privacy;
        CheckBox ck_agreement = findViewById(R.id.checkbox);
        View lin_agreenment = findViewById(R.id.lin_agreenment);
        // With no policy configured, consent counts as given and the row is hidden with GONE, so
        // it takes no space. Otherwise the box starts checked only when defaultChecked is 1.
        if (privacy == null) {
            ck_agreement.setChecked(true);
            lin_agreenment.setVisibility(View.GONE);
        } else {
            ck_agreement.setChecked(privacy.defaultChecked == 1);
        }

        findViewById(R.id.privacy_line).setOnClickListener(v -> {
            Uri uri = Uri.parse(privacy.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        // Reads the isVisible and loginType extras and attaches a listener to every button. The
        // ordering below only changes layout params.
        initClickListeners();

        // 按下发的顺序排列登录按钮（不含游客与账号登录）
        List<String> orderedIds = new ArrayList<>();
        for (String item : logon) {
            if (!item.equals("2") && !item.equals("1")) {
                orderedIds.add(item);
            }
        }

        // Walks consecutive pairs. Each pair gives the first view order i with FLEX_START and the
        // second order i+1 with FLEX_END, and the next pass resets that second view to FLEX_START.
        // For ["102","101","4"]: i=0 sets Facebook 0/start and Google 1/end; i=1 sets Google
        // 1/start and Email 2/end; i=2 is skipped. So each button ends with its list index as its
        // order, and only the last one aligns to the end. A list with one entry leaves every param
        // untouched.
        for (int i = 0; i < orderedIds.size(); i++) {
            String mCurrentId = orderedIds.get(i);
            // The last entry has no successor. It already got its order and FLEX_END as mNextView
            // in the previous pass.
            if (i + 1 == orderedIds.size()) {
                continue;
            }

            // Placeholders that the id chains below replace with the matching button from the
            // visibility step.
            View mCurrentView = new View(this);
            View mNextView = new View(this);
            if (mCurrentId.equals("101")) {
                mCurrentView = googleLogin;
            } else if (mCurrentId.equals("102")) {
                mCurrentView = facebookLogin;
            } else if (mCurrentId.equals(FYAuthId.HuaWei.getValue())) {
                mCurrentView = huaweiLogin;
            } else if (mCurrentId.equals("105")) {
                mCurrentView = xLogin;
            } else if (mCurrentId.equals("4")) {
                mCurrentView = emailLogin;
            } else if (mCurrentId.equals("5")) {
                mCurrentView = phoneLogin;
            }

            String mNextId = orderedIds.get(i + 1);
            if (mNextId.equals("101")) {
                mNextView = googleLogin;
            } else if (mNextId.equals("102")) {
                mNextView = facebookLogin;
            } else if (mNextId.equals(FYAuthId.HuaWei.getValue())) {
                mNextView = huaweiLogin;
            } else if (mNextId.equals("105")) {
                mNextView = xLogin;
            } else if (mNextId.equals("4")) {
                mNextView = emailLogin;
            } else if (mNextId.equals("5")) {
                mNextView = phoneLogin;
            }

            FlexboxLayout.LayoutParams mCurrentParams = (FlexboxLayout.LayoutParams) mCurrentView.getLayoutParams();
            mCurrentParams.setOrder(i);
            mCurrentParams.setAlignSelf(AlignSelf.FLEX_START);

            FlexboxLayout.LayoutParams mNextParams = (FlexboxLayout.LayoutParams) mNextView.getLayoutParams();
            mNextParams.setOrder(i + 1);
            mNextParams.setAlignSelf(AlignSelf.FLEX_END);

            // Assigning the params back makes the flexbox lay the buttons out again with the new
            // order and alignment.
            mCurrentView.setLayoutParams(mCurrentParams);
            mNextView.setLayoutParams(mNextParams);
        }

        //最近登录
        String last_logon = globalBean.last_logon;
        // Shows only the last-login tag of the matching button. A value with no case leaves every
        // tag as the layout defines it.
        switch (last_logon) {
            case "1":
                //游客登录
                findViewById(R.id.tv_guest_login_last_logon).setVisibility(View.VISIBLE);
                break;
            case "4":
                //邮箱登录
                findViewById(R.id.tv_email_login_last_logon).setVisibility(View.VISIBLE);
                break;
            case "5":
                //手机号登录
                findViewById(R.id.tv_phone_login_last_logon).setVisibility(View.VISIBLE);
                break;
            case "108":
                //华为
                findViewById(R.id.tv_huawei_login_last_logon).setVisibility(View.VISIBLE);
                break;
            case "105":
                //X
                findViewById(R.id.tv_x_login_last_logon).setVisibility(View.VISIBLE);
                break;
            case "102":
                //facebook
                findViewById(R.id.tv_facebook_login_last_logon).setVisibility(View.VISIBLE);
                break;
            case "101":
                //google
                findViewById(R.id.tv_google_login_last_logon).setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes every entry that is this same object (compared with ==), not merely an equal
        // one. Without this, the static list would keep holding the listener, which was built with
        // this activity's back arrow.
        if (this.backListener != null) {
            if (!RecordStore.listeners.isEmpty()) {
                Iterator iterator = RecordStore.listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == this.backListener) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public final void initClickListeners() {
        /* 返回操作 */
        ImageView iv_back = findViewById(ResourceLib.getViewID("iv_back"));

        // The launching intent must carry extras. The cast unboxes a Boolean, so a missing
        // isVisible throws, while getInt turns a missing loginType into 0, the DEFAULT_LOGIN_TYPE
        // value.
        boolean isVisible = (boolean) getIntent().getExtras().get("isVisible");
        loginType = getIntent().getExtras().getInt("loginType");

        // INVISIBLE rather than GONE keeps the arrow's space in the layout when it is hidden.
        iv_back.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        iv_back.setOnClickListener(new LoginCancelClickListener(this));

        // 退出登录
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new LoginCancelAndLogoutClickListener(this));

        // google登录
        findViewById(ResourceLib.getViewID("tv_google_login")).setOnClickListener(new GoogleLoginClickListener(this));

        // Facebook登录
        findViewById(ResourceLib.getViewID("tv_facebook_login")).setOnClickListener(new FacebookLoginClickListener(this));

        // X登录
        findViewById(ResourceLib.getViewID("tv_x_login")).setOnClickListener(new XLoginClickListener(this));

        // 华为登录
        findViewById(R.id.tv_huawei_login).setOnClickListener(this::onHuaweiLoginClick);

        // 邮箱登录
        findViewById(R.id.tv_email_login).setOnClickListener(view -> {
            // Sets the shared SdkConfig.loginMethod to 0b110001 (49) before opening the email
            // screen. The phone button sets the same value, while Huawei login stores its own auth
            // id there.
            SdkConfig.loginMethod = 0b110001;
            Intent intent = new Intent(OS3LoginActivity.this, OSEmailLoginActivity.class);
            intent.putExtra("loginType", loginType);
            // The email screen gets fromType 1 and the phone screen gets 0. Both also receive the
            // current loginType.
            intent.putExtra("fromType", 1);
            startActivity(intent);
        });

        // 手机登录
        findViewById(R.id.tv_phone_login).setOnClickListener(view -> {
            SdkConfig.loginMethod = 0b110001;
            Intent intent = new Intent(OS3LoginActivity.this, OSPhoneLoginActivity.class);
            intent.putExtra("loginType", loginType);
            intent.putExtra("fromType", 0);
            startActivity(intent);
        });
        //游客登录
        findViewById(ResourceLib.getViewID("tv_guest_login")).setOnClickListener(new GuestLoginClickListener(this));
        // 游客登录
        findViewById(ResourceLib.getViewID("lin_quest_login_container")).setOnClickListener(new GuestLoginDirectListener(this));


        // Added only when the shared list is non-null. onDestroy takes it out again.
        backListener = new HideIfEmptyListener(iv_back);
        ArrayList listeners = RecordStore.listeners;
        if (listeners != null) {
            listeners.add(backListener);
        }
    }

    /**
     * Consent gate: if the privacy box is unchecked, only a toast appears and no state changes.
     */
    public final void onHuaweiLoginClick(View view) {
        CheckBox checkBox = findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            // 隐私协议
            FyosToastUtil.showCustomToast(getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }
        // Stores the Huawei auth id as an int in SdkConfig.loginMethod before the login starts.
        // Afterwards it asks AccountSession to remove the quick-login screen and this chooser.
        SdkConfig.loginMethod = Integer.parseInt(FYAuthId.HuaWei.getValue());
        HuaweiConnector.startLogin();
        AccountSession.getInstance().removeActivity(OSQuickLoginActivity.class);
        AccountSession.getInstance().removeActivity(OS3LoginActivity.class);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // A loginType of 0 sends the cancel to the login listener; any other value sends it to the
        // switch-account listener. If the chosen listener is null, no one is notified.
        if (loginType == DEFAULT_LOGIN_TYPE) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.osLoginCancel();
            }
        } else {
            OSLoginListener switchAccountListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (switchAccountListener != null) {
                switchAccountListener.osLoginCancel();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK receives the result before the base class, so login flows started from these
        // buttons get the results of the activities they launched.
        FoyoOSSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
