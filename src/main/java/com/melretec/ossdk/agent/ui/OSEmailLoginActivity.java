/*
 * Email and password login screen. onCreate reads an optional UserInfo from the "currUserInfo"
 * extra and sets up the privacy checkbox from the shared GlobalBean. It also prepares a popup list
 * of accounts opened from the multi-account icon. Every button goes to a listener class built with
 * this activity, so those listeners act on its public fields. A UserInfo passed in prefills the
 * account field with its email and makes onKeyDown swallow the back key.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.PrivacyPolicy;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import account.list.AccountAdapter;
import login.BaseFragmentLoginActivity;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;

import java.util.List;

public class OSEmailLoginActivity extends BaseFragmentLoginActivity {
    public EditText accountEditText;
    public EditText passwordEditText;
    public CheckBox savePasswordCheckBox;
    public ImageView multiAccountIcon;
    public ImageView showPasswordIcon;
    public RelativeLayout accountLayout;
    public View accountPopupView;
    public PopupWindow accountPopupWindow;
    public ListView accountListView;
    public List accountList;
    public ImageView backIcon;
    /**
     * Set only from the intent. When it is non-null, the back key is blocked in onKeyDown.
     */
    public UserInfo currentUserInfo;
    public boolean passwordHidden = true;
    public AccountAdapter accountAdapter;
    public long lastClickTime = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_email_login"));

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves this null, which keeps the account field empty and leaves the
            // back key working.
            currentUserInfo = (UserInfo) intent.getSerializableExtra("currUserInfo");
        }

        final GlobalConfig globalConfig = InstanceHolder.INSTANCE;
        final PrivacyPolicy privacy = globalConfig.globalBean.privacy;
        CheckBox ck_agreement = findViewById(R.id.checkbox);
        View lin_agreenment = findViewById(R.id.lin_agreenment);
        // With no policy, consent counts as given. The row here is INVISIBLE rather than GONE, so
        // its space stays in the layout.
        if (privacy == null) {
            ck_agreement.setChecked(true);
            lin_agreenment.setVisibility(View.INVISIBLE);
        } else {
            ck_agreement.setChecked(privacy.defaultChecked == 1);
        }

        findViewById(R.id.privacy_line).setOnClickListener(v -> {
            Uri uri = Uri.parse(privacy.url);
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent2);
        });


        savePasswordCheckBox = findViewById(ResourceLib.getViewID("ck_savepwd"));
        showPasswordIcon = findViewById(ResourceLib.getViewID("iv_show_pwd"));
        accountEditText = findViewById(ResourceLib.getViewID("et_account"));
        passwordEditText = findViewById(ResourceLib.getViewID("et_pwd"));
        multiAccountIcon = findViewById(ResourceLib.getViewID("iv_multi_account"));
        accountLayout = findViewById(ResourceLib.getViewID("rela_account"));
        backIcon = findViewById(ResourceLib.getViewID("iv_back"));

        backIcon.setImageResource(ResourceLib.getDrawableId("fyos_home"));

        if (currentUserInfo != null) {
            accountEditText.setText(currentUserInfo.getEmail());
        }

        accountPopupView = LayoutInflater.from(this).inflate(ResourceLib.getLayoutId("fyos_list_user"), null);

        accountListView = accountPopupView.findViewById(ResourceLib.getViewID("lv_userlist"));
        // The PopupWindow constructor takes pixels, so the width is a fixed 90 pixels. The height
        // follows the list content.
        accountPopupWindow = new PopupWindow(accountPopupView, 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Outside touch plus focus lets a tap outside the popup, or the back key, close it. That
        // dismissal reaches PopupDismissHandler.
        accountPopupWindow.setOutsideTouchable(true);
        accountPopupWindow.setFocusable(true);

        //点击选项中的账号
        accountListView.setOnItemClickListener(new AccountSelectListener(this));
        //弹窗消失
        accountPopupWindow.setOnDismissListener(new PopupDismissHandler());

        multiAccountIcon.setOnClickListener(new EmailAccountDropdownClickListener(this));

        // 返回操作
        backIcon.setOnClickListener(new SwitchToLoginListener(this));
        // 关闭SDK
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new SwitchToLoginAltListener(this));

        /*
         * 配置字段 emailRegist 为 1 时展示注册入口，其余不展示
         */
        String emailRegist = globalConfig.globalBean.emailRegist;
        // Any value other than "1" hides the register button and stretches the login button to
        // MATCH_PARENT so the row has no gap.
        findViewById(ResourceLib.getViewID("btn_register")).setVisibility(emailRegist.equals("1") ? View.VISIBLE : View.GONE);
        findViewById(ResourceLib.getViewID("btn_register")).setOnClickListener(new EmailRegisterClickListener(this));
        if (!emailRegist.equals("1")) {
            ViewGroup.LayoutParams layoutParams = findViewById(ResourceLib.getViewID("btn_login")).getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(ResourceLib.getViewID("btn_login")).setLayoutParams(layoutParams);
        }

        /*输入登录信息后，用户点击后进行登录操作*/
        findViewById(ResourceLib.getViewID("btn_login")).setOnClickListener(new EmailLoginSubmitListener(this));

        // 忘记密码
        findViewById(ResourceLib.getViewID("rela_forget_pwd")).setOnClickListener(new ForgetPasswordNavListener(this));

        // 显示/隐藏密码
        showPasswordIcon.setOnClickListener(new TogglePasswordVisibilityListener(this));

        GlobalBean globalBean = globalConfig.globalBean;
        // The save-password box starts checked only when password is exactly "1". A null
        // GlobalBean leaves it unchecked.
        boolean checked = false;
        if (globalBean != null) {
            checked = "1".equals(globalBean.password);
        }
        savePasswordCheckBox.setChecked(checked);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so a screen opened with a UserInfo cannot be left with
        // back. Every other case goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != currentUserInfo) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
