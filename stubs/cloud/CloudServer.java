package cloud;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud server at http://app.api.example/ (which can't be had here): a small HTTP
 * server on 127.0.0.1 that the app reaches through the JVM's http.proxyHost/http.proxyPort. It
 * answers the account calls (user/..., one path per UserApi call) in the envelope
 * {"ret", "msg", "data" | "list"}, ret 1 being success, and keeps its users in memory by e-mail:
 * login takes the MD5 of the password, register and the reset take it plain; each user has a uuid
 * that later calls send in the "uuid" header; "forgetPassword" mails (keeps in mailbox) a code
 * that modifyPassword needs; the third-party sign-ins log in the user of a provider's token, and
 * web/<name> is a provider's sign-in page that ends in the app's gohome link. app/appNewVersion
 * serves the published release to an install with an older version code, app/getParameter the
 * app's settings (parameters). Other paths can be added to routes; a path without one answers
 * with its file under WWW (the third-party icons img/login_<name>.png, the privacy policy and
 * user guide pages), if there is one. Every request is logged.
 * Run: java -cp target/classes:<gson jar> cloud.CloudServer [port]   (default 18080)
 * from the project's folder.
 */
public class CloudServer {
    public static final int PORT = 18080;
    static final String[] PROVIDERS = {"google", "facebook", "wechat", "QQ", "weibo"};
    /** The files it serves: the folder beside this source, relative to the project's folder. */
    static final Path WWW = Paths.get("stubs", "cloud", "www");

    /** What a route is given: the request's headers, its JSON body and its query. */
    public static final class Call {
        public final Headers headers;
        public final Map<String, Object> body;
        public final Map<String, String> query;

        Call(Headers headers, Map<String, Object> body, Map<String, String> query) {
            this.headers = headers;
            this.body = body;
            this.query = query;
        }

        public String get(String key) {
            Object value = body.get(key);
            return value == null ? "" : value.toString();
        }
    }

    /** A path's answer: a map sent as JSON, or an exampleapp:// link the page redirects to. */
    public interface Route {
        Object answer(Call call);
    }

    static final class User {
        final String email;
        final String uuid = UUID.randomUUID().toString();
        String passwordMd5;

        User(String email) {
            this.email = email;
        }
    }

