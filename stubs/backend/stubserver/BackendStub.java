/*
 * Stand-in for the SDK's backend (account, payment and tracking server), for tests and the
 * Robolectric start command. A plain HTTP server on 127.0.0.1 (ephemeral port), all in memory.
 * Every answer is computed from the request, in the envelope {"code","message","data"} that
 * api.ServerResponse and FYResponse read (code 1 = success, failures use api.ErrorMessages codes).
 * Paths are group/<platform>/v1/name (any platform); GET query, form, JSON and multipart bodies
 * are read, a "transdata" field and the "Sdk-Param" header are decoded (keyed Base64, see
 * app.login.KeyedBase64Util). Signatures are not checked.
 * Test hooks: config, log (SMS codes and mails), recorded, accounts, failures, down,
 * expireToken, lastSmsCode, add*Account, tokenTtlSeconds, smsTtlSeconds, rewardsPerDay.
 * It also stands in for X's OAuth 1.0a server under oauth/ (request_token, authorize, access_token),
 * for the app registered with xApp; those answers are form-encoded and their signatures are checked.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStub {
    /** Keys of the keyed Base64 encoding, as the client names them (StatisticsReporter). */
    public static final String TRANSDATA_KEY = "YOUR_TRANSDATA_KEY";
    public static final String SDK_PARAM_KEY = "YOUR_SDK_PARAM_KEY";

    /** One account. type is the auth id the client uses: "1" guest, "4" email, "5" phone, "101"... */
    public static final class Account {
        public final String userid, type;
        public String email = "", areaCode = "", mobile = "", password = "", nickname = "", device = "", authKey = "";
        public boolean vip;
        public int coins;

        Account(String userid, String type) { this.userid = userid; this.type = type; }
    }

    /** One request as the server understood it: name is the last path segment ("login", "paylog"). */
    public static final class Recorded {
        public final String path, name, method;
        public final Map<String, String> params;

        Recorded(String path, String name, String method, Map<String, String> params) {
            this.path = path; this.name = name; this.method = method; this.params = params;
        }

        @Override public String toString() { return method + " " + path + " " + params; }
    }

    private static final class Sms { String phone, code, serial, type; long expires; boolean verified, used; }
    private static final class Token { String userid; long expires; }
    private static final class Order { String oid, userid, goodsId, price, unit, cpOid, ext, tppId, token; boolean paid; }
    /** A request token of X, then the user's consent (verifier) on the authorize page. */
    private static final class XToken { String secret, verifier, userId, screenName; }
    private static final class Fail extends RuntimeException { final int code; Fail(int code) { super(null, null, false, false); this.code = code; } }

    /** The init answer (GlobalBean fields); defaults are filled at start() where a key is absent. */
    public final JsonObject config = new JsonObject();
    /** Outgoing SMS and mail, one line each (also printed). */
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final List<Recorded> recorded = new CopyOnWriteArrayList<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Endpoint name (e.g. "init", "login") or "*" -> error code that it answers instead. */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();
    /** When true every request gets HTTP 503 with an empty body. */
    public volatile boolean down;
    public volatile long tokenTtlSeconds = 7 * 86400, smsTtlSeconds = 300;
    public volatile int rewardsPerDay = 3;
    /** X's users by screen name -> X user id; a name that signs in on the authorize page is added. */
    public final Map<String, String> xUsers = new ConcurrentHashMap<>();

    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, Sms> smsBySerial = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> lastLogon = new ConcurrentHashMap<>();
    private final Map<String, String> lastCode = new ConcurrentHashMap<>();
    private final Map<String, Integer> rewards = new ConcurrentHashMap<>();
    private final Map<String, XToken> xTokens = new ConcurrentHashMap<>();
    private String xConsumerKey = "", xConsumerSecret = "", xCallback = "";
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private HttpServer server;
    private int seq = 100000;

    public synchronized BackendStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String base = baseUrl();
        def("apiDomain", base);
        def("tjDomain", base);
        def("httpDns", "0");
        def("logon", gson.toJsonTree(List.of("101", "102", "105", "4", "5", "1")));
        def("last_logon", "");
        def("vipLevel", "0");
        def("floating", "1");
        def("emailRegist", "1");
        def("password", "1");
        def("mobile", "1");
        def("bindtips", "1");
        JsonArray codes = new JsonArray();
        for (String c : new String[]{"+886 Taiwan", "+852 Hong Kong", "+853 Macau", "+86 China", "+65 Singapore", "+60 Malaysia"}) {
            JsonObject o = new JsonObject();
            o.addProperty("code", c.substring(0, c.indexOf(' ')));
            o.addProperty("name", c.substring(c.indexOf(' ') + 1));
            codes.add(o);
        }
        def("phonecode", codes);
        def("agreement", gson.toJsonTree(Map.of("url", base + "agreement", "status", "1", "defaultChecked", "0")));
        def("privacy", gson.toJsonTree(Map.of("url", base + "privacy", "status", 1, "defaultChecked", 0)));
        return this;
    }

    public synchronized void stop() { if (server != null) server.stop(0); server = null; }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    // ---- test hooks ----

    public synchronized Account addEmailAccount(String email, String password) {
        Account a = newAccount("4", email, "");
        a.email = email; a.password = password; a.vip = true;
        return a;
    }

    public synchronized Account addPhoneAccount(String areaCode, String mobile, String password) {
        Account a = newAccount("5", mobile, "");
        a.areaCode = area(areaCode); a.mobile = mobile; a.password = password; a.vip = true;
        return a;
    }

    /** The app registered with X: its consumer key and secret, and the callback it may use. */
    public void xApp(String consumerKey, String consumerSecret, String callback) {
        xConsumerKey = consumerKey; xConsumerSecret = consumerSecret; xCallback = callback;
    }

    /** Makes every token of the user expired, so cklogin answers -2209. */
    public void expireToken(String userid) {
        tokens.values().forEach(t -> { if (t.userid.equals(userid)) t.expires = 0; });
    }

    /** The last SMS code sent to that phone, or null. */
    public String lastSmsCode(String areaCode, String mobile) { return lastCode.get(phone(areaCode, mobile)); }

    public List<Recorded> recorded(String name) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : recorded) if (r.name.equals(name)) out.add(r);
        return out;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String[] seg = path.split("/");
        String name = seg.length == 4 && "v1".equals(seg[2]) ? seg[3] : seg[0];
        String group = seg.length == 4 ? seg[0] : "";
        String body, type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Map<String, String> p = params(ex);
            recorded.add(new Recorded(path, name, ex.getRequestMethod(), p));
            if (down) { ex.sendResponseHeaders(503, -1); ex.close(); return; }
            Integer f = failures.containsKey(name) ? failures.get(name) : failures.get("*");
            if (f != null) throw new Fail(f);
            if (seg[0].equals("oauth")) { x(ex, seg[seg.length - 1], p); return; }
            if (group.isEmpty() && (name.equals("floating") || name.equals("privacy") || name.equals("agreement"))) {
                body = page(name, p);
                type = "text/html; charset=utf-8";
            } else {
                JsonElement data = route(group, name, p);
                if (data == null) { status = 404; throw new Fail(-1024); }
                body = envelope(1, "success", data);
            }
        } catch (Fail e) {
            body = envelope(e.code, message(e.code), new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = envelope(-1003, message(-1003), new JsonObject());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    private JsonElement route(String group, String name, Map<String, String> p) {
        switch (group + "/" + name) {
            case "client/init": return init(p);
            case "user/reg": return register(p);
            case "user/login": return login(p);
            case "user/quick_login": return guest(p);
            case "user/auth_login": return authLogin(p);
            case "user/cklogin": return checkLogin(p);
            case "user/sms_code_send": return sendSms(p);
            case "user/sms_code_verify": return verifySms(p);
            case "user/mobile": return phoneRegister(p);
            case "user/sms_login": return smsLogin(p);
            case "user/bindmobile": return bindMobile(p);
            case "user/pwd_reset": return resetByEmail(p);
            case "user/pwd_reset_mobile": return resetByPhone(p);
            case "user/remove_account": return removeAccount(p);
            case "pay/order": return createOrder(p);
            case "pay/notify": case "pay/notify2": return verifyPurchase(p);
            case "pay/batch_query": return batchQuery(p);
            case "pay/query": case "pay/invoice": case "pay/last_invoice": return queryOrder(p);
            case "pay/paytype": return gson.toJsonTree(List.of(Map.of("tpp_id", "102", "name", "Google Play")));
            case "pay/mycoins": return coins(p);
            case "ads/tips": return tips(p);
            case "client/fcmtoken": case "client/fcmreceived":
            case "tj/client": case "tj/crash": case "tj/paylog": return new JsonObject();
            case "tj/admob": return adEvent(p);
            case "/webhook": return new JsonObject(); // the chat robot that crash reports go to: recorded only
            default: return null;
        }
    }

    // ---- config ----

    private JsonElement init(Map<String, String> p) {
        JsonObject data = config.deepCopy();
        String last = lastLogon.get(arg(p, "puid", "device_id"));
        if (last != null) data.addProperty("last_logon", last);
        return data;
    }

    // ---- accounts ----

    private JsonElement register(Map<String, String> p) {
        String email = arg(p, "email", "account", "username"), pwd = need(arg(p, "password", "pwd"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(-2301);
        if (byEmail(email) != null) throw new Fail(-2302);
        Account a = addEmailAccount(email, pwd);
        a.device = arg(p, "puid", "device_id");
        return session(a, p, true);
    }

    private JsonElement login(Map<String, String> p) {
        String mobile = arg(p, "mobile", "phone"), pwd = need(arg(p, "password", "pwd"));
        Account a;
        if (!mobile.isEmpty()) {
            a = byPhone(phone(arg(p, "area_code", "areacode", "area"), mobile));
            if (a == null) throw new Fail(-3003);
        } else {
            a = byEmail(need(arg(p, "email", "account", "username")));
            if (a == null) throw new Fail(-2202);
        }
        if (!a.password.equals(pwd)) throw new Fail(-2213);
        return session(a, p, false);
    }

    private JsonElement guest(Map<String, String> p) {
        String device = need(arg(p, "device_id", "deviceId", "puid"));
        for (Account a : accounts.values()) if (a.type.equals("1") && a.device.equals(device)) return session(a, p, false);
        Account a = newAccount("1", "", "");
        a.device = device;
        a.nickname = "Guest" + a.userid;
        return session(a, p, true);
    }

    private JsonElement authLogin(Map<String, String> p) {
        String provider = need(arg(p, "auth_id", "auth_type", "provider", "type"));
        String token = arg(p, "id_token", "access_token", "auth_token", "oauthToken", "token");
        String subject = arg(p, "openid", "auth_uid", "uid");
        if (token.isEmpty()) throw new Fail(-2503);
        String key = provider + ":" + (subject.isEmpty() ? token : subject);
        for (Account a : accounts.values()) if (a.authKey.equals(key)) return session(a, p, false);
        Account a = newAccount(provider, arg(p, "nickname", "name", "email"), key);
        a.vip = true;
        a.email = arg(p, "email");
        return session(a, p, true);
    }

    private JsonElement checkLogin(Map<String, String> p) {
        Account a = user(p, true);
        String pwd = arg(p, "password", "pwd");
        if (!pwd.isEmpty() && !a.password.isEmpty() && !a.password.equals(pwd)) throw new Fail(-2213);
        if (!arg(p, "puid", "device_id").isEmpty()) lastLogon.put(arg(p, "puid", "device_id"), a.type);
        return userJson(a, p.get("token"), false);
    }

    private JsonElement removeAccount(Map<String, String> p) {
        Account a = user(p, true);
        accounts.remove(a.userid);
        tokens.values().removeIf(t -> t.userid.equals(a.userid));
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        return o;
    }

    // ---- SMS and password reset ----

    private JsonElement sendSms(Map<String, String> p) {
        String type = arg(p, "type", "code_type"), phone = checkedPhone(p);
        boolean exists = byPhone(phone) != null;
        if ((type.equals("3") || type.equals("4")) && !exists) throw new Fail(-3003);
        if (!(type.equals("3") || type.equals("4")) && exists) throw new Fail(type.equals("2") ? -3005 : -3002);
        if (smsBySerial.values().stream().filter(s -> s.phone.equals(phone)).count() >= 10) throw new Fail(-2907);
        Sms s = new Sms();
        s.phone = phone; s.type = type;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.serial = "S" + (++seq);
        s.expires = System.currentTimeMillis() + smsTtlSeconds * 1000;
        smsBySerial.put(s.serial, s);
        lastCode.put(phone, s.code);
        say("SMS to " + phone + ": code " + s.code + " (serial " + s.serial + ")");
        JsonObject o = new JsonObject();
        o.addProperty("serial", s.serial);
        o.addProperty("expires", smsTtlSeconds);
        return o;
    }

    private JsonElement verifySms(Map<String, String> p) {
        Sms s = sms(p, false);
        s.verified = true;
        JsonObject o = new JsonObject();
        o.addProperty("serial", s.serial);
        return o;
    }

    private JsonElement phoneRegister(Map<String, String> p) {
        String pwd = need(arg(p, "password", "pwd"));
        Sms s = sms(p, true);
        if (byPhone(s.phone) != null) throw new Fail(-3002);
        Account a = addPhoneAccount(arg(p, "area_code", "areacode", "area"), arg(p, "mobile", "phone"), pwd);
        a.device = arg(p, "puid", "device_id");
        return session(a, p, true);
    }

    private JsonElement smsLogin(Map<String, String> p) {
        Sms s = sms(p, true);
        Account a = byPhone(s.phone);
        if (a == null) throw new Fail(-3003);
        return session(a, p, false);
    }

    private JsonElement bindMobile(Map<String, String> p) {
        Account a = user(p, true);
        if (!a.mobile.isEmpty()) throw new Fail(-3006);
        String pwd = arg(p, "password", "pwd");
        Sms s = sms(p, true);
        if (byPhone(s.phone) != null) throw new Fail(-3005);
        a.areaCode = area(arg(p, "area_code", "areacode", "area"));
        a.mobile = arg(p, "mobile", "phone");
        if (!pwd.isEmpty()) a.password = pwd;
        a.vip = true;
        return userJson(a, p.get("token"), false);
    }

    private JsonElement resetByEmail(Map<String, String> p) {
        String email = need(arg(p, "email", "account", "username"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(-2301);
        Account a = byEmail(email);
        if (a == null) throw new Fail(-2303);
        a.password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        say("MAIL to " + email + ": your new password is " + a.password);
        return new JsonObject();
    }

    private JsonElement resetByPhone(Map<String, String> p) {
        String pwd = need(arg(p, "password", "pwd"));
        Sms s = sms(p, true);
        Account a = byPhone(s.phone);
        if (a == null) throw new Fail(-3003);
        a.password = pwd;
        return new JsonObject();
    }

    // ---- orders ----

    private JsonElement createOrder(Map<String, String> p) {
        Account a = user(p, true);
        Order o = new Order();
        o.goodsId = arg(p, "goods_id");
        if (o.goodsId.isEmpty()) throw new Fail(-2704);
        o.cpOid = arg(p, "cp_oid");
        for (Order other : orders.values()) if (!o.cpOid.isEmpty() && o.cpOid.equals(other.cpOid) && other.paid) throw new Fail(-2701);
        o.userid = a.userid;
        o.price = arg(p, "goods_price", "google_price");
        o.unit = arg(p, "tpp_unit");
        o.ext = arg(p, "ext");
        o.tppId = arg(p, "tpp_id");
        o.oid = "OS" + LocalDate.now(ZoneOffset.UTC).toString().replace("-", "") + (++seq);
        orders.put(o.oid, o);
        return orderJson(o);
    }

    /** Google (receipt_data = {purchaseData: originalJson, ...}) and Huawei (receipt_data = inAppPurchaseData). */
    private JsonElement verifyPurchase(Map<String, String> p) {
        String oid = arg(p, "oid");
        if (oid.isEmpty()) throw new Fail(-2703);
        Order o = orders.get(oid);
        if (o == null) throw new Fail(-2702);
        JsonObject r;
        try {
            r = JsonParser.parseString(arg(p, "receipt_data")).getAsJsonObject();
            if (r.has("purchaseData")) r = JsonParser.parseString(r.get("purchaseData").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(-2710);
        }
        String token = str(r, "purchaseToken"), payload = str(r, "obfuscatedAccountId");
        if (payload.isEmpty()) payload = str(r, "developerPayload");
        if (!o.goodsId.equals(str(r, "productId"))) throw new Fail(-2713);
        if (!payload.isEmpty() && !payload.equals(oid)) throw new Fail(-2708);
        if (!str(r, "purchaseState").isEmpty() && !str(r, "purchaseState").equals("0")) throw new Fail(-2709);
        if (token.isEmpty()) throw new Fail(-2710);
        for (Order other : orders.values()) if (other != o && token.equals(other.token)) throw new Fail(-2705);
        if (o.paid && !token.equals(o.token)) throw new Fail(-2712);
        o.paid = true;
        o.token = token;
        JsonObject data = orderJson(o);
        data.add("data", orderJson(o));
        return data;
    }

    private JsonElement batchQuery(Map<String, String> p) {
        JsonArray list = new JsonArray();
        JsonArray oids;
        try { oids = JsonParser.parseString(arg(p, "oid")).getAsJsonArray(); } catch (RuntimeException e) { throw new Fail(-2703); }
        for (JsonElement e : oids) {
            Order o = orders.get(e.getAsString());
            JsonObject item = o != null ? orderJson(o) : new JsonObject();
            item.addProperty("oid", e.getAsString());
            item.addProperty("exists", o != null ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    private JsonElement queryOrder(Map<String, String> p) {
        Order o = orders.get(arg(p, "oid"));
        if (o == null && arg(p, "oid").isEmpty()) {
            Account a = user(p, false);
            for (Order x : orders.values()) if (x.userid.equals(a.userid) && (o == null || x.oid.compareTo(o.oid) > 0)) o = x;
        }
        if (o == null) throw new Fail(-2702);
        return orderJson(o);
    }

    private JsonElement coins(Map<String, String> p) {
        Account a = user(p, false);
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        o.addProperty("coins", a.coins);
        return o;
    }

    // ---- ads ----

    /** Red dot shown while the user has rewarded ads left today; else it comes back at UTC midnight. */
    private JsonElement tips(Map<String, String> p) {
        Account a = user(p, false);
        int used = rewards.getOrDefault(a.userid + "@" + LocalDate.now(ZoneOffset.UTC), 0);
        long now = System.currentTimeMillis() / 1000;
        long midnight = LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        JsonObject dot = new JsonObject();
        dot.addProperty("show", used < rewardsPerDay ? 1 : 0);
        dot.addProperty("expires", used < rewardsPerDay ? 0 : midnight - now);
        JsonObject o = new JsonObject();
        o.add("red_dot", dot);
        o.addProperty("left", Math.max(0, rewardsPerDay - used));
        return o;
    }

    private JsonElement adEvent(Map<String, String> p) {
        String userid = arg(p, "userid");
        if ("504".equals(arg(p, "evt")) && accounts.containsKey(userid)) {
            rewards.merge(userid + "@" + LocalDate.now(ZoneOffset.UTC), 1, Integer::sum);
        }
        return new JsonObject();
    }

    // ---- X's OAuth 1.0a server ----

    private void x(HttpExchange ex, String step, Map<String, String> p) throws IOException {
        int status = 200;
        String body = "", type = "application/x-www-form-urlencoded";
        try {
            if (step.equals("request_token")) {
                Map<String, String> oauth = xSigned(ex, p, "");
                if (!oauth.getOrDefault("oauth_callback", "").equals(xCallback)) throw new SecurityException("callback not approved");
                XToken t = new XToken();
                t.secret = xRandom();
                String token = xRandom();
                xTokens.put(token, t);
                body = "oauth_token=" + token + "&oauth_token_secret=" + t.secret + "&oauth_callback_confirmed=true";
            } else if (step.equals("authorize")) {
                String token = arg(p, "oauth_token"), name = arg(p, "screen_name");
                XToken t = xTokens.get(token);
                if (t == null || t.verifier != null) throw new SecurityException("invalid request token");
                boolean deny = p.containsKey("deny");
                if (deny || !name.isEmpty()) { // the user's choice on the page: the redirect to the app's callback
                    if (!deny) {
                        t.screenName = name;
                        // The authorize page takes any screen name without a password, and a name
                        // that is not in xUsers gets a new id from seq. On X the user must sign in
                        // to an existing account before approving, so here a test can pick any
                        // user just by typing a name.
                        t.userId = xUsers.computeIfAbsent(name, n -> Integer.toString(++seq));
                        t.verifier = xRandom();
                    }
                    ex.getResponseHeaders().set("Location", xCallback + (deny ? "?denied=" + token
                            : "?oauth_token=" + token + "&oauth_verifier=" + t.verifier));
                    status = 302;
                } else {
                    type = "text/html; charset=utf-8";
                    body = "<!DOCTYPE html><html><body><form action=\"authorize\"><input type=\"hidden\" name=\"oauth_token\" value=\""
                            + esc(token) + "\"><input name=\"screen_name\"><button>Authorize app</button>"
                            + "<button name=\"deny\" value=\"1\">Cancel</button></form></body></html>";
                }
            } else if (step.equals("access_token")) {
                Map<String, String> oauth = xOAuth(ex);
                String token = oauth.getOrDefault("oauth_token", "");
                XToken t = xTokens.get(token);
                if (t == null) throw new SecurityException("invalid request token");
                xSigned(ex, p, t.secret);
                if (t.verifier == null || !t.verifier.equals(oauth.get("oauth_verifier"))) throw new SecurityException("invalid verifier");
                xTokens.remove(token);
                // The access token and secret returned here are stored nowhere, and no endpoint
                // accepts them later. On X these two values sign the app's later API calls for
                // that user.
                body = "oauth_token=" + t.userId + "-" + xRandom() + "&oauth_token_secret=" + xRandom()
                        + "&user_id=" + t.userId + "&screen_name=" + xEnc(t.screenName);
            } else {
                status = 404;
            }
        } catch (SecurityException e) {
            status = 401;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    /** The OAuth parameters of the Authorization header. */
    private static Map<String, String> xOAuth(HttpExchange ex) {
        Map<String, String> oauth = new TreeMap<>();
        Matcher m = Pattern.compile("([\\w%.~-]+)=\"([^\"]*)\"").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        while (m.find()) oauth.put(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        return oauth;
    }

    /** Checks the consumer key and the HMAC-SHA1 signature (consumer secret & token secret); answers the OAuth parameters. */
    private Map<String, String> xSigned(HttpExchange ex, Map<String, String> p, String tokenSecret) {
        // Only the consumer key and the HMAC-SHA1 signature are checked. oauth_timestamp is never
        // looked at, so an old or replayed signed request still passes, whereas X answers 401 to a
        // timestamp that is too far from its clock.
        Map<String, String> oauth = xOAuth(ex), signed = new TreeMap<>(p);
        if (xConsumerKey.isEmpty() || !xConsumerKey.equals(oauth.get("oauth_consumer_key"))) throw new SecurityException("unknown consumer key");
        signed.putAll(oauth);
        String signature = signed.remove("oauth_signature");
        StringBuilder params = new StringBuilder();
        signed.forEach((k, v) -> params.append(params.length() == 0 ? "" : "&").append(xEnc(k)).append('=').append(xEnc(v)));
        String base = ex.getRequestMethod() + "&" + xEnc("http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath())
                + "&" + xEnc(params.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((xEnc(xConsumerSecret) + "&" + xEnc(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            if (!Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))).equals(signature)) {
                throw new SecurityException("invalid signature");
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return oauth;
    }

    private String xRandom() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE); }

    private static String xEnc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    // ---- pages (loaded in web views or the browser) ----

    private String page(String name, Map<String, String> p) {
        String body;
        if (name.equals("floating")) {
            Account a = accounts.get(arg(p, "userid"));
            Token t = tokens.get(arg(p, "token"));
            boolean ok = a != null && t != null && t.userid.equals(a.userid) && t.expires > System.currentTimeMillis();
            body = !ok ? "<p id=\"state\">login expired</p>"
                    : "<p id=\"state\">" + esc(a.nickname) + " (" + a.userid + ")</p><p>coins " + a.coins + "</p>"
                    + (a.vip ? "" : "<p id=\"upgrade\" hidden>bind a phone to keep this account</p>")
                    + "<script>function __openUpgradeType__(){var e=document.getElementById('upgrade');if(e)e.hidden=false;}</script>";
        } else {
            body = "<h1>" + name + "</h1><p>Terms of the game service (" + esc(arg(p, "lang")) + ")</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>" + body + "</body></html>";
    }

    // ---- helpers ----

    private Account newAccount(String type, String nickname, String authKey) {
        Account a = new Account(Integer.toString(++seq), type);
        a.nickname = nickname;
        a.authKey = authKey;
        accounts.put(a.userid, a);
        return a;
    }

    /** Issues a new token and answers the user object. */
    private JsonObject session(Account a, Map<String, String> p, boolean isNew) {
        Token t = new Token();
        t.userid = a.userid;
        t.expires = System.currentTimeMillis() + tokenTtlSeconds * 1000;
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, t);
        String device = arg(p, "puid", "device_id");
        if (!device.isEmpty()) lastLogon.put(device, a.type);
        return userJson(a, token, isNew);
    }

    private JsonObject userJson(Account a, String token, boolean isNew) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        o.addProperty("token", token);
        o.addProperty("nickname", a.nickname);
        o.addProperty("type", a.type);
        o.addProperty("vip", a.vip ? 1 : 0);
        o.addProperty("visitor", a.type.equals("1") && !a.vip ? 1 : 0);
        o.addProperty("email", a.email);
        o.addProperty("area_code", a.areaCode.isEmpty() ? "" : "+" + a.areaCode);
        o.addProperty("mobile", a.mobile);
        o.addProperty("is_new", isNew ? 1 : 0);
        Token t = tokens.get(token);
        o.addProperty("expires", t == null ? 0 : Math.max(0, (t.expires - System.currentTimeMillis()) / 1000));
        return o;
    }

    /** The account named by userid (or by the token alone); the token is checked when sent or needed. */
    private Account user(Map<String, String> p, boolean needToken) {
        String token = arg(p, "token");
        Token t = tokens.get(token);
        Account a = accounts.get(arg(p, "userid", "uid"));
        if (a == null && t != null && arg(p, "userid", "uid").isEmpty()) a = accounts.get(t.userid);
        if (a == null) throw new Fail(-2202);
        if (token.isEmpty() && !needToken) return a;
        if (t == null) throw new Fail(-2207);
        if (!t.userid.equals(a.userid)) throw new Fail(-2208);
        if (t.expires < System.currentTimeMillis()) throw new Fail(-2209);
        return a;
    }

    /** Checks serial + code against the phone; consume marks the code used. */
    private Sms sms(Map<String, String> p, boolean consume) {
        String phone = checkedPhone(p);
        Sms s = smsBySerial.get(arg(p, "serial", "tempText", "sms_serial"));
        if (s == null || !s.phone.equals(phone)) throw new Fail(-2901);
        if (s.used) throw new Fail(-2905);
        if (s.expires < System.currentTimeMillis()) throw new Fail(-2904);
        if (!s.code.equals(arg(p, "smscode", "sms_code", "code", "verify_code"))) throw new Fail(-2903);
        if (consume) s.used = true;
        return s;
    }

    private String checkedPhone(Map<String, String> p) {
        String area = area(arg(p, "area_code", "areacode", "area")), mobile = arg(p, "mobile", "phone");
        if (!mobile.matches("[0-9]{5,15}")) throw new Fail(-3010);
        boolean known = false;
        for (JsonElement e : config.has("phonecode") ? config.getAsJsonArray("phonecode") : new JsonArray()) {
            known |= area.equals(area(e.getAsJsonObject().get("code").getAsString()));
        }
        if (area.isEmpty() || (!known && config.has("phonecode") && config.getAsJsonArray("phonecode").size() > 0)) throw new Fail(-3001);
        return phone(area, mobile);
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email) && !email.isEmpty()) return a;
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!a.mobile.isEmpty() && phone(a.areaCode, a.mobile).equals(phone)) return a;
        return null;
    }

    private static String area(String code) { return code.replaceAll("[^0-9]", ""); }

    private static String phone(String areaCode, String mobile) { return "+" + area(areaCode) + " " + mobile; }

    private JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("oid", o.oid);
        j.addProperty("userid", o.userid);
        j.addProperty("goods_id", o.goodsId);
        j.addProperty("goods_price", o.price);
        j.addProperty("tpp_unit", o.unit);
        j.addProperty("tpp_id", o.tppId);
        j.addProperty("cp_oid", o.cpOid);
        j.addProperty("ext", o.ext);
        j.addProperty("status", o.paid ? 1 : 0);
        return j;
    }

    private void def(String key, Object value) {
        if (!config.has(key)) config.add(key, value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
    }

    private void say(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    private static String need(String v) {
        if (v.isEmpty()) throw new Fail(-1011);
        return v;
    }

    private static String arg(Map<String, String> p, String... names) {
        for (String n : names) if (p.get(n) != null && !p.get(n).isEmpty()) return p.get(n);
        return "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }

    private String envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return gson.toJson(o);
    }

    private static String message(int code) {
        switch (code) {
            case -1003: return "system error";
            case -1011: return "required parameter empty";
            case -1024: return "unknown api";
            case -2202: return "user does not exist";
            case -2207: return "token does not exist";
            case -2208: return "token illegal";
            case -2209: return "token expired";
            case -2213: return "wrong password";
            case -2301: return "invalid email address";
            case -2302: return "email already registered";
            case -2303: return "email not registered";
            case -2503: return "auth parameters empty";
            case -2701: return "order already exists";
            case -2702: return "order does not exist";
            case -2703: return "order id empty";
            case -2704: return "order creation failed";
            case -2705: return "purchase already used for another order";
            case -2708: return "purchase belongs to another order";
            case -2709: return "order not paid";
            case -2710: return "illegal receipt";
            case -2712: return "order already charged";
            case -2713: return "goods id does not match";
            case -2901: return "no sms code requested";
            case -2903: return "wrong sms code";
            case -2904: return "sms code expired";
            case -2905: return "sms code already used";
            case -2907: return "sms limit reached";
            case -3001: return "invalid area code";
            case -3002: return "phone already registered";
            case -3003: return "phone not registered";
            case -3005: return "phone already bound";
            case -3006: return "user already has a phone";
            case -3010: return "invalid phone number";
            default: return "error " + code;
        }
    }

    // ---- request decoding ----

    /** Query, then body (form, JSON or multipart), then transdata and the Sdk-Param header. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>();
        query(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().contains("multipart/form-data")) {
            multipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+).*", "$1"), p);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            query(text, p);
        }
        String trans = p.remove("transdata");
        if (trans != null) query(unkey(trans, TRANSDATA_KEY), p);
        String sdk = ex.getRequestHeaders().getFirst("Sdk-Param");
        if (sdk != null && !sdk.isEmpty()) {
            Map<String, String> common = new TreeMap<>();
            query(unkey(sdk, SDK_PARAM_KEY), common);
            common.forEach(p::putIfAbsent);
        }
        return p;
    }

    private static void query(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Reverse of app.login.KeyedBase64Util.encodeWithKey: _a _b _c back to / + =, Base64, minus key bytes. */
    static String unkey(String s, String key) {
        try {
            byte[] b = Base64.getDecoder().decode(s.replace("_a", "/").replace("_b", "+").replace("_c", "="));
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] = (byte) (b[i] - k[i % k.length]);
            return new String(b, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Text fields and files of a multipart body; a file part's text goes under its field name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) continue;
            String value = part.substring(head + 4).replaceAll("\r\n$", "");
            p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (m.group(2) != null) p.put(m.group(1) + ".filename", m.group(2));
        }
    }
}
