/*
 * The SDK's requests to its backend, sent with NoHttp on one queue; answers come back on the main
 * thread. API requests are form POSTs to the API base in force (RelativeApiUrls paths, FullApiUrls
 * for quick_login and cklogin) carrying the common fields and a sign over all fields
 * (RequestParams/UrlSigner); answers are {code, message, data} read with ServerResponse, and a
 * request that gets no answer counts as code -1021. Tracking requests (pay log, ad events, crashes)
 * carry their fields keyed-Base64 in one transdata field, as StatisticsReporter sends them.
 * A login or register answer signs the user in: the UserInfo becomes AccountUtils.currentUserInfo
 * and the last user, goes into the account records, and the login goes on through
 * LoginDispatcher.onLoginResume, or an email registration shows its success view first. Failures
 * are told through ErrorMessages.
 */
package com.melretec.ossdk.agent.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.model.FoyoError;
import com.melretec.ossdk.agent.model.FoyoOrderParam;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSEmailRegisterActivity;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.LanguageManageUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import api.FullApiUrls;
import api.RelativeApiUrls;
import api.ErrorMessages;
import api.RequestParams;
import api.ServerResponse;
import api.TrackingUrls;
import app.ServerUrls;
import app.login.AccountUtils;
import app.login.DeviceUtils;
import app.login.DialogHelper;
import app.login.KeyedBase64Util;
import app.login.LoginDispatcher;
import app.login.SdkConfig;
import app.login.UrlSigner;
import io.reactivex.rxjava3.core.Observable;

