/*
 * Produces lowercase MD5 signatures over request parameters. The parameters are sorted by key and
 * URL-encoded into a query string, then the key is appended and the whole string is hashed.
 */
package app.login;

import com.melretec.ossdk.agent.util.OSLogUtil;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.TreeMap;

public abstract class UrlSigner {
    public static final String md5Hex(String input) {
        try {
            // Bytes come from the platform default charset, and any exception yields null.
            byte[] bytes = input.getBytes();
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            int index = 0;
            int charIndex = 0;
            char[] hexChars = new char[32];
            while (index < length) {
                byte b = digest[index];
                int nextIndex = charIndex + 1;
                // The mask is applied after the shift because bytes are sign-extended: 0xA3 gives
                // 10 and then 3, so "A3", which is lowercased to "a3".
                hexChars[charIndex] = hexDigits[(b >>> 4) & 15];
                charIndex = nextIndex + 1;
                hexChars[nextIndex] = hexDigits[b & 15];
                index++;
            }
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String buildQueryString(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            // TreeMap iterates keys in ascending order, so {b="x y", a="1*"} yields
            // "a=1%2A&b=x+y". Keys themselves are not encoded, and a null value counts as
            // empty.
            for (String name : params.keySet()) {
                sb.append(name + "=");
                // URLEncoder leaves '*' unescaped, so it is replaced by %2A here.
                String value = params.get(name);
                sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("*", "%2A"));
                sb.append("&");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the trailing '&'. This requires at least one entry, because with an empty map
        // there is nothing to delete and the call throws.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static String sign(TreeMap<String, String> params, String key) {
        String query = buildQueryString(params);
        // The key is appended with no separator, so "a=1" with key K hashes "a=1K".
        String signSource = query + key;
        // 只记录参数部分，不记录签名密钥
        OSLogUtil.d("md5 before : " + query);
        return md5Hex(signSource);
    }
}
