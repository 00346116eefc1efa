/*
 * Turns numeric server error codes into localized strings and delivers them either to the SDK's
 * login callbacks or as toasts. getErrorMessage is the shared lookup. notifyLoginFailure sends its
 * result to whichever listener FoyoOSSDK holds for the current login mode. showPwdResetResult uses
 * that lookup for only two failure codes and maps several others itself. All text comes from the
 * resources of the static OSApplication.sContext, so that context must be set before any method
 * here runs, and each call resolves its string anew without caching.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.ui.OSPhoneLoginActivity;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.ResourceLib;
import login.BaseFragmentLoginActivity;
import sdk.config.AccountSession;

/**
 * Only static members are declared, and being abstract the class cannot be instantiated directly.
 */
public abstract class ErrorMessages {

    /**
     * Passes the message for the given error code to the login listener,
     * or to the switch-account listener when not in a plain login.
     */
    public static void notifyLoginFailure(int code) {
        // The message is resolved before the listener is chosen, so an unknown code still produces
        // the fyos_unknown_error text rather than an empty string.
        String errorMsg = ErrorMessages.getErrorMessage(code);

        // Any loginType other than 0 takes the switch-account path, so a new login mode value will
        // be reported to the switch-account listener unless this test is changed.
        if (BaseFragmentLoginActivity.loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            // With no listener registered, the failure is only logged under the OSSDK tag, and the
            // caller gets no signal that the message was dropped.
            if (null != loginListener) {
                // osLoginFail receives only the text, so the numeric code itself never reaches the
                // listener.
                loginListener.osLoginFail(errorMsg);
            } else {
                Log.e("OSSDK", "getLoinListener == null");
            }
        } else {
            // The switch-account listener receives exactly the same message text through the same
            // osLoginFail callback as the plain login listener.
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (null != loginListener) {
                loginListener.osLoginFail(errorMsg);
            } else {
                Log.e("OSSDK", "getSwitchAccountListener == null");
            }
        }
    }

