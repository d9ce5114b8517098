// Stand-in back-end for the app (not the real one): one HTTP server on one port answers every path the
// models call under /api/v1 of all four base URLs (ReqUrls), with in-memory state loaded from a seed file.
// Business errors are HTTP 200 with success false, errorMessage and errorCode; SMS codes go to the log.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    static final long DAY = 24L * 3600 * 1000;
    static final String[] CURRENCIES = {"CNY", "AUD", "USD", "JPY"};
    static final Pattern PROJECT_PATH = Pattern.compile("/(project|projectNews)/(\\d+)/(\\w+)");

    /** Business error: answered as HTTP 200 with success false. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    static class User {
        String phone, password, payPsw, realName, identityNo, email, nickName;
        BigDecimal jrb = BigDecimal.ZERO;
        Map<String, BigDecimal> accounts = new HashMap<>();
        List<JsonObject> cards = new ArrayList<>();
        List<JsonObject> bills = new ArrayList<>();
        Set<Integer> favourites = new LinkedHashSet<>(), purchased = new LinkedHashSet<>();
        BigDecimal balance(String cur) { BigDecimal b = accounts.get(cur); return b == null ? BigDecimal.ZERO : b; }
    }

    static class Inv {
        int id, projectId, clickNo;
        String phone, status = "HOLD_IN";
        BigDecimal amount, original, returned = BigDecimal.ZERO, transferAmount, transferPrice;
        long date, transferDate;
        List<JsonObject> transferList = new ArrayList<>();
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final String seedText;
    final HttpServer http;
    final String base;
    /** Last SMS code per phone; a plain JDK map so a test in another class loader can read it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    Map<String, User> users;
    Map<String, String> tokens;
    Map<String, JsonObject> pending;
    Map<String, String> cardBins;
    Set<String> livePhones;
    List<JsonObject> projects, videoBlocks, lives, ppts, comments;
    List<Inv> investments;
    JsonObject seed;
    int nextId;

    public Server(int port, String seedText) throws IOException {
        this.seedText = seedText;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; }));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        Server server = new Server(port, new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        server.start();
        System.out.println("[server] listening on " + server.baseUrl() + " (seed " + seed + ")");
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    public String baseUrl() { return base; }

    public String lastSmsCode(String phone) { return smsCodes.get(phone); }

    /** Sets a flag of the version info (isUseDemo: the splash opens the demo app; force: the update is forced). */
    public synchronized void versionInfo(String key, boolean on) { seed.getAsJsonObject("version").addProperty(key, on); }

    // ------------------------------------------------------------------ state

    /** Loads (again) the seed: every catalogue, user and investment goes back to its first state. */
    public synchronized void reset() {
        seed = JsonParser.parseString(seedText.replace("{base}", base)).getAsJsonObject();
        users = new LinkedHashMap<>();
        tokens = new HashMap<>();
        pending = new HashMap<>();
        smsCodes.clear();
        nextId = 1000;
        long now = System.currentTimeMillis();
        cardBins = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cardBins").entrySet()) cardBins.put(e.getKey(), e.getValue().getAsString());
        livePhones = new LinkedHashSet<>();
        for (JsonElement e : seed.getAsJsonArray("livePhones")) livePhones.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.phone = s(o, "phone"); u.password = s(o, "password"); u.payPsw = s(o, "payPsw");
            u.realName = s(o, "realName"); u.identityNo = s(o, "identityNo"); u.email = s(o, "email"); u.nickName = s(o, "nickName");
            u.jrb = d(o, "jrb");
            for (String c : CURRENCIES) u.accounts.put(c, o.has("accounts") ? d(o.getAsJsonObject("accounts"), c) : BigDecimal.ZERO);
            if (o.has("cards")) for (JsonElement c : o.getAsJsonArray("cards")) u.cards.add(c.getAsJsonObject());
            if (o.has("bills")) for (JsonElement c : o.getAsJsonArray("bills")) u.bills.add(c.getAsJsonObject().deepCopy());
            if (o.has("favourites")) for (JsonElement c : o.getAsJsonArray("favourites")) u.favourites.add(c.getAsInt());
            if (o.has("purchased")) for (JsonElement c : o.getAsJsonArray("purchased")) u.purchased.add(c.getAsInt());
            users.put(u.phone, u);
        }
        projects = list(seed, "projects");
        for (JsonObject p : projects) {
            long online = now - p.get("onlineDaysAgo").getAsLong() * DAY;
            p.addProperty("onLineTime", online);
            p.addProperty("revenueStartDate", online + 10 * DAY);
            p.addProperty("returnedExpectDate", online + 10 * DAY + p.get("cycleDays").getAsLong() * DAY);
        }
        videoBlocks = list(seed, "videoBlocks");
        lives = list(seed, "lives");
        for (JsonObject l : lives) l.addProperty("startTime", now - l.get("startedHoursAgo").getAsLong() * 3600 * 1000);
        ppts = list(seed, "ppts");
        comments = list(seed, "comments");
        for (JsonObject c : comments) c.addProperty("createTime", now - c.get("hoursAgo").getAsLong() * 3600 * 1000);
        investments = new ArrayList<>();
        for (JsonObject o : list(seed, "investments")) {
            Inv inv = new Inv();
            inv.id = o.get("id").getAsInt(); inv.phone = s(o, "phone"); inv.projectId = o.get("projectId").getAsInt();
            inv.amount = inv.original = d(o, "amount");
            inv.date = now - o.get("daysAgo").getAsLong() * DAY;
            if (o.has("status")) inv.status = s(o, "status");
            if (o.has("returned")) inv.returned = d(o, "returned");
            if (o.has("transfer")) {
                JsonObject t = o.getAsJsonObject("transfer");
                inv.status = "TRANSFERING"; inv.transferAmount = d(t, "amount"); inv.transferPrice = d(t, "price");
                inv.transferDate = now - DAY; inv.clickNo = t.has("clickNo") ? t.get("clickNo").getAsInt() : 0;
            }
            investments.add(inv);
            nextId = Math.max(nextId, inv.id + 1);
        }
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    static BigDecimal d(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsBigDecimal() : BigDecimal.ZERO; }

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o.has(k)) c.add(k, o.get(k));
        return c;
    }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    void sms(String phone, String why) {
        String c = code(6);
        smsCodes.put(phone, c);
        System.out.println("[server] SMS to " + phone + " (" + why + "): code " + c);
    }

    /** Whether the code is the last one sent to the phone; a matching code is used up. */
    boolean takeSms(String phone, String code) {
        String sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    void checkSms(String phone, String code) {
        if (empty(code)) throw new Fail("CODE_EMPTY", "请输入验证码");
        if (!takeSms(phone, code)) throw new Fail("CODE_ERROR", "验证码错误");
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static boolean isPhone(String s) { return s != null && s.matches("1\\d{10}"); }

    static String mask(String phone) { return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone; }

    BigDecimal amount(Map<String, String> p, String key) {
        try {
            BigDecimal a = new BigDecimal(p.get(key).trim());
            if (a.signum() <= 0) throw new NumberFormatException();
            return a;
        } catch (RuntimeException e) {
            throw new Fail("AMOUNT_ERROR", "金额不正确");
        }
    }

    static String cur(Map<String, String> p) {
        String c = p.get("currencyUnit");
        return empty(c) ? "CNY" : c;
    }

    void checkPayPsw(User u, String payPassword) {
        if (u.payPsw == null) throw new Fail("PAY_PASSWORD_NOT_SET", "请先设置交易密码");
        if (!u.payPsw.equals(payPassword)) throw new Fail("PAY_PASSWORD_ERROR", "交易密码错误");
    }

    /** Takes an amount from the user's balance in a currency, which must cover it. */
    static void debit(User u, String cur, BigDecimal amount) {
        if (amount.compareTo(u.balance(cur)) > 0) throw new Fail("BALANCE_NOT_ENOUGH", "可用余额不足");
        u.accounts.put(cur, u.balance(cur).subtract(amount));
    }

    void bill(User u, String cur, String type, String status, BigDecimal amount) {
        JsonObject b = obj("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "status", status,
                "successAmount", "SUCCESS".equals(status) ? amount : BigDecimal.ZERO, "payAmount", amount,
                "productCode", type, "currencyUnit", cur);
        u.bills.add(0, b);
    }

    JsonObject project(int id) {
        for (JsonObject p : projects) if (p.get("id").getAsInt() == id) return p;
        throw new Fail("PROJECT_NOT_FOUND", "项目不存在");
    }

    Inv inv(String id) {
        try {
            int i = Integer.parseInt(id.trim());
            for (Inv v : investments) if (v.id == i) return v;
        } catch (RuntimeException ignored) {
        }
        throw new Fail("INVESTMENT_NOT_FOUND", "投资记录不存在");
    }

    Inv mine(User u, String id) {
        Inv v = inv(id);
        if (!v.phone.equals(u.phone)) throw new Fail("INVESTMENT_NOT_FOUND", "投资记录不存在");
        return v;
    }

    static int intParam(Map<String, String> p, String key, int dflt) {
        try { return Integer.parseInt(p.get(key).trim()); } catch (RuntimeException e) { return dflt; }
    }

    <T> JsonObject page(List<T> all, Map<String, String> p, String pageKey, String listKey) {
        int size = Math.max(1, intParam(p, "pageSize", 10)), no = Math.max(1, intParam(p, pageKey, 1));
        List<T> part = all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size));
        return obj("totalRow", all.size(), "totalPage", (all.size() + size - 1) / size, listKey, part);
    }

    /** Expected revenue of an amount over the project's cycle at a yearly rate. */
    BigDecimal revenue(JsonObject project, BigDecimal amount, String rateKey) {
        return amount.multiply(d(project, rateKey)).multiply(BigDecimal.valueOf(project.get("cycleDays").getAsLong()))
                .divide(BigDecimal.valueOf(365), 2, RoundingMode.HALF_UP);
    }

    String projectStatus(Inv v) { return s(project(v.projectId), "projectState"); }

    /** Investment state as the lists filter it: projects paid back make their investments BACKED. */
    String status(Inv v) {
        if ("ALL_BACK".equals(projectStatus(v)) && ("HOLD_IN".equals(v.status) || "PART_BACK".equals(v.status))) return "BACKED";
        return v.status;
    }

    BigDecimal hold(Inv v) { return "TRANSFERING".equals(v.status) ? v.amount.subtract(v.transferAmount) : v.amount; }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) { send(ex, 200, "image/png", png(path)); return; }
            if (path.startsWith("/download/")) { send(ex, 200, "application/octet-stream", "stand-in package".getBytes(StandardCharsets.UTF_8)); return; }
            if (path.startsWith("/page/") || path.startsWith("/api/v1/static/")) {
                StringBuilder html = new StringBuilder("<html><body><h3>" + path + "</h3>");
                if (path.endsWith("/que.html")) { // the common questions, from the FAQ
                    synchronized (this) {
                        for (JsonElement q : seed.getAsJsonObject("faq").getAsJsonArray("COMMON"))
                            html.append("<p><b>").append(s(q.getAsJsonObject(), "question")).append("</b><br>").append(s(q.getAsJsonObject(), "answer")).append("</p>");
                    }
                }
                send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith("/api/v1/")) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
            else if (type != null && type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            String token = ex.getRequestHeaders().getFirst("token");
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            String newToken = null;
            synchronized (this) {
                try {
                    Object data = route(ex.getRequestMethod(), path.substring("/api/v1".length()), p, token);
                    if (data instanceof JsonObject && ((JsonObject) data).has("token") && path.endsWith("/user/login")) newToken = s((JsonObject) data, "token");
                    if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                } catch (Fail f) {
                    reply.addProperty("success", false);
                    reply.addProperty("errorMessage", f.getMessage());
                    reply.addProperty("errorCode", f.code);
                }
            }
            if (newToken != null) ex.getResponseHeaders().add("token", newToken);
            System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> " + (reply.get("success").getAsBoolean() ? "ok" : reply.get("errorCode").getAsString()));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            if (t instanceof NotFound) System.out.println("[server] no such endpoint: " + t.getMessage());
            else t.printStackTrace();
            send(ex, t instanceof NotFound ? 404 : 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    static class NotFound extends RuntimeException {
        NotFound(String m) { super(m); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(pair, "UTF-8"), "");
            else into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** A small one-colour PNG whose colour follows the file name, for every image URL the server hands out. */
    static byte[] png(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (name.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    User user(String token) {
        String phone = token == null ? null : tokens.get(token);
        User u = phone == null ? null : users.get(phone);
        if (u == null) throw new Fail("TOKEN_INVALID", "登录已失效，请重新登录");
        return u;
    }

    Object route(String method, String path, Map<String, String> p, String token) {
        Matcher m = PROJECT_PATH.matcher(path);
        if (m.matches()) return projectRoute(Integer.parseInt(m.group(2)), m.group(3), p, token);
        switch (path) {
            // ---------------------------------------------------------- users
            case "/sendSmsCaptcha": {
                String phone = p.get("phone");
                if (!isPhone(phone)) throw new Fail("PHONE_ERROR", "手机号格式不正确");
                sms(phone, "captcha");
                return null;
            }
            case "/user/register": {
                String phone = p.get("phone"), pwd = p.get("password");
                if (!isPhone(phone)) throw new Fail("PHONE_ERROR", "手机号格式不正确");
                if (users.containsKey(phone)) throw new Fail("PHONE_EXISTS", "该手机号已注册");
                if (pwd == null || pwd.length() < 6) throw new Fail("PASSWORD_ERROR", "密码至少6位");
                checkSms(phone, p.get("code"));
                User u = new User();
                u.phone = phone; u.password = pwd;
                for (String c : CURRENCIES) u.accounts.put(c, BigDecimal.ZERO);
                users.put(phone, u);
                return obj("phone", phone);
            }
            case "/user/login": {
                String id = p.get("usernameOrPhoneOrEmail");
                User u = null;
                for (User x : users.values()) if (id != null && (id.equals(x.phone) || id.equals(x.email) || id.equals(x.nickName))) u = x;
                if (u == null) throw new Fail("USER_NOT_FOUND", "用户不存在");
                if (!u.password.equals(p.get("password"))) throw new Fail("PASSWORD_ERROR", "用户名或密码错误");
                String t = "T" + code(6) + Long.toHexString(System.nanoTime());
                tokens.put(t, u.phone);
                return obj("payPsw", u.payPsw != null, "isRealNameAuth", u.realName != null, "token", t);
            }
            case "/user/logout":
                user(token);
                tokens.remove(token);
                return null;
            case "/user/forgetPassword": {
                String phone = p.get("phone"), pwd = p.get("newPsw");
                User u = users.get(phone);
                if (u == null) throw new Fail("USER_NOT_FOUND", "该手机号未注册");
                if (pwd == null || pwd.length() < 6) throw new Fail("PASSWORD_ERROR", "密码至少6位");
                checkSms(phone, p.get("code"));
                u.password = pwd;
                return null;
            }
            case "/user/info": {
                User u = user(token);
                return obj("realName", u.realName, "identityNo", u.identityNo, "phone", u.phone, "email", u.email,
                        "nickName", u.nickName, "payPsw", u.payPsw != null, "isRealNameAuth", u.realName != null);
            }
            case "/user/updateInfo": {
                User u = user(token);
                String email = p.get("email"), phone = p.get("phone"), nick = p.containsKey("nickName") ? p.get("nickName") : p.get("nickname");
                if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("EMAIL_ERROR", "邮箱格式不正确");
                if (phone != null && !phone.equals(u.phone)) throw new Fail("PHONE_ERROR", "请通过更换手机号修改手机号");
                if (nick != null && empty(nick)) throw new Fail("NICKNAME_ERROR", "昵称不能为空");
                if (email != null) u.email = email;
                if (nick != null) u.nickName = nick.trim();
                return null;
            }
            case "/user/verifyID": {
                User u = user(token);
                String name = p.get("realName"), card = p.get("cardNo"), phone = p.get("phone");
                if (u.realName != null) throw new Fail("ALREADY_VERIFIED", "已完成实名认证");
                if (empty(name)) throw new Fail("NAME_ERROR", "请输入真实姓名");
                if (card == null || !card.matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail("ID_CARD_ERROR", "身份证号不正确");
                checkSms(phone, p.get("code"));
                u.realName = name.trim(); u.identityNo = card.toUpperCase();
                return null;
            }
            case "/user/updatePassword": {
                User u = user(token);
                if (!u.password.equals(p.get("oldPsw"))) throw new Fail("PASSWORD_ERROR", "原密码错误");
                String pwd = p.get("newPsw");
                if (pwd == null || pwd.length() < 6) throw new Fail("PASSWORD_ERROR", "密码至少6位");
                u.password = pwd;
                return null;
            }
            case "/user/setPayPsw": {
                User u = user(token);
                if (u.payPsw != null) throw new Fail("PAY_PASSWORD_EXISTS", "交易密码已设置");
                String pwd = p.get("payPsw");
                if (pwd == null || !pwd.matches("\\d{6}")) throw new Fail("PAY_PASSWORD_FORMAT", "交易密码为6位数字");
                u.payPsw = pwd;
                return null;
            }
            case "/user/updatePayPsw": {
                User u = user(token);
                checkPayPsw(u, p.get("oldPayPsw"));
                String pwd = p.get("newPayPsw");
                if (pwd == null || !pwd.matches("\\d{6}")) throw new Fail("PAY_PASSWORD_FORMAT", "交易密码为6位数字");
                u.payPsw = pwd;
                return null;
            }
            case "/user/updatePhone": {
                User u = user(token);
                String phone = p.get("newPhone");
                if (!u.password.equals(p.get("loginPsw"))) throw new Fail("PASSWORD_ERROR", "登录密码错误");
                if (!isPhone(phone)) throw new Fail("PHONE_ERROR", "手机号格式不正确");
                if (users.containsKey(phone)) throw new Fail("PHONE_EXISTS", "该手机号已注册");
                checkSms(phone, p.get("code"));
                users.remove(u.phone);
                for (Inv v : investments) if (v.phone.equals(u.phone)) v.phone = phone;
                for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(u.phone)) e.setValue(phone);
                if (livePhones.remove(u.phone)) livePhones.add(phone);
                for (JsonObject l : lives) if (u.phone.equals(s(l, "anchorPhone"))) l.addProperty("anchorPhone", phone);
                u.phone = phone;
                users.put(phone, u);
                return null;
            }
            case "/version/newVersion":
                return seed.getAsJsonObject("version");
            // ---------------------------------------------------------- money
            case "/my/account": {
                User u = user(token);
                String c = cur(p);
                int no = 0;
                BigDecimal total = BigDecimal.ZERO, min = BigDecimal.ZERO, max = BigDecimal.ZERO;
                for (Inv v : investments) {
                    JsonObject pr = project(v.projectId);
                    if (!v.phone.equals(u.phone) || !c.equals(s(pr, "currencyUnit")) || v.amount.signum() == 0 || "BACKED".equals(status(v))) continue;
                    no++;
                    total = total.add(v.amount);
                    min = min.add(revenue(pr, v.amount, "rateMin"));
                    max = max.add(revenue(pr, v.amount, "rateMax"));
                }
                return obj("investNo", no, "investTotalAmount", total, "minTotalRevenue", min, "maxTotalRevenue", max,
                        "totalAssets", total.add(u.balance(c)), "amount", u.balance(c), "jrb", u.jrb);
            }
            case "/bankcard/queryCardBin":
                return obj("bankName", bankName(p.get("cardNo")), "cardNo", p.get("cardNo"));
            case "/bankcard/bind": {
                User u = user(token);
                if (u.realName == null) throw new Fail("NOT_VERIFIED", "请先完成实名认证");
                String no = p.get("cardNo"), phone = p.get("phone"), bank = bankName(no);
                if (!isPhone(phone)) throw new Fail("PHONE_ERROR", "预留手机号格式不正确");
                for (JsonObject c : u.cards) if (no.equals(s(c, "bankcardNo"))) throw new Fail("CARD_BOUND", "该银行卡已绑定");
                String t = "B" + code(10);
                pending.put(t, obj("kind", "bind", "user", u.phone, "cardNo", no, "bank", bank, "phone", phone));
                sms(phone, "bind card");
                return obj("retCode", "1000", "retMsg", "验证码已发送", "token", t, "transNo", "N" + code(12));
            }
            case "/bankcard/bindConfirm": {
                User u = user(token);
                JsonObject b = pending.get(p.get("token"));
                if (b == null || !"bind".equals(s(b, "kind")) || !u.phone.equals(s(b, "user"))) return obj("retCode", "2001", "retMsg", "绑卡请求已失效");
                if (!takeSms(s(b, "phone"), p.get("verifyCode"))) return obj("retCode", "2002", "retMsg", "验证码错误");
                pending.remove(p.get("token"));
                JsonObject card = obj("authCode", "AC" + code(8), "bankcardNo", s(b, "cardNo"), "bankcardName", s(b, "bank"), "phone", s(b, "phone"));
                u.cards.add(card);
                return obj("retCode", "1000", "retMsg", "绑卡成功", "token", p.get("token"));
            }
            case "/bankcard/unbind": {
                User u = user(token);
                u.cards.remove(card(u, p.get("authCode")));
                return null;
            }
            case "/bankcard/myCard": {
                User u = user(token);
                JsonArray a = new JsonArray();
                for (JsonObject c : u.cards) a.add(copy(c, "authCode", "bankcardNo", "bankcardName"));
                return a;
            }
            case "/bankcard/companyAccount":
                return seed.getAsJsonObject("companyAccount");
            case "/account/onlineRecharge":
            case "/account/bindAndOnlineRecharge": {
                User u = user(token);
                JsonObject card;
                if (path.endsWith("/onlineRecharge")) card = card(u, p.get("authCode"));
                else {
                    if (u.realName == null) throw new Fail("NOT_VERIFIED", "请先完成实名认证");
                    String phone = p.get("phone");
                    if (!isPhone(phone)) throw new Fail("PHONE_ERROR", "预留手机号格式不正确");
                    card = obj("authCode", "AC" + code(8), "bankcardNo", p.get("cardNo"), "bankcardName", bankName(p.get("cardNo")), "phone", phone);
                }
                BigDecimal amount = amount(p, "amount");
                if (u.payPsw == null) throw new Fail("PAY_PASSWORD_NOT_SET", "请先设置交易密码");
                String t = "R" + code(10), no = "N" + code(12);
                pending.put(t, obj("kind", "recharge", "user", u.phone, "transNo", no, "amount", amount, "currencyUnit", cur(p), "card", card));
                sms(s(card, "phone") == null ? u.phone : s(card, "phone"), "recharge");
                return obj("retCode", "1000", "retMsg", "验证码已发送", "token", t, "transNo", no);
            }
            case "/account/onlineRechargeConfirm": {
                User u = user(token);
                JsonObject r = pending.get(p.get("token"));
                if (r == null || !"recharge".equals(s(r, "kind")) || !u.phone.equals(s(r, "user")) || !s(r, "transNo").equals(p.get("transNo")))
                    return obj("retCode", "2001", "retMsg", "充值请求已失效");
                if (d(r, "amount").compareTo(amount(p, "amount")) != 0) return obj("retCode", "2003", "retMsg", "金额与申请不符");
                checkPayPsw(u, p.get("payPassword"));
                JsonObject card = r.getAsJsonObject("card");
                if (!takeSms(s(card, "phone") == null ? u.phone : s(card, "phone"), p.get("verifyCode"))) return obj("retCode", "2002", "retMsg", "验证码错误");
                pending.remove(p.get("token"));
                if (!u.cards.contains(card)) u.cards.add(card);
                String c = s(r, "currencyUnit");
                u.accounts.put(c, u.balance(c).add(d(r, "amount")));
                bill(u, c, "RECHARGE", "SUCCESS", d(r, "amount"));
                return obj("retCode", "1000", "retMsg", "充值成功", "transNo", s(r, "transNo"));
            }
            case "/account/onlineWithdrawals": {
                User u = user(token);
                card(u, p.get("authCode"));
                BigDecimal amount = amount(p, "amount");
                checkPayPsw(u, p.get("payPassword"));
                String c = cur(p);
                debit(u, c, amount);
                bill(u, c, "WITHDRAWALS", "SUCCESS", amount.negate());
                return obj("retCode", "1000", "retMsg", "提现成功", "transNo", "N" + code(12));
            }
            case "/account/underLineRecharge":
            case "/recharge": {
                User u = user(token);
                BigDecimal amount = amount(p, "amount");
                bill(u, cur(p), "RECHARGE", "PROCESSING", amount);
                return seed.getAsJsonObject("companyAccount");
            }
            case "/account/underLineWithdrawals":
            case "/withdrawals": {
                User u = user(token);
                BigDecimal amount = amount(p, "amount");
                if (p.containsKey("payPassword")) checkPayPsw(u, p.get("payPassword"));
                String c = cur(p);
                debit(u, c, amount);
                bill(u, c, "WITHDRAWALS", "PROCESSING", amount.negate());
                return null;
            }
            case "/bill/getMyBill":
            case "/account/details":
            case "/accountDetail/list": {
                User u = user(token);
                List<JsonObject> mine = new ArrayList<>();
                // Each row carries the balance after it, walked back from today's: a recharge moves it once it succeeds, any other entry when made.
                BigDecimal after = u.balance(cur(p));
                for (JsonObject b : u.bills) if (cur(p).equals(s(b, "currencyUnit"))) {
                    JsonObject row = b.deepCopy();
                    row.addProperty("balance", after);
                    mine.add(row);
                    after = after.subtract(d(b, "RECHARGE".equals(s(b, "productCode")) ? "successAmount" : "payAmount"));
                }
                return page(mine, p, "pageNo", "list").get("list");
            }
            case "/accountDetail/info": {
                User u = user(token);
                String c = cur(p);
                Map<String, BigDecimal> sum = new HashMap<>();
                for (JsonObject b : u.bills)
                    if (c.equals(s(b, "currencyUnit")) && "SUCCESS".equals(s(b, "status"))) sum.merge(s(b, "productCode"), d(b, "successAmount").abs(), BigDecimal::add);
                BigDecimal zero = BigDecimal.ZERO;
                return obj("accountAmount", u.balance(c), "backAmount", sum.getOrDefault("RETURNED", zero), "withdrawAmount", sum.getOrDefault("WITHDRAWALS", zero),
                        "rechargeAmount", sum.getOrDefault("RECHARGE", zero), "revenueAmount", sum.getOrDefault("RETURNED", zero), "currencyUnit", c);
            }
            // ---------------------------------------------------------- investing
            case "/project/listProject": {
                String c = cur(p);
                List<JsonObject> rows = new ArrayList<>();
                int sell = 0, soldOut = 0, back = 0;
                for (JsonObject pr : projects) {
                    if (!c.equals(s(pr, "currencyUnit"))) continue;
                    String st = s(pr, "projectState");
                    if ("INVEST".equals(st)) sell++;
                    if ("SELL_OUT".equals(st)) soldOut++;
                    if ("ALL_BACK".equals(st)) back++;
                    if (p.get("state") == null || p.get("state").equals(st)) rows.add(projectRow(pr));
                }
                return obj("pageInfos", page(rows, p, "startPage", "list"), "sellCount", sell, "selloutCount", soldOut, "returnCount", back,
                        "currencyUnit", c, "state", p.get("state"), "allCount", rows.size(), "transferCount", listings(c).size());
            }
            case "/project/getLastProjectId": {
                int last = 0, lastTransfer = 0;
                for (JsonObject pr : projects) last = Math.max(last, pr.get("id").getAsInt());
                for (Inv v : listings(null)) lastTransfer = Math.max(lastTransfer, v.id);
                return obj("lastProjectId", last, "lastTransferId", lastTransfer);
            }
            case "/invest": {
                User u = user(token);
                JsonObject pr;
                try { pr = project(Integer.parseInt(p.get("projectId").trim())); } catch (NumberFormatException | NullPointerException e) { throw new Fail("PROJECT_NOT_FOUND", "项目不存在"); }
                String st = s(pr, "projectState"), c = s(pr, "currencyUnit");
                if (!"INVEST".equals(st) && !"RESERVE".equals(st)) throw new Fail("PROJECT_NOT_ON_SALE", "该项目当前不可投资");
                checkPayPsw(u, p.get("payPassword"));
                BigDecimal amount = amount(p, "investmentAmount"), left = d(pr, "available"), min = d(pr, "investmentAmountMin");
                BigDecimal limit = userLimit(u, pr);
                if (amount.compareTo(left) > 0) throw new Fail("AMOUNT_EXCEEDS_AVAILABLE", "投资金额超过项目剩余可投金额");
                if (amount.compareTo(min) < 0 && amount.compareTo(left) != 0) throw new Fail("AMOUNT_BELOW_MIN", "投资金额低于起投金额");
                if (amount.compareTo(limit) > 0) throw new Fail("AMOUNT_EXCEEDS_LIMIT", "投资金额超过个人限投金额");
                BigDecimal step = d(pr, "granularityAmount");
                if (step.signum() > 0 && amount.compareTo(left) != 0 && amount.remainder(step).signum() != 0) throw new Fail("AMOUNT_STEP_ERROR", "投资金额须为递增金额的整数倍");
                debit(u, c, amount);
                pr.addProperty("available", left.subtract(amount));
                if (left.subtract(amount).signum() == 0) pr.addProperty("projectState", "SELL_OUT");
                Inv v = new Inv();
                v.id = nextId++; v.phone = u.phone; v.projectId = pr.get("id").getAsInt(); v.amount = v.original = amount; v.date = System.currentTimeMillis();
                investments.add(v);
                bill(u, c, "INVEST", "SUCCESS", amount.negate());
                return v.id;
            }
            case "/investment/myInvestmentInfos":
                return myInvestments(user(token), p);
            case "/investment/myDetail":
                return myDetail(mine(user(token), p.get("investmentId")));
            case "/index/statistics": {
                String phone = token == null ? null : tokens.get(token);
                JsonObject out = new JsonObject();
                for (String c : CURRENCIES) out.add(c.toLowerCase(), statistics(c, phone));
                return out;
            }
            // ---------------------------------------------------------- transfers
            case "/transfer/info":
                return transferInfo(inv(p.get("investmentId")));
            case "/transfer/list": {
                String c = cur(p);
                List<JsonObject> rows = new ArrayList<>();
                for (Inv v : listings(c)) rows.add(transferInfo(v));
                int all = 0;
                for (JsonObject pr : projects) if (c.equals(s(pr, "currencyUnit"))) all++;
                return obj("pageInfos", page(rows, p, "startPage", "list"), "allCount", all, "transferCount", rows.size(), "currencyUnit", c);
            }
            case "/setTransfer": {
                User u = user(token);
                Inv v = mine(u, p.get("investmentId"));
                checkPayPsw(u, p.get("payPassword"));
                if (!"HOLD_IN".equals(status(v))) throw new Fail("NOT_TRANSFERABLE", "该投资当前不可转让");
                if (!"INVEST".equals(projectStatus(v))) throw new Fail("NOT_TRANSFERABLE", "项目投资中才可转让");
                BigDecimal amount = amount(p, "transferAmount"), price = amount(p, "transferPrice");
                if (amount.compareTo(v.amount) > 0) throw new Fail("TRANSFER_EXCEEDS_HOLDING", "转让金额超过持有金额");
                v.status = "TRANSFERING"; v.transferAmount = amount; v.transferPrice = price; v.transferDate = System.currentTimeMillis(); v.clickNo = 0;
                return new JsonObject();
            }
            case "/cancel": {
                User u = user(token);
                Inv v = mine(u, p.get("investmentId"));
                if (!"TRANSFERING".equals(v.status)) throw new Fail("NOT_TRANSFERING", "该投资不在转让中");
                v.status = "HOLD_IN"; v.transferAmount = null; v.transferPrice = null;
                return null;
            }
            case "/buyTransfer": {
                User u = user(token);
                Inv v = inv(p.get("investmentId"));
                if (!"TRANSFERING".equals(v.status)) throw new Fail("NOT_TRANSFERING", "该转让已结束");
                if (v.phone.equals(u.phone)) throw new Fail("OWN_TRANSFER", "不能购买自己的转让");
                checkPayPsw(u, p.get("payPassword"));
                BigDecimal paid = amount(p, "transferPrice");
                if (paid.compareTo(v.transferPrice) < 0) throw new Fail("PRICE_ERROR", "支付金额低于转让价格");
                String c = s(project(v.projectId), "currencyUnit");
                debit(u, c, v.transferPrice);
                User seller = users.get(v.phone);
                seller.accounts.put(c, seller.balance(c).add(v.transferPrice));
                bill(u, c, "ALIENEE", "SUCCESS", v.transferPrice.negate());
                bill(seller, c, "TRANSFER", "SUCCESS", v.transferPrice);
                Inv b = new Inv();
                b.id = nextId++; b.phone = u.phone; b.projectId = v.projectId; b.amount = b.original = v.transferAmount; b.date = System.currentTimeMillis();
                investments.add(b);
                v.transferList.add(transferRow(v, System.currentTimeMillis(), "ALLTRANSFER"));
                v.amount = v.amount.subtract(v.transferAmount);
                v.status = v.amount.signum() == 0 ? "ALLTRANSFER" : "HOLD_IN";
                v.transferAmount = null; v.transferPrice = null;
                return b.id;
            }
            default:
                return contentRoute(path, p, token);
        }
    }

    String bankName(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) throw new Fail("CARD_NO_ERROR", "银行卡号不正确");
        for (Map.Entry<String, String> e : cardBins.entrySet()) if (cardNo.startsWith(e.getKey())) return e.getValue();
        throw new Fail("CARD_NOT_SUPPORTED", "暂不支持该银行卡");
    }

    JsonObject card(User u, String authCode) {
        for (JsonObject c : u.cards) if (s(c, "authCode").equals(authCode)) return c;
        throw new Fail("CARD_NOT_FOUND", "银行卡不存在");
    }

    static int days(long since) { return (int) Math.max(0, (System.currentTimeMillis() - since) / DAY); }

    /** What one user may still put into a project: the project's per-user maximum less what the user holds in it. */
    BigDecimal userLimit(User u, JsonObject pr) {
        BigDecimal held = BigDecimal.ZERO;
        for (Inv v : investments) if (v.phone.equals(u.phone) && v.projectId == pr.get("id").getAsInt()) held = held.add(v.original);
        return d(pr, "investmentAmountMax").subtract(held).max(BigDecimal.ZERO);
    }

    List<Inv> listings(String currency) {
        List<Inv> l = new ArrayList<>();
        for (Inv v : investments)
            if ("TRANSFERING".equals(v.status) && (currency == null || currency.equals(s(project(v.projectId), "currencyUnit")))) l.add(v);
        Collections.reverse(l);
        return l;
    }

    JsonArray rates(JsonObject pr, String a, String b) {
        JsonArray r = new JsonArray();
        r.add(d(pr, a));
        r.add(d(pr, b));
        return r;
    }

    JsonObject projectRow(JsonObject pr) {
        JsonObject o = copy(pr, "id", "name", "currencyUnit", "projectState", "assetsType", "assetsRegion", "assetsSource", "assetsLatitude", "assetsLongitude",
                "revenueStartDateAlgorithm", "historyMonths", "investmentAmountMin", "onLineTime", "returnedExpectDate", "giveRate");
        o.add("annualizedRevenueRate", pr.get("rateMax"));
        o.add("annualizedRevenueRateExpectMin", pr.get("rateMin"));
        o.add("totalAvailableInvestmentAmount", pr.get("available"));
        o.add("expectRevenueDays", pr.get("cycleDays"));
        o.add("revenueDays", pr.get("cycleDays"));
        o.addProperty("returnedDate", "ALL_BACK".equals(s(pr, "projectState")) ? pr.get("returnedExpectDate").getAsLong() : 0);
        o.addProperty("transferMoney", 0);
        return o;
    }

    Object projectRoute(int id, String what, Map<String, String> p, String token) {
        JsonObject pr = project(id);
        switch (what) {
            case "investmentDetails": {
                JsonObject o = copy(pr, "id", "assetsRegion", "revenueStartDateAlgorithm", "returnedExpectDate", "assetsSource", "assetsCostPrice",
                        "assetsExpectPrice", "investmentAmountMin", "investmentAmountMax", "revenueStartDate", "revenueDistributionMode", "historyMonths",
                        "riskControlMeasures", "riskControlMeasuresUrl", "granularityAmount", "assetsType", "decorationCost", "rentAnnualized",
                        "projectState", "currencyUnit");
                o.add("projectName", pr.get("name"));
                o.add("annualizedRevenueRateExpectMin", pr.get("rateMin"));
                o.add("annualizedRevenueRateExpectMax", pr.get("rateMax"));
                o.add("totalAvailableInvestmentAmount", pr.get("available"));
                BigDecimal left = d(pr, "available"), min = d(pr, "investmentAmountMin");
                o.addProperty("investmentStartAmount", left.signum() > 0 && left.compareTo(min) < 0 ? left : min);
                o.addProperty("returnedLatestDate", pr.get("returnedExpectDate").getAsLong() + 30 * DAY);
                o.add("onlineDate", pr.get("onLineTime"));
                o.addProperty("recommendReasons", gson.toJson(pr.has("recommendReasons") ? pr.get("recommendReasons") : seed.get("defaultReasons")));
                o.addProperty("giveRateStep", pr.has("giveRateStep") ? gson.toJson(pr.get("giveRateStep")) : "{}");
                if (pr.has("giveRate")) {
                    o.add("giveRateMin", pr.getAsJsonArray("giveRate").get(0));
                    o.add("giveRateMax", pr.getAsJsonArray("giveRate").get(1));
                }
                o.addProperty("sellAmount", d(pr, "totalAmount").subtract(left));
                if (p.get("investmentId") != null) {
                    Inv v = inv(p.get("investmentId"));
                    o.addProperty("transferAmount", v.transferAmount == null ? hold(v) : v.transferAmount);
                    o.addProperty("transferPrice", v.transferPrice == null ? hold(v) : v.transferPrice);
                    o.addProperty("revenueExpect", revenue(pr, v.transferAmount == null ? hold(v) : v.transferAmount, "rateMin"));
                } else {
                    o.addProperty("revenueExpect", revenue(pr, min, "rateMin"));
                }
                return o;
            }
            case "assetIntroduce": {
                JsonObject o = (pr.has("intro") ? pr : seed).getAsJsonObject(pr.has("intro") ? "intro" : "defaultIntro").deepCopy();
                o.addProperty("assetsDesc", gson.toJson(o.get("assetsDesc")));
                o.add("projectName", pr.get("name"));
                o.add("assetsSource", pr.get("assetsSource"));
                o.add("assetsType", pr.get("assetsType"));
                o.add("region", pr.get("assetsRegion"));
                o.addProperty("latitude", d(pr, "assetsLatitude"));
                o.addProperty("longitude", d(pr, "assetsLongitude"));
                return o;
            }
            case "investorInfo": {
                List<JsonObject> rows = new ArrayList<>();
                for (Inv v : investments) if (v.projectId == id) rows.add(0, obj("phone", mask(v.phone), "amount", v.original, "date", v.date));
                Map<String, String> q = new HashMap<>(p);
                if (q.containsKey("start")) q.put("startPage", q.get("start"));
                return page(rows, q, "startPage", "list");
            }
            case "investmentMoneyInfo":
                return obj("investableMoney", pr.get("available"), "completedMoney", d(pr, "totalAmount").subtract(d(pr, "available")),
                        "currencyUnit", s(pr, "currencyUnit"), "projectState", s(pr, "projectState"));
            case "getProjectNews": {
                List<JsonObject> news = new ArrayList<>();
                long online = pr.get("onLineTime").getAsLong();
                for (JsonObject n : list(pr, "news")) news.add(obj("time", online + n.get("day").getAsLong() * DAY, "content", s(n, "content")));
                news.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
                return obj("projectNewsList", news);
            }
            case "limitNumber": {
                User u = user(token);
                BigDecimal limit = userLimit(u, pr).min(d(pr, "available"));
                return obj("investmentStep", d(pr, "granularityAmount"), "limitMoneyMin", d(pr, "investmentAmountMin").min(d(pr, "available")),
                        "limitMoneyMax", limit, "balance", u.balance(s(pr, "currencyUnit")));
            }
            default:
                throw new NotFound("/project/" + id + "/" + what);
        }
    }

    JsonObject myInvestments(User u, Map<String, String> p) {
        String c = cur(p), state = p.get("investmentState");
        int all = 0, hold = 0, part = 0, back = 0;
        BigDecimal allHold = BigDecimal.ZERO, allTransfer = BigDecimal.ZERO, allInvestment = BigDecimal.ZERO, allReturned = BigDecimal.ZERO,
                minRev = BigDecimal.ZERO, maxRev = BigDecimal.ZERO, revenue = BigDecimal.ZERO;
        List<JsonObject> rows = new ArrayList<>();
        for (Inv v : investments) {
            JsonObject pr = project(v.projectId);
            if (!v.phone.equals(u.phone) || !c.equals(s(pr, "currencyUnit"))) continue;
            String st = status(v);
            String group = "TRANSFERING".equals(st) ? "HOLD_IN" : st;
            all++;
            if ("HOLD_IN".equals(group)) { hold++; allHold = allHold.add(hold(v)); }
            if ("TRANSFERING".equals(st)) allTransfer = allTransfer.add(v.transferAmount);
            if ("PART_BACK".equals(group)) part++;
            if ("BACKED".equals(group)) { back++; revenue = revenue.add(revenue(pr, v.original, "rateMax")); }
            allInvestment = allInvestment.add(v.original);
            allReturned = allReturned.add(v.returned);
            minRev = minRev.add(revenue(pr, v.amount, "rateMin"));
            maxRev = maxRev.add(revenue(pr, v.amount, "rateMax"));
            if (state != null && !state.isEmpty() && !state.equals(group)) continue;
            JsonObject o = obj("currencyUnit", c, "investmentDays", days(v.date), "investmentId", v.id, "projectId", v.projectId, "profitDays", days(v.date),
                    "annualizedRevenueRateExpectMin", d(pr, "rateMin"), "invesmentMoney", v.amount, "annualizedRevenueRate", d(pr, "rateMax"),
                    "revenueMoney", revenue(pr, v.amount, "rateMax"), "expectMinRev", revenue(pr, v.amount, "rateMin"), "expectMaxRev", revenue(pr, v.amount, "rateMax"),
                    "projectStatus", s(pr, "projectState"), "projectName", s(pr, "name"), "profitAmount", BigDecimal.ZERO, "investmentStatus", st,
                    "transferAmount", v.transferAmount, "transferPrice", v.transferPrice, "giveRate", pr.has("giveRate") ? pr.getAsJsonArray("giveRate").get(0) : null,
                    "assetsSource", s(pr, "assetsSource"), "assetsType", s(pr, "assetsType"), "revenueStartDateAlgorithm", s(pr, "revenueStartDateAlgorithm"),
                    "returnedExpectDate", pr.get("returnedExpectDate").getAsLong(), "returnedDate", "BACKED".equals(st) ? pr.get("returnedExpectDate").getAsLong() : 0,
                    "assetsLongitude", s(pr, "assetsLongitude"), "assetsLatitude", s(pr, "assetsLatitude"), "assetsRegion", s(pr, "assetsRegion"),
                    "historyMonths", pr.get("historyMonths"), "clickNo", v.clickNo);
            rows.add(0, o);
        }
        return obj("allExpectMaxRev", maxRev, "allExpectMinRev", minRev, "allRevinue", revenue, "handInCount", hold, "investmentState", state,
                "currencyUnit", c, "allCount", all, "allHold", allHold, "allTransfer", allTransfer, "partBckCount", part, "returnCount", back,
                "allReturned", allReturned, "allInvestment", allInvestment, "pages", page(rows, p, "startPage", "list"));
    }

    JsonObject myDetail(Inv v) {
        JsonObject pr = project(v.projectId);
        String st = status(v), ps = s(pr, "projectState");
        JsonArray receivables = new JsonArray();
        BigDecimal min = revenue(pr, v.amount, "rateMin");
        receivables.add(obj("matters", "本金", "amount", v.amount, "receivablesDate", pr.get("returnedExpectDate").getAsLong()));
        receivables.add(obj("matters", "收益", "amount", min, "receivablesDate", pr.get("returnedExpectDate").getAsLong()));
        List<JsonObject> transfers = new ArrayList<>(v.transferList);
        if ("TRANSFERING".equals(v.status)) transfers.add(transferRow(v, v.transferDate, "TRANSFERING"));
        return obj("historyMonths", pr.get("historyMonths").getAsInt(), "holdAmount", hold(v), "investmentId", v.id, "projectId", v.projectId,
                "name", s(pr, "name"), "giveRate", pr.has("giveRate") ? pr.getAsJsonArray("giveRate").get(0) : null, "annualizedRevenueRate", d(pr, "rateMax"),
                "revenueExpect", min, "revenueActual", "BACKED".equals(st) ? revenue(pr, v.original, "rateMax") : BigDecimal.ZERO,
                "returnedExpectDate", pr.get("returnedExpectDate").getAsLong(), "returnedDate", "BACKED".equals(st) ? pr.get("returnedExpectDate").getAsLong() : 0,
                "revenueDays", pr.get("cycleDays").getAsInt(), "investmentStatus", st, "projectStatus", ps, "investmentAmount", v.amount,
                "paidAmount", v.original, "returnedAmount", v.returned, "investmentDate", v.date, "revenueStartDate", pr.get("revenueStartDate").getAsLong(),
                "currencyUnit", s(pr, "currencyUnit"), "expectedCycle", pr.get("cycleDays").getAsInt(), "actualCycle", days(pr.get("revenueStartDate").getAsLong()),
                "projectNews", pr.has("news") ? s(pr.getAsJsonArray("news").get(pr.getAsJsonArray("news").size() - 1).getAsJsonObject(), "content") : "",
                "transfer", "HOLD_IN".equals(st) && "INVEST".equals(ps), "rateExpect", rates(pr, "rateMin", "rateMax"),
                "receivablesInfo", receivables, "transferList", transfers);
    }

    /** A row of an investment's transfer history: its offer as it stands, made or ended at a date. */
    JsonObject transferRow(Inv v, long date, String status) {
        return obj("transferAmount", v.transferAmount, "transferPrice", v.transferPrice, "profitAmount", v.transferPrice.subtract(v.transferAmount),
                "profitDays", days(v.date), "transferDate", date, "investmentStatus", status, "clickNo", v.clickNo);
    }

    JsonObject transferInfo(Inv v) {
        JsonObject pr = project(v.projectId);
        BigDecimal offered = v.transferAmount == null ? hold(v) : v.transferAmount;
        return obj("investmentId", v.id, "projectId", v.projectId, "name", s(pr, "name"), "assetsType", s(pr, "assetsType"),
                "revenueStartDateAlgorithm", s(pr, "revenueStartDateAlgorithm"), "rateGive", pr.has("giveRate") ? pr.get("giveRate") : null,
                "investmentAmount", v.amount, "currencyUnit", s(pr, "currencyUnit"), "revenueStartDate", pr.get("revenueStartDate").getAsLong(),
                "returnedExpectDate", pr.get("returnedExpectDate").getAsLong(), "transferAmount", offered,
                "transferPrice", v.transferPrice == null ? offered : v.transferPrice, "investmentDays", days(v.date),
                "profitAmount", v.transferPrice == null ? BigDecimal.ZERO : v.transferPrice.subtract(offered), "profitDays", days(v.date),
                "revenueExpect", revenue(pr, offered, "rateMin"), "rateExpect", rates(pr, "rateMin", "rateMax"), "clickNo", v.clickNo);
    }

    JsonObject statistics(String c, String phone) {
        BigDecimal userRevenue = BigDecimal.ZERO, transferred = BigDecimal.ZERO, returned = BigDecimal.ZERO;
        BigDecimal minRate = null, maxRate = null, minCycle = null, maxCycle = null;
        for (JsonObject pr : projects) {
            if (!c.equals(s(pr, "currencyUnit"))) continue;
            minRate = minRate == null ? d(pr, "rateMin") : minRate.min(d(pr, "rateMin"));
            maxRate = maxRate == null ? d(pr, "rateMax") : maxRate.max(d(pr, "rateMax"));
            minCycle = minCycle == null ? d(pr, "cycleDays") : minCycle.min(d(pr, "cycleDays"));
            maxCycle = maxCycle == null ? d(pr, "cycleDays") : maxCycle.max(d(pr, "cycleDays"));
            if ("ALL_BACK".equals(s(pr, "projectState"))) returned = returned.add(d(pr, "totalAmount").subtract(d(pr, "available")));
        }
        for (Inv v : investments) {
            JsonObject pr = project(v.projectId);
            if (!c.equals(s(pr, "currencyUnit"))) continue;
            for (JsonObject t : v.transferList) transferred = transferred.add(d(t, "transferAmount"));
            if (v.phone.equals(phone) && "BACKED".equals(status(v))) userRevenue = userRevenue.add(revenue(pr, v.original, "rateMax"));
        }
        return obj("userTotalRevenue", userRevenue, "totalTransferAmount", transferred, "totalReturnedAmount", returned,
                "maxAnnualizedRevenueRate", maxRate, "minAnnualizedRevenueRate", minRate, "maxReturnedCycle", maxCycle, "minReturnedCycle", minCycle);
    }

    // ------------------------------------------------------------------ content: columns, FAQ, videos, comments, lives

    JsonObject block(int id) {
        for (JsonObject b : videoBlocks) if (b.get("id").getAsInt() == id) return b;
        throw new Fail("VIDEO_NOT_FOUND", "视频不存在");
    }

    JsonObject blockParam(Map<String, String> p) {
        String id = p.containsKey("blockId") ? p.get("blockId") : p.containsKey("videoId") ? p.get("videoId") : p.get("id");
        try { return block(Integer.parseInt(id.trim())); } catch (NumberFormatException | NullPointerException e) { throw new Fail("VIDEO_NOT_FOUND", "视频不存在"); }
    }

    JsonObject flat(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("videos");
        return o;
    }

    JsonObject live(String id) {
        for (JsonObject l : lives) if (String.valueOf(l.get("id").getAsInt()).equals(id == null ? "" : id.trim())) return l;
        throw new Fail("LIVE_NOT_FOUND", "直播不存在");
    }

    JsonObject ppt(String id) {
        for (JsonObject x : ppts) if (s(x, "id").equals(id)) return x;
        throw new Fail("PPT_NOT_FOUND", "PPT不存在");
    }

    User liveUser(String token) {
        User u = user(token);
        if (!livePhones.contains(u.phone)) throw new Fail("NO_LIVE_AUTH", "没有直播权限");
        return u;
    }

    boolean owns(User u, JsonObject b) { return d(b, "jrbPrice").signum() == 0 || (u != null && u.purchased.contains(b.get("id").getAsInt())); }

    Object contentRoute(String path, Map<String, String> p, String token) {
        User viewer = token == null || tokens.get(token) == null ? null : users.get(tokens.get(token));
        switch (path) {
            case "/columns": {
                JsonObject cols = seed.getAsJsonObject("columns");
                String where = p.get("location");
                if (where == null || !cols.has(where)) throw new Fail("LOCATION_ERROR", "未知的栏目位置");
                return cols.get(where);
            }
            case "/user/getFaqInfos":
                return seed.getAsJsonObject("faq");
            case "/getVideoBlocks": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : videoBlocks) rows.add(obj("status", viewer != null && viewer.purchased.contains(b.get("id").getAsInt()) ? 1 : 0, "videoBlock", flat(b)));
                return page(rows, p, "pageNo", "list");
            }
            case "/getVideos": {
                JsonObject b = blockParam(p);
                return obj("blockId", b.get("id"), "list", b.get("videos"));
            }
            case "/obtainPlayAuth":
            case "/playAuth": {
                JsonObject b = blockParam(p);
                boolean own = owns(viewer, b);
                String auth = own ? "PA-" + code(16) : null;
                String vid = s(b.getAsJsonArray("videos").get(0).getAsJsonObject(), "vid");
                if (path.equals("/playAuth")) {
                    if (!own) throw new Fail("NOT_OWN", "请先购买该视频");
                    return auth;
                }
                return obj("video_status", own ? "own" : "not_own", "vod_id", vid, "play_auth", auth);
            }
            case "/getPlayCount": {
                JsonObject b = blockParam(p);
                return obj("playCount", b.get("browseCount"), "browseCount", b.get("browseCount"));
            }
            case "/updatePlayCount": {
                JsonObject b = blockParam(p);
                b.addProperty("browseCount", b.get("browseCount").getAsInt() + 1);
                return obj("browseCount", b.get("browseCount"));
            }
            case "/favoriteVideo":
            case "/cancelFavoriteVideo": {
                User u = user(token);
                int id = blockParam(p).get("id").getAsInt();
                if (path.equals("/favoriteVideo")) {
                    if (!u.favourites.add(id)) throw new Fail("ALREADY_FAVOURITE", "已收藏");
                } else if (!u.favourites.remove(id)) throw new Fail("NOT_FAVOURITE", "未收藏");
                return null;
            }
            case "/getFavoriteVideo":
            case "/getPurchasedVideo": {
                User u = user(token);
                List<JsonObject> rows = new ArrayList<>();
                for (int id : path.equals("/getFavoriteVideo") ? u.favourites : u.purchased) rows.add(flat(block(id)));
                return page(rows, p, "pageNo", "list");
            }
            case "/getVideoComments": {
                String type = empty(p.get("type")) ? "video" : p.get("type"), blockId = p.get("blockId");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : comments)
                    if (type.equals(s(c, "type")) && String.valueOf(c.get("blockId").getAsInt()).equals(blockId))
                        rows.add(0, obj("commentInfo", copy(c, "id", "fromName", "content", "createTime"), "replies", c.get("replies")));
                return page(rows, p, "pageNo", "list");
            }
            case "/commitComment": {
                User u = user(token);
                String type = empty(p.get("type")) ? "video" : p.get("type"), text = p.get("comment");
                if (empty(text)) throw new Fail("COMMENT_EMPTY", "评论内容不能为空");
                int blockId;
                try { blockId = Integer.parseInt(p.get("blockId").trim()); } catch (RuntimeException e) { throw new Fail("VIDEO_NOT_FOUND", "视频不存在"); }
                if ("live".equals(type)) live(String.valueOf(blockId)); else block(blockId);
                comments.add(obj("id", nextId++, "type", type, "blockId", blockId, "fromName", u.phone, "content", text.trim(),
                        "createTime", System.currentTimeMillis(), "replies", new JsonArray()));
                return null;
            }
            case "/commitReply": {
                User u = user(token);
                String text = p.get("replyInfo");
                if (empty(text)) throw new Fail("COMMENT_EMPTY", "回复内容不能为空");
                for (JsonObject c : comments)
                    if (String.valueOf(c.get("id").getAsInt()).equals(p.get("commentId"))) {
                        String to = empty(p.get("phone")) ? null : p.get("phone");
                        c.getAsJsonArray("replies").add(obj("fromName", u.phone, "toName", to, "content", text.trim()));
                        return null;
                    }
                throw new Fail("COMMENT_NOT_FOUND", "评论不存在");
            }
            case "/getLives": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject l : lives) rows.add(0, copy(l, "id", "title", "anchorName", "startTime", "type", "state", "address", "videoId", "pptId", "pageNo"));
                return page(rows, p, "pageNo", "list");
            }
            case "/getLiveAuth":
                liveUser(token != null ? token : p.get("token"));
                return null;
            case "/startLive": {
                User u = liveUser(token);
                String type = empty(p.get("type")) ? "video" : p.get("type"), title = p.get("title");
                if (empty(title)) throw new Fail("TITLE_EMPTY", "请输入直播标题");
                if ("ppt".equals(type)) ppt(p.get("pptId"));
                int id = nextId++;
                JsonObject l = obj("id", id, "title", title.trim(), "anchorName", u.nickName != null ? u.nickName : u.phone, "anchorPhone", u.phone,
                        "startTime", System.currentTimeMillis(), "type", type, "state", "LIVING", "address", "/app/stream" + id,
                        "videoId", "", "pptId", "ppt".equals(type) ? p.get("pptId") : "", "pageNo", 0);
                lives.add(l);
                return obj("id", id, "liveId", id, "address", "/app/stream" + id, "pushUrl", "rtmp://live.streaming.example/app/stream" + id);
            }
            case "/stopLive": {
                User u = liveUser(token);
                JsonObject l = live(p.get("liveId"));
                if (!u.phone.equals(s(l, "anchorPhone"))) throw new Fail("NOT_ANCHOR", "不是该直播的主播");
                if (!"LIVING".equals(s(l, "state"))) throw new Fail("LIVE_ENDED", "直播已结束");
                l.addProperty("state", "LIVED");
                l.addProperty("videoId", "vod-live-" + l.get("id").getAsInt());
                return null;
            }
            case "/getPptList": {
                liveUser(token);
                JsonArray a = new JsonArray();
                for (JsonObject x : ppts) a.add(x);
                return a;
            }
            case "/getPpt":
                return ppt(p.get("pptId"));
            case "/getCurPage": {
                JsonObject l = live(p.get("liveId"));
                int no = l.get("pageNo").getAsInt();
                String url = empty(s(l, "pptId")) ? null : ppt(s(l, "pptId")).get("images").getAsString().split(",")[no];
                return obj("id", l.get("id"), "curPageUrl", url, "pageNo", no);
            }
            case "/setCurPage": {
                User u = liveUser(token);
                JsonObject l = live(p.get("liveId"));
                if (!u.phone.equals(s(l, "anchorPhone"))) throw new Fail("NOT_ANCHOR", "不是该直播的主播");
                if (empty(s(l, "pptId"))) throw new Fail("NOT_PPT_LIVE", "该直播没有PPT");
                int pages = ppt(s(l, "pptId")).get("images").getAsString().split(",").length, no = intParam(p, "pageNo", -1);
                if (no < 0 || no >= pages) throw new Fail("PAGE_ERROR", "页码超出范围");
                l.addProperty("pageNo", no);
                return null;
            }
            case "/getLivePlayAuth": {
                JsonObject l = live(p.get("liveId"));
                if (!"LIVED".equals(s(l, "state"))) throw new Fail("LIVE_NOT_ENDED", "直播尚未结束，暂无回放");
                return obj("video_status", viewer == null ? "not_own" : "own", "vod_id", s(l, "videoId"), "play_auth", viewer == null ? null : "PA-" + code(16));
            }
            default:
                throw new NotFound(path);
        }
    }
}
