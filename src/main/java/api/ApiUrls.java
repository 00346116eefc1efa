/*
 * Holds the API base address in force: the ServerUrls setting, until GlobalConfig.applyConfig
 * replaces it with the init answer's apiDomain. A later change of the setting takes over again.
 */
package api;

import app.ServerUrls;

public abstract class ApiUrls {
    public static String baseUrl = ServerUrls.baseUrl;
    public static final String floatingPrefix = RelativeApiUrls.floatingPrefix;
    private static String setting = ServerUrls.baseUrl;

    public static String getBaseUrl() {
        if (!setting.equals(ServerUrls.baseUrl)) {
            baseUrl = setting = ServerUrls.baseUrl;
        }
        return baseUrl;
    }
}
