/*
 * Holds the API host and the relative paths for user, payment, client and ads endpoints. Each path
 * is built once, when the class is first used, from a fixed prefix, SdkConfig.platform and a fixed
 * suffix. SdkConfig.platform must therefore be set before then, and later changes do not reach
 * these finals.
 */
package api;

import app.login.SdkConfig;

public abstract class RelativeApiUrls {

    /**
     * The API base in force (ApiUrls). It ends with a slash and the paths below start without
     * one, so plain concatenation gives a single separator.
     */
    public static String getBaseUrl() {
        return ApiUrls.getBaseUrl();
    }

    /**
     * Unlike the other paths, this one has no platform part and is a compile-time constant.
     */
    public static final String floatingPrefix = "floating/";

    public static final String regUrl;
    public static final String loginUrl;
    public static final String pwdResetUrl;
    public static final String authLoginUrl;
    public static final String mycoinsUrl;
    public static final String paytypeUrl;
    public static final String lastInvoiceUrl;
    public static final String invoiceUrl;
    public static final String orderUrl;
    public static final String notifyUrl;
    public static final String queryUrl;
    public static final String fcmTokenUrl;
    public static final String fcmReceivedUrl;
    public static final String smsCodeSendUrl;
    public static final String smsCodeVerifyUrl;
    public static final String mobileUrl;
    public static final String smsLoginUrl;
    public static final String bindMobileUrl;
    public static final String pwdResetMobileUrl;
    public static final String removeAccountUrl;
    public static final String tipsUrl;

    static {
        // For a platform value of p this gives user/p/v1/reg. Every path follows the pattern
        // prefix/platform/v1/name, with the prefixes user, pay, client and ads.
        regUrl = "user/" + SdkConfig.platform + "/v1/reg";
        loginUrl = "user/" + SdkConfig.platform + "/v1/login";
        pwdResetUrl = "user/" + SdkConfig.platform + "/v1/pwd_reset";
        authLoginUrl = "user/" + SdkConfig.platform + "/v1/auth_login";
        mycoinsUrl = "pay/" + SdkConfig.platform + "/v1/mycoins";
        paytypeUrl = "pay/" + SdkConfig.platform + "/v1/paytype";
        lastInvoiceUrl = "pay/" + SdkConfig.platform + "/v1/last_invoice";
        invoiceUrl = "pay/" + SdkConfig.platform + "/v1/invoice";
        orderUrl = "pay/" + SdkConfig.platform + "/v1/order";
        notifyUrl = "pay/" + SdkConfig.platform + "/v1/notify";
        queryUrl = "pay/" + SdkConfig.platform + "/v1/query";
        fcmTokenUrl = "client/" + SdkConfig.platform + "/v1/fcmtoken";
        fcmReceivedUrl = "client/" + SdkConfig.platform + "/v1/fcmreceived";
        smsCodeSendUrl = "user/" + SdkConfig.platform + "/v1/sms_code_send";
        smsCodeVerifyUrl = "user/" + SdkConfig.platform + "/v1/sms_code_verify";
        mobileUrl = "user/" + SdkConfig.platform + "/v1/mobile";
        smsLoginUrl = "user/" + SdkConfig.platform + "/v1/sms_login";
        bindMobileUrl = "user/" + SdkConfig.platform + "/v1/bindmobile";
        pwdResetMobileUrl = "user/" + SdkConfig.platform + "/v1/pwd_reset_mobile";
        removeAccountUrl = "user/" + SdkConfig.platform + "/v1/remove_account";
        tipsUrl = "ads/" + SdkConfig.platform + "/v1/tips";
    }
}
