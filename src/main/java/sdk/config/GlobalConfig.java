/*
 * Keeps the process-wide GlobalBean of server-supplied settings, served through InstanceHolder's
 * single instance. It starts as an empty bean with an empty area-code list and new agreement and
 * privacy objects. applyConfig swaps in the received bean, raises the static initialized flag, and
 * points ApiUrls and TrackingUrls at the received domains with a trailing slash. The getters read
 * the current bean and fall back to fixed defaults or resource strings when it holds nothing
 * usable.
 */
package sdk.config;

import android.text.TextUtils;

import api.ApiUrls;
import api.TrackingUrls;

import com.melretec.ossdk.agent.manager.AreaCode;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.PrivacyPolicy;
import com.melretec.ossdk.agent.manager.UserAgreement;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 全局配置，包含接口域名等
 */
public final class GlobalConfig {

    public GlobalBean globalBean;

    /**
     * Static, so every instance shares it; only applyConfig sets it, and nothing here clears it.
     */
    public static boolean initialized = false;

    /**
     * 使用单例持有类获取实例
     */
    public static GlobalConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public GlobalConfig() {
        globalBean = new GlobalBean();
        globalBean.phonecode = new ArrayList<AreaCode>();
        globalBean.agreement = new UserAgreement();
        globalBean.privacy = new PrivacyPolicy();
    }

    public void applyConfig(GlobalBean config) {
        globalBean = config;
        initialized = true;
        String domain = config.apiDomain;
        // An empty apiDomain keeps the current ApiUrls.baseUrl. Otherwise a missing slash is
        // added, so "api" becomes "api/" while "api/" stays as is.
        if (!"".equals(domain)) {
            ApiUrls.baseUrl = domain;
            if (!domain.substring(domain.length() - 1).equals("/")) {
                ApiUrls.baseUrl = Strings.concat(new StringBuilder(), ApiUrls.baseUrl, "/");
            }
        }
        String tjDomain = config.tjDomain;
        // The tracking domain replaces TrackingUrls.baseUrl by the same rules: an empty one keeps
        // the current value, and a missing trailing slash is added.
        if (!"".equals(tjDomain)) {
            TrackingUrls.baseUrl = tjDomain;
            if (!tjDomain.substring(tjDomain.length() - 1).equals("/")) {
                TrackingUrls.baseUrl = Strings.concat(new StringBuilder(), TrackingUrls.baseUrl, "/");
            }
        }
    }

    /**
     * 账号升级提示的 VIP 等级，"0" 表示不提示，未下发时返回 "0"
     */
    public String getVipLevel() {
        return globalBean != null && globalBean.vipLevel != null ? globalBean.vipLevel : "0";
    }

    public String getAreaCodeJson() {
        // Returns "{}" when no bean is set or the bean gives an empty string, so callers get at
        // least an empty JSON object.
        if (globalBean != null && !globalBean.getAreaCodeJson().isEmpty()) {
            return globalBean.getAreaCodeJson();
        } else {
            return "{}";
        }
    }

    public String getDefaultAreaCode() {
        // 根据locale获取areaCode
        String code = ResourceLib.getStringFromResource("fyos_area");
        if (globalBean != null &&
                globalBean.phonecode != null &&
                !globalBean.phonecode.isEmpty()) {
            // The locale country maps to a dial code: "HK" lowercases to "hk" and gives "+852",
            // which is returned only if phonecode holds an entry whose code equals "+852".
            // Unlisted countries use the fyos_area_code resource.
            String areaCode = Locale.getDefault().getCountry();
            if (TextUtils.isEmpty(areaCode)) {
                areaCode = ResourceLib.getStringFromResource("fyos_area");
            } else {
                switch (areaCode.toLowerCase()) {
                    case "cn":
                        areaCode = "+86";
                        break;
                    case "hk":
                        areaCode = "+852";
                        break;
                    case "tw":
                        areaCode = "+886";
                        break;
                    case "mo":
                        areaCode = "+853";
                        break;
                    case "sg":
                        areaCode = "+65";
                        break;
                    case "my":
                        areaCode = "+60";
                        break;
                    default:
                        areaCode = ResourceLib.getStringFromResource("fyos_area_code");
                }
            }
            for (AreaCode phoneCode : globalBean.phonecode) {
                if (phoneCode.code.equals(areaCode)) {
                    code = phoneCode.code;
                    break;
                }
            }

        }
        return code;
    }

    /**
     * 返回绑定提示类型："0"、"1"或"2"，其他情况返回"0"
     */
    public String getBindTips() {
        if (globalBean != null) {
            if ("0".equals(globalBean.bindtips)) {
                return "0";
            }
            if ("1".equals(globalBean.bindtips)) {
                return "1";
            }
            if ("2".equals(globalBean.bindtips)) {
                return "2";
            }
        }

        return "0";
    }
}