    /**
     * Maps a server error code to its localized message.
     */
    public static String getErrorMessage(int code) {
        // This empty starting value never reaches the caller, because every case, default
        // included, assigns a resource string before the break.
        String errorMsg = "";
        // Each case passes a fixed resource name to ResourceLib.getStringId and reads the string
        // for that ID from sContext's resources. Case order has no effect, and a code listed twice
        // would not compile, so a new code can be added anywhere as long as its value is unique.
        switch (code) {
            // -1001 to -1006 and -1011 to -1013 each have a case, while -1007 to -1010 have none
            // and fall to the default message.
            case -1001:
                //签名错误
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sign_error"));
                break;
            case -1002:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_time_expired"));
                break;
            case -1003:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_system_error"));
                break;
            case -1005:
                //用户请求频率过高
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_request_too_frequent"));
                break;
            case -1006:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_request_too_much"));
                break;
            case -1004:
                //非法 IP
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_ip_illegil"));
                break;
            case -1011:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_base_param_empty"));
                break;
            case -1012:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_version_not_compare"));
                break;
            case -1013:
                //基本参数校验错误
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_base_param_error"));
                break;

            // -1021 to -1024 cover transport failure, an empty or illegal response from the target
            // server, and an empty API URL.
            case -1021:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_curl_error"));
                break;
            case -1022:
                //目标服务器 response 为空
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_response_empty"));
                break;
            case -1023:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_response_illegil"));
                break;
            case -1024:
                //API URL 为空
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_api_url_empty"));
                break;

            // The -30xx and -29xx codes cover phone binding, registration and SMS codes. -3004,
            // -3007 to -3009 and -2902 have no case and fall to the unknown-error message.
            case -3006:
                //用户已绑定手机
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_bind_phone_num"));
                break;
            case -3005:
                //手机号已经绑定
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_binded"));
                break;
            case -3010:
                //手机号码格式错误
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_error"));
                break;
            case -2901:
                //未获取验证码
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_no_got_sms_code"));
                break;
            case -3002:
                //手机号已经被注册
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_registered"));
                break;
            case -3001:
                //区号不合法
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_area_code_invalied"));
                break;
            case -3003:
                //手机还未注册
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_unregistered"));
                break;
            case -2907:
                //发送验证码达到上限
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_limit"));
                break;
            case -2903:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_invalied"));
                break;
            case -2904:
                //短信验证码过期
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_past_due"));
                break;
            case -2905:
                //短信验证码已经使用
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_used"));
                break;
            case -2906:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_double_checked_timeout"));
                break;
            // -2601 to -2606 and -2501 to -2503 form unbroken runs, so every code in those ranges
            // has its own message.
            case -2601:
                //支付类型不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paytype_not_exist"));
                break;
            case -2602:
                //支付接口不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_payapi_not_exist"));
                break;
            case -2603:
                //支付渠道编号非法
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paycid_illegil"));
                break;
            case -2604:
                //指定游戏不支持此支付类型
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paytype_gid_deny"));
                break;
            case -2605:
                //用户不支持此支付类型
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paytype_user_deny"));
                break;
            case -2606:
                //生成支付链接失败
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_payurl_create_failure"));
                break;
            case -2501:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_auth_code_error"));
                break;
            case -2502:
                //认证文件不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_auth_file_not_found"));
                break;
            case -2503:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_auth_base_params_empty"));
                break;

            // -2401 to -2403 and -2301 to -2308 are unbroken runs. Here -2303 maps to
            // fyos_email_not_exist, while showPwdResetResult shows a different key for that code.
            case -2402:
                //账号不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_account_not_exist"));
                break;
            case -2403:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_account_not_member"));
                break;
            case -2401:
                //账号已超过上限
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_account_reached_max"));
                break;
            case -2301:
                //邮箱地址格式错误
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_illegil"));
                break;
            case -2302:
                //邮箱已经存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_exist"));
                break;
            case -2303:
                //邮箱不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_not_exist"));
                break;
            case -2304:
                //邮箱未绑定
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_unbound"));
                break;
            case -2305:
                //邮箱已经绑定
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_bound"));
                break;
            case -2306:
                //邮箱已认证
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_verified"));
                break;
            case -2307:
                //邮箱未认证
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_unverified"));
                break;
            case -2308:
                //邮件发送异常
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_send_fail"));
                break;

            // -2205 to -2215 are all handled in this block, which covers tokens, passwords and
            // locked or disabled accounts.
            case -2207:
                //token 不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_not_exist"));
                break;
            case -2206:
                //token 创建错误
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_create_error"));
                break;
            case -2208:
                //token 非法
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_illegil"));
                break;
            case -2209:
                //token 失效
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_invalid"));
                break;
            case -2210:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_set_timeout"));
                break;
            case -2211:
                //密码未设置
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_not_set"));
                break;
            case -2212:
                //密码已设置
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_already_set"));
                break;
            case -2213:
                //密码错误
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_incorrect"));
                break;
            case -2214:
                //用户已被锁定
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_locked"));
                break;
            case -2215:
                //帐号已停用请联络客服
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_disabled_contact_customer"));
                break;
            case -2205:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_test_param_error"));
                break;

            // Only -2101 to -2103 are handled among the game-level codes; any other -21xx value
            // falls to default.
            case -2101:
                //gameId为空
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_gameid_empty"));
                break;
            case -2102:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_game_not_exist"));
                break;
            case -2103:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_game_closed"));
                break;

            // -2701 to -2715 are all handled, so no code in that order range reaches default.
            case -2701:
                //订单已存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_exist"));
                break;
            case -2702:
                //订单不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_not_exist"));
                break;
            case -2703:
                //订单号为空
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_oid_empty"));
                break;
            case -2704:
                //订单创建失败
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_create_failure"));
                break;
            case -2705:
                //订单重复支付
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_pay_duplicate"));
                break;
            case -2706:
                //订单状态更新失败
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_status_failure"));
                break;
            case -2707:
                //App订单状态更新失败
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_status_app_failure"));
                break;
            case -2708:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_app_unmatch"));
                break;
            case -2709:
                //订单未支付
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_nopaid"));
                break;
            case -2710:
                //订单非法
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_illegil"));
                break;
            case -2711:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_plt_status_error"));
                break;
            case -2712:
                //订单已完成充值
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_charged"));
                break;
            case -2713:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_goodsid_nomatch"));
                break;
            case -2714:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_tm_unmatch"));
                break;
            case -2715:
                //product_id已经存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_product_id_exist"));
                break;

            // Only -2801 and -2802 have cases in the -28xx range.
            case -2801:
                //支付流程进行中
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_charge_process_running"));
                break;
            case -2802:
                //充值失败
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_charge_app_failure"));
                break;

            // -2201 and -2202 are kept apart from the other -22xx cases, and -2203 and -2204 have
            // no case anywhere in the switch.
            case -2202:
                //用户不存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_not_exist"));
                break;
            case -2201:
                //用户名已存在
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_username_exist"));
                break;

            // Every case above is negative, so 0, any positive value and any unlisted negative
            // code all give fyos_unknown_error. Passing a success code here therefore yields that
            // unknown-error text rather than an empty string.
            default:
                errorMsg = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_unknown_error"));
                break;

        }

        // Resources.getString never returns null. If ResourceLib yields an ID with no string
        // resource behind it, Resources.NotFoundException is thrown instead of falling back to the
        // default text.
        return errorMsg;
    }

