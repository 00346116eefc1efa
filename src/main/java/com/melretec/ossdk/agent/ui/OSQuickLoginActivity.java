/*
 * Offers one-tap login with a saved account. onCreate loads the quick-login records and shows the
 * first one as an email, or as area code plus phone number, with a matching icon. It also wires
 * login, other-login, close and dropdown listeners, most of which hold this activity. An
 * AccountListUpdateCallback is added to the static RecordStore.listeners list in onCreate and
 * removed in onDestroy; the two steps must stay paired, or the listener keeps a reference to the
 * activity after it is gone. The account dropdown is a PopupWindow around a ListView whose item taps go to
 * AccountItemClickListener.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.manager.PrivacyPolicy;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;
import app.login.AccountUtils;
import account.list.AccountAdapter;
import sdk.config.InstanceHolder;
import login.BaseFragmentLoginActivity;
import store.RecordStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OSQuickLoginActivity extends BaseFragmentLoginActivity {
    public static final int INIT_FLAG;
    public PopupWindow accountPopup;
    public AccountAdapter accountAdapter;
    public ImageView backButton;
    public ListView accountList;
    /**
     * Kept so onDestroy can remove exactly this instance from RecordStore.listeners.
     */
    public AccountListUpdateCallback accountListener;
    public ImageView multiAccountButton;
    public RelativeLayout accountLayout;
    public TextView accountText;
    public List userList;
    /**
     * First quick-login record, or null when there are none. Its tag chooses the display: 0 shows
     * the email, 1 shows the phone.
     */
    public UserInfo currentUser;
    public boolean isVisible;
    public long lastClickTime = 0;

    static {
        INIT_FLAG = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 answered with result 2000 finishes this screen. Every result is still
        // passed on to the superclass.
        if (requestCode == 1000 && resultCode == 2000) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceLib.getLayoutId("fyos_activity_quick_login"));
        // Launch intents must carry a Boolean "isVisible" extra, because both getExtras() and the
        // unboxing assume it is present.
        this.isVisible = (Boolean) getIntent().getExtras().get("isVisible");
        this.backButton = findViewById(ResourceLib.getViewID("iv_back"));
        this.multiAccountButton = findViewById(ResourceLib.getViewID("iv_multi_account"));
        this.accountText = findViewById(ResourceLib.getViewID("tv_account"));
        this.accountLayout = findViewById(ResourceLib.getViewID("rela_account"));
        this.backButton.setOnClickListener(new QuickLoginFinishClickListener(this));
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new QuickLoginCloseClickListener());
        findViewById(ResourceLib.getViewID("btn_login")).setOnClickListener(new QuickLoginTokenClickListener(this));
        findViewById(ResourceLib.getViewID("rela_other_login")).setOnClickListener(new FullLoginSwitchClickListener(this));
        this.multiAccountButton.setOnClickListener(new AccountDropdownClickListener(this));
        this.accountListener = new AccountListUpdateCallback(this);
        // The result of getClass() is not used; the call only fails fast if RecordStore.instance is
        // null.
        RecordStore.instance.getClass();
        // Registration goes straight into the static RecordStore.listeners list. If that list is
        // null, the listener is not registered and no error is raised.
        ArrayList listeners = RecordStore.listeners;
        if (listeners != null) {
            listeners.add(this.accountListener);
        }
        View popupView = LayoutInflater.from(this).inflate(ResourceLib.getLayoutId("fyos_list_user"), null);
        this.accountList = popupView.findViewById(ResourceLib.getViewID("lv_userlist"));
        // The popup is 90 px wide with height WRAP_CONTENT. A background drawable, here a
        // transparent ColorDrawable, together with outside-touchable and focusable lets a tap
        // outside the popup or the back key dismiss it.
        this.accountPopup = new PopupWindow(popupView, 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.accountPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.accountPopup.setOutsideTouchable(true);
        this.accountPopup.setFocusable(true);
        this.accountList.setOnItemClickListener(new AccountItemClickListener(this));
        this.accountPopup.setOnDismissListener(new PopupDismissListener());
        // INVISIBLE rather than GONE keeps the back button's space, so the header does not shift
        // when the button is hidden.
        this.backButton.setVisibility(this.isVisible ? View.VISIBLE : View.INVISIBLE);
        this.userList = AccountUtils.getQuickLoginRecords();
        // Only the record at index 0 is shown, and a tag other than 0 or 1 leaves the text empty.
        // For tag 1, area code "+1" and number "5550100" display as "+15550100".
        if (!this.userList.isEmpty()) {
            this.currentUser = (UserInfo) this.userList.get(0);
            if (this.currentUser.getTag() == 0) {
                this.accountText.setText(this.currentUser.getEmail());
            } else if (this.currentUser.getTag() == 1) {
                this.accountText.setText(this.currentUser.getAreaCode() + this.currentUser.getPhoneNum());
            }
        }
        if (this.currentUser != null) {
            // Tag 0 gets the email icon and any other tag gets the phone icon. Bounds must be set
            // first, because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
            // nothing for a drawable without bounds.
            Drawable drawable = getResources().getDrawable(this.currentUser.getTag() == 0 ? ResourceLib.getDrawableId("fyos_icon_email") : ResourceLib.getDrawableId("fyos_phone"));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.accountText.setCompoundDrawables(drawable, null, null, null);
        }
        this.accountText.setHint("");
        // The agreement box starts ticked only for defaultChecked 1, and tapping the link row opens
        // the policy URL through ACTION_VIEW.
        PrivacyPolicy privacyPolicy = InstanceHolder.INSTANCE.globalBean.privacy;
        ((CheckBox) findViewById(R.id.checkbox)).setChecked(privacyPolicy.defaultChecked == 1);
        findViewById(R.id.privacy_line).setOnClickListener(view1 -> {
            Uri uri = Uri.parse(privacyPolicy.url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.accountListener != null) {
            RecordStore.instance.getClass();
            // Walking the list with an Iterator and calling Iterator.remove avoids a
            // ConcurrentModificationException. Matching is by identity, and every occurrence is
            // dropped, so duplicate registrations are cleared too.
            if (!RecordStore.listeners.isEmpty()) {
                Iterator iterator = RecordStore.listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == this.accountListener) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
