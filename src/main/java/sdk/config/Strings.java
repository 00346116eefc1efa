/*
 * Appends two strings to the builder and returns all its contents.
 */
package sdk.config;

public abstract class Strings {

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
