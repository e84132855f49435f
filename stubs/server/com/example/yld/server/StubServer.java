package com.example.yld.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which can't be had here: a plain HTTP server on this machine's
 * loopback that keeps consumer and merchant accounts, SMS codes, tokens, collected products and
 * Taobao bindings in memory. Every API answer is {"code":…,"msg":…,"data":…}, code 1 for success.
 * A "sent" SMS code is printed on the console (the SMS gateway's stand-in). The binding link that
 * it hands out stands in for Taobao's authorization: opening it binds the user.
 * By hand: mvn -q test-compile exec:java -Dexec.args=8090
 */
public class StubServer {
    private static class Account {
        String phone;
        String password;
        String inviter;
        String name;
        boolean merchant;
        /** Set by a wrong password; the next login needs an SMS code. */
        boolean needsCode;
        boolean taobaoBound;
        /** The last token handed out. */
        String token;
    }

    private interface Api {
        Map<String, Object> handle(JsonObject req, Account user);
    }

    /**
     * These maps are the only store, so every account, code, token and collection is lost when the
     * process ends, unlike the app's real server.
     */
    private final Map<String, Account> consumers = new HashMap<>();
    private final Map<String, Account> merchants = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Set<String> collected = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        // Listens on loopback only, so only this machine can reach it, unlike the app's real
        // server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api("User/LoginType", (req, user) -> {
            String phone = str(req, "UserName");
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("type", consumers.containsKey(phone) ? "0" : merchants.containsKey(phone) ? "1" : "2");
            type.put("message", type.get("type").equals("2") ? "该账号未注册" : "");
            return ok(type);
        });
        api("User/LoginIs", (req, user) -> needsCode(consumers.get(str(req, "UserName"))));
        api("Merchant/LoginIs", (req, user) -> needsCode(merchants.get(str(req, "Account"))));
        api("User/Login", (req, user) ->
                login(consumers.get(str(req, "UserName")), str(req, "UserPassword"), str(req, "VerifyCode")));
        api("Merchant/Login", (req, user) ->
                login(merchants.get(str(req, "Account")), str(req, "passwd"), str(req, "VerifyCode")));
        api("User/LoginCode", (req, user) -> sendCodeTo(consumers.get(str(req, "UserName"))));
        api("Merchant/LoginCode", (req, user) -> sendCodeTo(merchants.get(str(req, "MName"))));
        api("User/ForgetCode", (req, user) -> sendCodeTo(consumers.get(str(req, "UserPhoneNO"))));
        api("User/SendMsg", (req, user) -> sendCode(str(req, "UserPhoneNO")));
        api("Merchant/SendMsg", (req, user) -> sendCode(str(req, "phone")));
        api("User/Register", (req, user) -> register(consumers, str(req, "UserPhoneNO"), str(req, "ValidCode"),
                str(req, "User_PWD"), str(req, "UserInviter"), null));
        api("Merchant/Register", (req, user) -> register(merchants, str(req, "phone"), str(req, "verificationCode"),
                str(req, "PWD"), str(req, "inviter"), str(req, "Name")));
        api("User/SfLogin", (req, user) -> {
            String account = str(req, "Username");
            Account found = consumers.containsKey(account) ? consumers.get(account) : merchants.get(account);
            if (found == null) {
                return fail("该账号未注册");
            }
            if (!found.password.equals(str(req, "Password"))) {
                return fail("密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", newToken(found));
            data.put("userType", found.merchant ? "b" : "c");
            return ok(data);
        });
        api("User/ForgetPwd", (req, user) -> {
            Account found = consumers.get(str(req, "UserPhoneNO"));
            if (found == null) {
                return fail("该账号未注册");
            }
            if (!useCode(found.phone, str(req, "ValidCode"))) {
                return fail("验证码错误");
            }
            found.password = str(req, "User_PWD");
            found.needsCode = false;
            return ok("");
        });
        api("Goods/IsCollect", (req, user) -> user == null ? fail("请先登录")
                : ok(collected.contains(collectKey(user, req))));
        api("Goods/Collect", (req, user) -> {
            if (user == null) {
                return fail("请先登录");
            }
            String key = collectKey(user, req);
            boolean nowCollected = !collected.remove(key);
            if (nowCollected) {
                collected.add(key);
            }
            return ok(nowCollected);
        });
        api("Taobao/IsBind", (req, user) -> user == null ? fail("请先登录") : ok(sq(user.taobaoBound, "")));
        api("Taobao/BindLink", (req, user) -> user == null ? fail("请先登录")
                : ok(sq(false, url() + "tb/bind?token=" + user.token)));
        server.createContext("/tb/bind", exchange -> {
            Account user = tokens.get(str(parse(exchange), "token"));
            if (user != null) {
                user.taobaoBound = true;
            }
            send(exchange, "text/html", user != null ? "淘宝授权成功" : "授权失败");
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Server stand-in at " + server.url());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last SMS code "sent" to the phone, as the console shows it.
     */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private void api(String path, Api api) {
        server.createContext("/api/" + path, exchange -> {
            JsonObject req = parse(exchange);
            Account user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            send(exchange, "application/json; charset=utf-8", new Gson().toJson(api.handle(req, user)));
        });
    }

    /**
     * The query, form or JSON body's parameters, as one JSON object.
     */
    private static JsonObject parse(HttpExchange exchange) throws IOException {
        JsonObject req = new JsonObject();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form")
                ? body : "";
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                req.add(e.getKey(), e.getValue());
            }
        }
        return req;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> ok(Object data) {
        return answer(1, "成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return answer(0, msg, null);
    }

    private Map<String, Object> needsCode(Account account) {
        return account == null ? fail("该账号未注册") : ok(String.valueOf(account.needsCode));
    }

    private Map<String, Object> login(Account account, String password, String code) {
        if (account == null) {
            return fail("该账号未注册");
        }
        if (account.needsCode && !useCode(account.phone, code)) {
            return fail("验证码错误");
        }
        if (!account.password.equals(password)) {
            account.needsCode = true;
            return fail("密码错误");
        }
        account.needsCode = false;
        return ok(newToken(account));
    }

    private Map<String, Object> sendCodeTo(Account account) {
        return account == null ? fail("该账号未注册") : sendCode(account.phone);
    }

    private Map<String, Object> sendCode(String phone) {
        if (phone.isEmpty()) {
            return fail("手机号码不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return ok("");
    }

    /**
     * True when the code is the one last sent to the phone; a code is used once.
     */
    private boolean useCode(String phone, String code) {
        return !code.isEmpty() && codes.remove(phone, code);
    }

    private Map<String, Object> register(Map<String, Account> accounts, String phone, String code, String password,
                                         String inviter, String name) {
        if (!useCode(phone, code)) {
            return fail("验证码错误");
        }
        if (accounts.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        Account account = new Account();
        account.phone = phone;
        account.password = password;
        account.inviter = inviter;
        account.name = name;
        account.merchant = accounts == merchants;
        accounts.put(phone, account);
        return ok("");
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        account.token = token;
        return token;
    }

    private static String collectKey(Account user, JsonObject req) {
        return (user.merchant ? "b" : "c") + user.phone + "/" + str(req, "goodsType") + "/" + str(req, "goodsId");
    }

    private static Map<String, Object> sq(boolean bound, String url) {
        Map<String, Object> sq = new LinkedHashMap<>();
        sq.put("IsKeepOnRecord", bound);
        sq.put("url", url);
        return sq;
    }
}