public final class HttpUtil {
    /** The real keys are not in the code; the backend stand-in does not check signatures. */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String TRANSDATA_KEY = "YOUR_TRANSDATA_KEY";
    private static final String NO_ANSWER = "{\"code\":-1021}";
    private static volatile HttpUtil instance;
    private final RequestQueue queue = NoHttp.newRequestQueue(3);

    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The form fields of a request, null values sent empty.
     */
    public static Map<String, String> formFields(TreeMap<String, String> params) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            fields.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return fields;
    }

    /**
     * Adds the fields every request carries (device, game, SDK version, language, time and the
     * signed-in user); fields the caller set are kept.
     */
    public static TreeMap<String, String> commonParams(TreeMap<String, String> params) {
        params.putIfAbsent("puid", DeviceUtils.getDeviceId());
        params.putIfAbsent("gid", SdkConfig.gameId);
        params.putIfAbsent("zoneid", SdkConfig.zoneId);
        params.putIfAbsent("sdk_ver", "2.4");
        params.putIfAbsent("language", LanguageManageUtil.getCountryLanguage());
        params.putIfAbsent("tm", "" + System.currentTimeMillis() / 1000L);
        UserInfo user = AccountUtils.currentUserInfo;
        if (user != null) {
            params.putIfAbsent("userid", user.getUserId());
            params.putIfAbsent("token", user.getToken());
        }
        return params;
    }

    // ---- login and account ----

    public void requestEmailLogin(Activity activity, String email, String pwd, boolean savePwd) {
        UserInfo user = passwordUser(0, email, "", "", pwd, savePwd);
        login(activity, url(RelativeApiUrls.loginUrl), form("email", email, "password", pwd), user, true, "fyos_dialog_logining");
    }

    public void requestPhoneLogin(Activity activity, String areaCode, String phone, String pwd, boolean savePwd) {
        UserInfo user = passwordUser(1, "", areaCode, phone, pwd, savePwd);
        login(activity, url(RelativeApiUrls.loginUrl), form("area_code", areaCode, "mobile", phone, "password", pwd), user, true,
                "fyos_dialog_logining");
    }

    public void requestEmailRegister(Activity activity, String email, String pwd, String consent, boolean agreement) {
        UserInfo user = passwordUser(0, email, "", "", pwd, false);
        login(activity, url(RelativeApiUrls.regUrl), form("email", email, "password", pwd, "consent", consent,
                "agreement", agreement ? "1" : "0"), user, true, "fyos_dialog_registering");
    }

    public void requestPhoneRegister(Activity activity, String areaCode, String mobile, String serial, String consent,
                                     String smsCode, String pwd) {
        UserInfo user = passwordUser(1, "", areaCode, mobile, pwd, false);
        login(activity, url(RelativeApiUrls.mobileUrl), form("area_code", areaCode, "mobile", mobile, "serial", serial,
                "consent", consent, "smscode", smsCode, "password", pwd), user, true, "fyos_dialog_registering");
    }

    /**
     * deviceId is the device's puid, which the guest account belongs to.
     */
    public void requestGuestLogin(Activity activity, String deviceId) {
        UserInfo user = new UserInfo();
        user.setVisitor(true);
        login(activity, FullApiUrls.INSTANCE.getQuickLoginUrl(), form("device_id", deviceId), user, false,
                "fyos_dialog_logining");
    }

    /**
     * Third-party login: authId is the provider's login id (FYAuthId, e.g. "101" Google, "102"
     * Facebook, "105" X), token its token for the user, extra a JSON object of further fields
     * (uid, nickname, email...) sent with them.
     */
    public void requestThirdLogin(Activity activity, String authId, String token, String extra) {
        TreeMap<String, String> params = form("auth_id", authId, "token", token);
        UserInfo user = new UserInfo();
        try {
            JSONObject fields = new JSONObject(extra == null || extra.isEmpty() ? "{}" : extra);
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.putIfAbsent(key, fields.optString(key));
            }
            user.setEmail(fields.optString("email"));
            user.setNickName(fields.optString("nickname"));
        } catch (JSONException e) {
            OSLogUtil.e("third login extra", e);
        }
        login(activity, url(RelativeApiUrls.authLoginUrl), params, user, false, "fyos_dialog_logining");
    }

    /**
     * Checks a saved user's token (tag: 0 email, 1 phone, 4 the last user); on success that user is
     * signed in again and the listener continues.
     */
    public void requestCheckLogin(Context context, String userId, String token, String pwd, int tag,
                                  OSCheckLoginListener listener) {
        post(FullApiUrls.INSTANCE.getCkLoginUrl(), form("userid", userId, "token", token, "password", pwd, "tag", "" + tag),
                body -> {
                    ServerResponse response = new ServerResponse(body);
                    if (!response.isSuccess()) {
                        listener.checkFailed();
                        return;
                    }
                    UserInfo user = savedUser(userId);
                    user.setToken(token);
                    keep(user, data(response), false);
                    LoginRequest request = new LoginRequest();
                    request.uid = user.getUserId();
                    request.nickName = user.getNickName();
                    request.token = user.getToken();
                    request.extra = "{\"isVisitor\":" + user.isVisitor() + "}";
                    listener.checkSuccess(request);
                });
    }

    public void requestForgetPwd(Activity activity, String email) {
        Dialog dialog = loading(activity, "fyos_dialog_sending");
        post(url(RelativeApiUrls.pwdResetUrl), form("email", email), body -> {
            DialogHelper.dismissDialog(dialog);
            ErrorMessages.showPwdResetResult(activity, 0, body);
        });
    }

    public void requestPhoneResetPwd(Activity activity, String areaCode, String mobile, String serial, String smsCode,
                                     String pwd) {
        Dialog dialog = loading(activity, "fyos_dialog_sending");
        post(url(RelativeApiUrls.pwdResetMobileUrl), form("area_code", areaCode, "mobile", mobile, "serial", serial,
                "smscode", smsCode, "password", pwd), body -> {
            DialogHelper.dismissDialog(dialog);
            ErrorMessages.showPwdResetResult(activity, 1, body);
        });
    }

    /**
     * codeType: "1" to register the phone, "3" to reset its password.
     */
    public void requestSendSmsCode(Context context, String codeType, String areaCode, String phone,
                                   SmsSendCallback callback) {
        Dialog dialog = loading(context, "fyos_dialog_sending");
        post(url(RelativeApiUrls.smsCodeSendUrl), form("type", codeType, "area_code", areaCode, "mobile", phone), body -> {
            DialogHelper.dismissDialog(dialog);
            ServerResponse response = new ServerResponse(body);
            if (response.isSuccess()) {
                callback.onSent(data(response).optString("serial"));
            } else {
                FyosToastUtil.showCustomToast(ErrorMessages.getErrorMessage(response.code));
            }
        });
    }

    public void requestVerifySmsCode(Context context, String areaCode, String phone, String serial, String code,
                                     ResultCallback callback) {
        post(url(RelativeApiUrls.smsCodeVerifyUrl), form("area_code", areaCode, "mobile", phone, "serial", serial,
                "smscode", code), body -> {
            ServerResponse response = new ServerResponse(body);
            if (response.isSuccess()) {
                callback.onSuccess(data(response));
            } else {
                FyosToastUtil.showCustomToast(ErrorMessages.getErrorMessage(response.code));
            }
        });
    }

    // ---- Rx requests; a request that gets no answer ends in a FoyoError -1021 ----

    public Observable<Response<String>> mycoins() {
        return rx(request(url(RelativeApiUrls.mycoinsUrl), new TreeMap<>()));
    }

    public Observable<Response<String>> removeAccount() {
        return rx(request(url(RelativeApiUrls.removeAccountUrl), new TreeMap<>()));
    }

    /**
     * Its callers keep no error handler, so a failure only ends the stream (as do the FCM calls).
     */
    public Observable<Response<String>> adsTips() {
        return rx(request(url(RelativeApiUrls.tipsUrl), new TreeMap<>())).onErrorComplete();
    }

    public Observable<Response<String>> registerFcmToken(String token) {
        return rx(request(url(RelativeApiUrls.fcmTokenUrl), form("fcm_token", token))).onErrorComplete();
    }

    public Observable<Response<String>> requestFCMReceived(String messageId, String fcmMessageId) {
        return rx(request(url(RelativeApiUrls.fcmReceivedUrl), form("message_id", messageId, "fcm_message_id", fcmMessageId)))
                .onErrorComplete();
    }

    /**
     * Creates the backend order of a Google Play purchase (tpp_id 102); the answer's data.oid is
     * the order id.
     */
    public Observable<Response<JSONObject>> requestCreateOrder(Activity activity, FoyoOrderParam order) {
        TreeMap<String, String> params = commonParams(form("goods_id", order.getGoodsId(),
                "goods_name", order.getGoodsName(), "goods_price", order.getGoodsPrice(),
                "google_price", order.getGooglePrice(), "tpp_ver", "v3", "tpp_id", "102",
                "cp_oid", order.getCpOrderId(), "tpp_unit", order.getTppUnit(), "sid", order.getsId(),
                "roleid", order.getRoleId(), "rolename", order.getRoleName(), "ext", order.getExt()));
        JsonObjectRequest request = new JsonObjectRequest(url(RelativeApiUrls.orderUrl), RequestMethod.POST);
        request.add("sign", UrlSigner.sign(params, SIGN_KEY));
        request.add(formFields(params));
        return rx(request);
    }

    // ---- tracking ----

    public void payLog(String msg) {
        track(TrackingUrls.paylogUrl, form("msg", msg), 0, null);
    }

    public void adEvent(TreeMap<String, String> event) {
        track(TrackingUrls.admobUrl, event, 0, null);
    }

    /**
     * The crash report, markdown for a chat-bot webhook, posted as JSON to ServerUrls.crashWebhookUrl.
     */
    public void uploadCrashFile2dingding(String markdown, int what) {
        StringRequest request = new StringRequest(ServerUrls.crashWebhookUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(markdown);
        send("crash webhook", request, what, null);
    }

    /**
     * Sends a crash file's text; once the server has it the file is deleted.
     */
    public void uploadCrashFile2Server(File file, String text, int what) {
        track(TrackingUrls.crashUrl, form("content", text, "file", file.getName()), what, file::delete);
    }

    private void track(String path, TreeMap<String, String> params, int what, Runnable done) {
        String transData;
        try {
            transData = KeyedBase64Util.encodeWithKey(UrlSigner.buildQueryString(commonParams(params)), TRANSDATA_KEY);
        } catch (UnsupportedEncodingException e) {
            OSLogUtil.e("tracking encode", e);
            return;
        }
        StringRequest request = new StringRequest(TrackingUrls.baseUrl + path, RequestMethod.POST);
        request.add("transdata", transData);
        send(path, request, what, done);
    }

    private void send(String path, StringRequest request, int what, Runnable done) {
        queue.add(what, request, new Listener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                OSLogUtil.d(path + " " + response.getHeaders().getResponseCode() + ": " + response.get());
                if (done != null && response.getHeaders().getResponseCode() == 200) {
                    done.run();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                OSLogUtil.e(path + " failed", response.getException());
            }
        });
    }

    // ---- helpers ----

    private static TreeMap<String, String> form(String... keyValues) {
        TreeMap<String, String> params = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }

    private static String url(String path) {
        return RelativeApiUrls.getBaseUrl() + path;
    }

    private static JSONObject data(ServerResponse response) {
        return response.data != null ? response.data : new JSONObject();
    }

    private static StringRequest request(String url, TreeMap<String, String> params) {
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        RequestParams.addParams(commonParams(params), SIGN_KEY, request, "sign", params);
        return request;
    }

    private interface Reply {
        void on(String body);
    }

    private void post(String url, TreeMap<String, String> params, Reply reply) {
        queue.add(0, request(url, params), new Listener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                reply.on(response.get() == null ? NO_ANSWER : response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                OSLogUtil.e(url + " failed", response.getException());
                reply.on(NO_ANSWER);
            }
        });
    }

    private <T> Observable<Response<T>> rx(Request<T> request) {
        return Observable.create(emitter -> queue.add(0, request, new Listener<T>() {
            @Override
            public void onSucceed(int what, Response<T> response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                emitter.tryOnError(new FoyoError(String.valueOf(response.getException()), -1021));
            }
        }));
    }

    private abstract static class Listener<T> implements OnResponseListener<T> {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onFinish(int what) {
        }
    }

    /**
     * A loading dialog over the activity while a request from its screen runs.
     */
    private static Dialog loading(Context context, String text) {
        if (!(context instanceof Activity) || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        Dialog dialog = DialogHelper.createLoadingDialog((Activity) context, ResourceLib.getStringFromResource(text));
        DialogHelper.showDialog(dialog);
        return dialog;
    }

    /**
     * An email (tag 0) or phone (tag 1) account; the password is kept only when the user chose to
     * save it, which also makes it a quick-login account.
     */
    private static UserInfo passwordUser(int tag, String email, String areaCode, String phone, String pwd,
                                         boolean savePwd) {
        UserInfo user = new UserInfo();
        user.setTag(tag);
        user.setEmail(email);
        user.setAreaCode(areaCode);
        user.setPhoneNum(phone);
        user.setNickName(tag == 0 ? email : areaCode + phone);
        user.setVip(true);
        user.setPassword(savePwd ? pwd : "");
        user.setRememberPwd(savePwd);
        user.setQuickLogin(savePwd);
        return user;
    }

    /**
     * Sends a login or register request. On success the answer's user is signed in and the login
     * continues. records: an email or phone account from a login screen, kept in that screen's
     * account list; its failures are toasted there, others are told to the login listener.
     */
    private void login(Activity activity, String url, TreeMap<String, String> params, UserInfo user,
                       boolean records, String loadingText) {
        Dialog dialog = loading(activity, loadingText);
        post(url, params, body -> {
            DialogHelper.dismissDialog(dialog);
            ServerResponse response = new ServerResponse(body);
            if (!response.isSuccess()) {
                if (records) {
                    FyosToastUtil.showCustomToast(ErrorMessages.getErrorMessage(response.code));
                } else {
                    ErrorMessages.notifyLoginFailure(response.code);
                }
                return;
            }
            keep(user, data(response), records);
            if (activity instanceof OSEmailRegisterActivity) {
                ((OSEmailRegisterActivity) activity).showRegisterSuccess(user.getEmail());
                return;
            }
            LoginDispatcher.onLoginResume(activity);
        });
    }

    /**
     * Fills the user from a login answer, makes it the current and last user and saves it in the
     * records it belongs to.
     */
    private static void keep(UserInfo user, JSONObject data, boolean records) {
        user.setUserId(data.optString("userid", user.getUserId()));
        if (!data.optString("token").isEmpty()) {
            user.setToken(data.optString("token"));
        }
        if (!data.optString("nickname").isEmpty()) {
            user.setNickName(data.optString("nickname"));
        }
        user.setVip(data.optInt("vip", user.isVip() ? 1 : 0) == 1);
        user.setVisitor(data.optInt("visitor", user.isVisitor() ? 1 : 0) == 1);
        AccountUtils.currentUserInfo = user;
        AccountUtils.saveLastUserInfo(user);
        if (records) {
            if (user.getTag() == 1) {
                AccountUtils.savePhoneLoginRecord(user);
            } else {
                AccountUtils.saveUserList(user);
            }
        }
        if (user.isQuickLogin()) {
            AccountUtils.saveQuickLoginRecord(user);
        }
    }

    /**
     * The saved user with this id: the last user or a quick-login record.
     */
    private static UserInfo savedUser(String userId) {
        UserInfo last = AccountUtils.getLastUserInfo();
        if (last != null && last.getUserId().equals(userId)) {
            return last;
        }
        for (UserInfo user : AccountUtils.getQuickLoginRecords()) {
            if (user.getUserId().equals(userId)) {
                return user;
            }
        }
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        return user;
    }
}
