/*
 * Holds the statistics host (the ServerUrls setting until GlobalConfig.applyConfig sets the init
 * answer's tjDomain) and four relative endpoint paths, each built once at class load as
 * tj/platform/v1/name from SdkConfig.platform, so later platform changes are not reflected.
 */
package api;

import app.ServerUrls;
import app.login.SdkConfig;

public abstract class TrackingUrls {
    public static String baseUrl = ServerUrls.baseUrl;
    public static final String clientUrl;
    public static final String admobUrl;
    public static final String crashUrl;
    public static final String paylogUrl;

    static {
        clientUrl = "tj/" + SdkConfig.platform + "/v1/client";
        admobUrl = "tj/" + SdkConfig.platform + "/v1/admob";
        crashUrl = "tj/" + SdkConfig.platform + "/v1/crash";
        paylogUrl = "tj/" + SdkConfig.platform + "/v1/paylog";
    }
}