    /**
     * Shows the outcome of a password reset request: by e-mail when resetPwdType is 0,
     * by phone when it is 1 (which then opens the phone login screen).
     */
    public static void showPwdResetResult(Context activity, int resetPwdType, String response) {
        // ServerResponse wraps the raw response text. Its isSuccess result picks the branch, and
        // its code field picks the failure message below.
        ServerResponse serverResponse = new ServerResponse(response);

        if (serverResponse.isSuccess()) {
            String msg;
            // Only 0 selects the e-mail message; every other value, not just 1, shows the
            // phone-reset message.
            if (resetPwdType == 0) {
                msg = OSApplication.sContext.getString(ResourceLib.getStringId("fyos_send_email_success"));
            } else {
                msg = OSApplication.sContext.getString(ResourceLib.getStringId("fyos_phone_reset_pwd_success"));
            }
            // Strings come from sContext rather than the activity argument, so the text follows
            // the application context's resources.
            FyosToastUtil.showCustomToast(msg);
            // The login screens are closed before any screen change.
            AccountSession.close();

            // Navigation happens only for exactly 1. A value such as 2 shows the phone toast but
            // stays on the current screen.
            if (1 == resetPwdType) {
                // Context.startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which this intent does not add, so the activity argument should be an Activity.
                Intent intent = new Intent(activity, OSPhoneLoginActivity.class);
                intent.putExtra("fromType", 0);
                activity.startActivity(intent);
                return;
            }
            // Both success paths return here so that the failure branches below never run after a
            // successful reset.
            return;
        }

        // The failure branches below map some codes differently from getErrorMessage, and they
        // fall back to an e-mail send-failure message rather than the unknown-error text.
        int errCode = serverResponse.code;
        if (errCode == -2301) {
            FyosToastUtil.showCustomToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_illegil")));
        } else if (errCode == -2307) {
            // For -2307 the toast joins two strings with only a comma: the send-fail text, then a
            // comma, then the e-mail-unverified text, with no space between them.
            FyosToastUtil.showCustomToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_send_fail"))
                            + "," + OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_unverified")));
        } else if (errCode == -2202) {
            // -2202 is shown with the fyos_email_not_exist text, whereas getErrorMessage maps it
            // to fyos_user_not_exist.
            FyosToastUtil.showCustomToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_not_exist")));
        } else if (errCode == -2303) {
            // -2303 uses fyos_email_no_register, a key that getErrorMessage never uses.
            FyosToastUtil.showCustomToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_no_register")));
        } else if (errCode == -1001) {
            // -1001 and -2904 are the only codes passed to the shared lookup, so they show the
            // same text getErrorMessage gives everywhere else.
            FyosToastUtil.showCustomToast(getErrorMessage(errCode));
        } else if (errCode == -2904) {
            FyosToastUtil.showCustomToast(getErrorMessage(errCode));
        } else {
            // Every other failure shows the e-mail send-failure text, including phone resets and
            // -1xxx codes other than -1001. Giving phone resets their own messages means adding a
            // branch above this one.
            FyosToastUtil.showCustomToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_send_fail")));
        }
    }
}
