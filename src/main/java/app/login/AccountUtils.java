/*
 * Keeps three most-recent-first login histories and a last-user record as serialized strings in
 * the default shared preferences of OSApplication.sContext, and answers whether a privacy value
 * has been stored. Each getter reads its key, turns the string back into objects through
 * SerializeUtils and keeps the result in a static field. The matching save method edits that same
 * list in place and writes it back through saveString. The phone and user lists are loaded once
 * and then served from the static field, while the quick-login list is reread from preferences on
 * every get.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.OSLogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号工具类
 * 本地存储，用户数据，获取用户列表等
 */
public abstract class AccountUtils {
    private static final String TAG = "OSSDK-AccountUtils";
    public static List<UserInfo> phoneLoginRecords = null;
    public static List<UserInfo> userList = null;
    public static UserInfo currentUserInfo = null;
    public static List<UserInfo> quickLoginRecords = null;
    public static FyosRoleInfo currentRoleInfo = null;

    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Writes synchronously with commit. If anything throws, it logs the error and tries to remove
     * the key with a second editor, so a failed write tends to leave no entry rather than the
     * previous value. A failure during the removal is only logged.
     */
    public static void saveString(Context context,String key, String value){
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor ed = preferences.edit();
            ed.putString(key, value);
            ed.commit();
        } catch (Exception e) {
            OSLogUtil.e(TAG, e);
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor ed = preferences.edit();
                ed.remove(key);
                ed.commit();
            } catch (Exception e2) {
                OSLogUtil.e(TAG, e2);
            }
        }
    }

    /**
     * 获取手机多账号登录记录
     */
    public static List<UserInfo> getPhoneLoginRecords() {
        // If sContext is null, preferences stay null and seriStr stays "", so the caller gets an
        // empty list.
        Context context = OSApplication.sContext;
        // After the first call the field is never null again, even when it is an empty list, so
        // later calls return the cached list without rereading preferences.
        if (phoneLoginRecords == null) {
            SharedPreferences preferences = null;
            String seriStr = "";
            if (context != null)
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences != null)
                seriStr = preferences.getString(AccountUtils.KEY_PHONE_LOGIN_RECORD, "");
            // "" means nothing is stored. A deserialization error is logged and leaves the field
            // null, which the check below replaces with an empty list.
            if (!"".equals(seriStr)) {
                try {
                    phoneLoginRecords = (List<UserInfo>) SerializeUtils.deserialize(seriStr);
                } catch (Exception e) {
                    OSLogUtil.e(TAG, e);
                }
            }
        }
        if (phoneLoginRecords == null)
            phoneLoginRecords = new ArrayList<UserInfo>();
        return phoneLoginRecords;
    }

    /**
     * Moves userInfo to the front and keeps at most three entries. For example, [A,B,C] plus B
     * becomes [B,A,C], and [B,A,C] plus D becomes [D,B,A,C], which is then trimmed to [D,B,A].
     */
    public static void savePhoneLoginRecord(UserInfo userInfo) {

        if (phoneLoginRecords == null) {
            phoneLoginRecords = getPhoneLoginRecords();
        }
        // contains and indexOf match through UserInfo.equals, so an equal record is replaced and
        // never duplicated.
        if (phoneLoginRecords.contains(userInfo)) {
            int index = phoneLoginRecords.indexOf(userInfo);
            phoneLoginRecords.remove(index);
        }
        phoneLoginRecords.add(0, userInfo);
        // Only one removal is needed because each call adds a single entry to a list that already
        // holds at most three.
        if (phoneLoginRecords.size() > 3) {
            phoneLoginRecords.remove(3);
        }
        // If serialization throws, "" is saved, and getPhoneLoginRecords reads that back as no
        // records.
        String seriStr = "";
        try {
            seriStr = SerializeUtils.serialize(phoneLoginRecords);
        } catch (IOException e) {
            OSLogUtil.e(TAG, e);
        }
        Context context = OSApplication.sContext;
        saveString(context, KEY_PHONE_LOGIN_RECORD, seriStr);
    }

    /**
     * 获取用户列表
     */
    public static List<UserInfo> getUserList() {
        if (userList == null) {
            Context context = OSApplication.sContext;
            SharedPreferences preferences = null;
            String seriStr = "";
            if (context != null)
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences != null)
                seriStr = preferences.getString(AccountUtils.KEY_USER_LIST, "");
            try {
                if (!"".equals(seriStr)) {
                    userList = (List<UserInfo>) SerializeUtils.deserialize(seriStr);
                }
            } catch (Exception e) {
                OSLogUtil.e(TAG, e);
            }
        }
        if (userList == null)
            userList = new ArrayList<UserInfo>();
        return userList;
    }

    /**
     * Uses the same move-to-front, cap-of-three update as savePhoneLoginRecord, applied to
     * userList and stored under KEY_USER_LIST.
     */
    public static void saveUserList(UserInfo userInfo) {

        if (userList == null) {
            userList = getUserList();
        }
        if (userList.contains(userInfo)) {
            int index = userList.indexOf(userInfo);
            userList.remove(index);
        }
        userList.add(0, userInfo);
        if (userList.size() > 3) {
            userList.remove(3);
        }
        String seriStr = "";
        try {
            seriStr = SerializeUtils.serialize(userList);
        } catch (IOException e) {
            OSLogUtil.e(TAG, e);
        }
        Context context = OSApplication.sContext;
        saveString(context, KEY_USER_LIST, seriStr);
    }

    /**
     * 获取快速登录记录
     */
    public static List<UserInfo> getQuickLoginRecords() {
        // There is no cache check here. When nothing is stored, or deserialization fails,
        // quickLoginRecords keeps whatever it held before, or becomes an empty list if it was
        // null.
        Context context = OSApplication.sContext;
        SharedPreferences preferences = null;
        String seriStr = "";
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (preferences != null) {
            seriStr = preferences.getString(AccountUtils.KEY_QUICK_LOGIN_RECORD, "");
        }
        try {
            if (!"".equals(seriStr)) {
                quickLoginRecords = (List<UserInfo>) SerializeUtils.deserialize(seriStr);
            }
        } catch (Exception e) {
            OSLogUtil.e(TAG, e);
        }
        if (quickLoginRecords == null) {
            quickLoginRecords = new ArrayList<UserInfo>();
        }
        return quickLoginRecords;
    }

    public static void saveQuickLoginRecord(UserInfo userInfo) {

        // Reloads from preferences first, so the update starts from the stored list and not from
        // an earlier in-memory copy.
        quickLoginRecords = getQuickLoginRecords();

        if (quickLoginRecords.contains(userInfo)) {
            int index = quickLoginRecords.indexOf(userInfo);
            quickLoginRecords.remove(index);
        }
        quickLoginRecords.add(0, userInfo);
        if (quickLoginRecords.size() > 3) {
            quickLoginRecords.remove(3);
        }
        persistQuickLoginRecords();
    }

    /**
     * Serializes whatever the static field holds. A caller that changes the list returned by
     * getQuickLoginRecords can call this to store the change. A serialization failure stores "".
     */
    public static void persistQuickLoginRecords() {
        String seriStr = "";
        try {
            seriStr = SerializeUtils.serialize(quickLoginRecords);
        } catch (IOException e) {
            OSLogUtil.e(TAG, e);
        }
        Context context = OSApplication.sContext;
        saveString(context, KEY_QUICK_LOGIN_RECORD, seriStr);
    }

    /**
     * Returns true for any non-empty string under KEY_PRIVACY, whatever its content. Returns false
     * when no context is available.
     */
    public static boolean hasAcceptedPrivacy() {
        Context context = OSApplication.sContext;
        String privacy = "";
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences != null) {
                privacy = preferences.getString(AccountUtils.KEY_PRIVACY, "");
            }
        }
        return !privacy.isEmpty();
    }

    /**
     * Returns null when there is no context, when nothing is stored, or when deserialization or
     * the UserInfo cast fails.
     */
    public static UserInfo getLastUserInfo() {
        Context context = OSApplication.sContext;
        SharedPreferences preferences = null;
        String seriStr = "";
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (preferences != null) {
            seriStr = preferences.getString(AccountUtils.KEY_LAST_USERINFO, "");
        }
        try {
            if (!"".equals(seriStr)) {
                return (UserInfo) SerializeUtils.deserialize(seriStr);
            }
        } catch (Exception e) {
            OSLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * If serialization throws, "" is stored, and getLastUserInfo then returns null.
     */
    public static void saveLastUserInfo(UserInfo userInfo) {
        String seriStr = "";
        try {
            seriStr = SerializeUtils.serialize(userInfo);
        } catch (IOException e) {
            OSLogUtil.e(TAG, e);
        }
        Context context = OSApplication.sContext;
        saveString(context,KEY_LAST_USERINFO, seriStr);
    }


    /**
     * Key名不能随意更改
     */
    public final static String KEY_PHONE_LOGIN_RECORD = "KEY_PHONE_LOGIN_RECORD";
    public final static String KEY_USER_LIST = "KEY_USER_LIST";
    public final static String KEY_QUICK_LOGIN_RECORD = "KEY_QUICK_LOGIN_RECORD";
    /**
     * Read only by hasAcceptedPrivacy in this class.
     */
    private final static String KEY_PRIVACY = "KEY_PRIVACY";
    private static final String KEY_LAST_USERINFO = "KEY_LAST_USERINFO";
}
