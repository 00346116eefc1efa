/*
 * Holds the single shared Base64Encoder that KeyedBase64Util encodes with.
 */
package app.login;

public abstract class Base64Holder {
    public static final Base64Encoder base64= new Base64Encoder();
}
