/*
 * Exposes the ServerUrls base address as a constant and through a static getter.
 */
package api;

public abstract class ApiUrls {
    public static final String baseUrl = ServerUrls.baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }
}