    public final Map<String, Route> routes = new HashMap<>();
    /** The app's settings that app/getParameter serves. */
    public final Map<String, String> parameters = new LinkedHashMap<>();
    /** The newest release of the app (publish), or null. */
    volatile Map<String, Object> release;
    /** The paths asked for, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> mailbox = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public CloudServer() {
        routes.put("/user/register", this::register);
        routes.put("/user/login", this::login);
        routes.put("/user/forgetPassword", this::forgetPassword);
        routes.put("/user/modifyPassword", this::modifyPassword);
        routes.put("/user/getUserInfo", this::getUserInfo);
        routes.put("/user/fetchThirdPartyInterfaces", this::fetchThirdPartyInterfaces);
        routes.put("/user/googleLogin", call -> tokenLogin("google", call.get("authToken")));
        routes.put("/user/wechatLogin", call -> tokenLogin("wechat", call.get("code")));
        routes.put("/user/qqLogin", call -> tokenLogin("QQ", call.get("openId")));
        routes.put("/user/weiboLogin", call -> tokenLogin("weibo", call.get("accessToken")));
        routes.put("/user/logout", call -> reply(1, "ok"));
        routes.put("/web/facebook", call -> webSignIn("facebook", call));
        routes.put("/web/google", call -> webSignIn("google", call));
        routes.put("/app/appNewVersion", this::appNewVersion);
        routes.put("/app/getParameter", this::getParameter);
        parameters.put("privacyPolicyUrl", "http://app.api.example/privacy-policy.html");
        parameters.put("userManualUrl", "http://app.api.example/user-manual.html");
    }

    /**
     * Publishes a release, one that may be ignored: installs with a lower version code are
     * offered it from now on.
     */
    public void publish(String version, int code, String size, String description, int forceUpdate) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", version);
        data.put("code", code);
        data.put("size", size);
        data.put("description", description);
        data.put("url", "http://app.api.example/apk/cacagoo-" + version + ".apk");
        data.put("apkName", "cacagoo-" + version + ".apk");
        data.put("forceUpdate", forceUpdate);
        data.put("ignoreShow", true);
        release = data;
    }

    public static void main(String[] args) throws IOException {
        new CloudServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        log("listening on 127.0.0.1:" + port + " for http://app.api.example/");
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** The last mail sent to an address, or null. */
    public String lastMail(String email) {
        return mailbox.get(email);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Map<String, Object> body = null;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            log(path + ": body is not JSON: " + e);
        }
        Route route = routes.get(path);
        Path file = WWW.resolve(path.substring(1)).normalize();
        Object answer;
        if (route == null) {
            answer = Files.isRegularFile(file) ? file : null;
        } else if (path.startsWith("/user/") && !checkHeaders(exchange.getRequestHeaders())) {
            answer = reply(1009, "Bad request headers");
        } else {
            answer = route.answer(new Call(exchange.getRequestHeaders(), body == null ? new HashMap<>() : body, query));
        }
        log(exchange.getRequestMethod() + " " + path + " " + (body == null ? "" : body) + " -> " + answer);
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else if (answer instanceof String) {
            exchange.getResponseHeaders().set("Location", (String) answer);
            exchange.sendResponseHeaders(302, -1);
        } else if (answer instanceof Path) {
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** The app's account headers (helper.AppUtils.buildRequestHeaders): app id 3 and a JSON body. */
    static boolean checkHeaders(Headers headers) {
        return "3".equals(headers.getFirst("appid")) && String.valueOf(headers.getFirst("Content-Type")).startsWith("application/json");
    }

    Object register(Call call) {
        String email = call.get("email");
        String password = call.get("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+") || password.length() < 6 || password.length() > 20) {
            return reply(1009, "Invalid e-mail or password");
        }
        User user = new User(email);
        if (users.putIfAbsent(email, user) != null) {
            return reply(1007, "This e-mail is already registered");
        }
        user.passwordMd5 = md5(password);
        return userReply(user);
    }

    Object login(Call call) {
        User user = users.get(call.get("email"));
        if (user == null || user.passwordMd5 == null || !user.passwordMd5.equals(call.get("password"))) {
            return reply(1006, "Wrong e-mail or password");
        }
        return userReply(user);
    }

    Object forgetPassword(Call call) {
        String email = call.get("email");
        if (!users.containsKey(email)) {
            return reply(1002, "No account with this e-mail");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        mailbox.put(email, "Your verification code is " + code);
        return reply(1, "ok");
    }

    Object modifyPassword(Call call) {
        String email = call.get("email");
        String password = call.get("passwd");
        User user = users.get(email);
        if (!"2".equals(call.get("type")) || user == null || !call.get("valcode").equals(codes.get(email))) {
            return reply(1008, "Wrong verification code");
        }
        if (password.length() < 6 || password.length() > 20) {
            return reply(1009, "The password needs 6 to 20 characters");
        }
        codes.remove(email);
        user.passwordMd5 = md5(password);
        return reply(1, "ok");
    }

    Object getUserInfo(Call call) {
        String uuid = String.valueOf(call.headers.getFirst("uuid"));
        for (User user : users.values()) {
            if (user.uuid.equals(uuid)) {
                return userReply(user);
            }
        }
        return reply(1010, "Not signed in");
    }

    Object fetchThirdPartyInterfaces(Call call) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String name : PROVIDERS) {
            if (!name.equals(call.get("exclude"))) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("name", name);
                entry.put("url", routes.containsKey("/web/" + name) ? "http://app.api.example/web/" + name : "");
                entry.put("img", "/img/login_" + name.toLowerCase() + ".png");
                list.add(entry);
            }
        }
        Map<String, Object> reply = reply(1, "ok");
        reply.put("list", list);
        return reply;
    }

    /** A provider's token (or code) stands for one account there; it signs in its user here. */
    Object tokenLogin(String provider, String token) {
        if (token.isEmpty()) {
            return reply(1009, "No " + provider + " token");
        }
        return reply(1, providerUser(provider, token).uuid);
    }

    /** The provider's page: the account given as ?email= signs in, else the page closes with an error. */
    Object webSignIn(String provider, Call call) {
        String account = call.query.get("email");
        if (account == null || account.isEmpty()) {
            return "exampleapp://app.example/close?email=" + provider + "%20sign-in%20failed";
        }
        return "exampleapp://app.example/gohome?email=" + providerUser(provider, account).uuid;
    }

    /** The release, when the app (appName, installed version code) is older than it. */
    Object appNewVersion(Call call) {
        Map<String, Object> newest = release;
        if (call.get("appName").isEmpty() || !call.get("code").matches("\\d+")) {
            return reply(1009, "No app name or version code");
        }
        if (newest == null || ((Number) newest.get("code")).intValue() <= Integer.parseInt(call.get("code"))) {
            return reply(0, "latest");
        }
        Map<String, Object> reply = reply(1, "ok");
        reply.put("data", newest);
        return reply;
    }

    Object getParameter(Call call) {
        String appName = call.query.get("appName");
        if (appName == null || appName.isEmpty()) {
            return reply(1009, "No app name");
        }
        Map<String, Object> reply = reply(1, "ok");
        reply.put("data", new LinkedHashMap<>(parameters));
        return reply;
    }

    User providerUser(String provider, String account) {
        String key = provider + ":" + account;
        users.putIfAbsent(key, new User(key));
        return users.get(key);
    }

    Map<String, Object> userReply(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", user.email);
        data.put("email", user.email);
        data.put("uuid", user.uuid);
        Map<String, Object> reply = reply(1, "ok");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> reply(int ret, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("msg", msg);
        return reply;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String line) {
        System.out.println("[cloud] " + line);
    }
}
