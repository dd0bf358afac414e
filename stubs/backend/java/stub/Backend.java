/*
 * Stand-in for the app's vendor backend, which can't be had here. A small working server on the
 * JDK's HttpsServer (port 443), answering the paths the app calls on its fixed hosts; a hosts
 * file and the JVM's trust store (see pom.xml) point those names at it. It keeps its users and
 * orders in memory and reads its release record, merchant ids and plans from backend.json. New
 * users are no members; only a test's own call to grantMembership makes one. It never completes a
 * payment.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    private static HttpsServer https;
    private static volatile String outage;
    private static JsonObject data;
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, JsonObject> orders = new HashMap<>();
    private static final AtomicLong orderSeq = new AtomicLong();

    /** Starts the server with fresh data. */
    public static synchronized void start() throws Exception {
        data = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        orders.clear();
        outage = null;
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", Backend::handle);
        https.start();
    }

    public static synchronized void stop() {
        https.stop(0);
    }

    /** For tests only: until the next start, every path answers this page with 502, like a failing proxy. */
    public static void outage(String page) {
        outage = page;
    }

    /** The key pair in the JVM's trust store serves as the server's key. */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // Under Robolectric, Conscrypt is the first provider and the JDK's own TLS fails there.
        SSLContext context = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The user signed in with this phone, made on first sign-in. */
    public static synchronized JsonObject signIn(String phone) {
        for (JsonObject user : users.values()) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        JsonObject user = new JsonObject();
        String openId = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("openId", openId);
        user.addProperty("phone", phone);
        user.addProperty("nickName", phone.substring(0, Math.min(3, phone.length())) + "****");
        user.addProperty("headImg", "");
        user.addProperty("sex", 0);
        user.addProperty("fcode", openId.substring(0, 6).toUpperCase());
        user.addProperty("expTime", now(0));
        users.put(openId, user);
        return user;
    }

    /** For tests only: makes the user a member until the given time (GMT+8). */
    public static synchronized void grantMembership(String openId, String expTime) {
        users.get(openId).addProperty("expTime", expTime);
    }

    /** For tests only: replaces the release record. */
    public static synchronized void release(String versionName, String log, int force, String url) {
        JsonObject release = data.getAsJsonObject("release");
        release.addProperty("versionName", versionName);
        release.addProperty("upgradeLog", log);
        release.addProperty("upgradeForce", force);
        release.addProperty("upgradeUrl", url);
    }

    /** The user as the app reads it, or null for an unknown openId. */
    public static synchronized JsonObject user(String openId) {
        JsonObject user = users.get(openId);
        if (user == null) {
            return null;
        }
        JsonObject answer = user.deepCopy();
        answer.addProperty("available", user.get("expTime").getAsString().compareTo(now(0)) > 0 ? 1 : 0);
        return answer;
    }

    /** Now, moved by the given seconds, as "yyyy-MM-dd HH:mm:ss" in GMT+8. */
    public static String now(long seconds) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return fmt.format(new Date(System.currentTimeMillis() + seconds * 1000));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String page = outage;
        if (page != null) {
            send(exchange, 502, "text/html; charset=utf-8", page);
            return;
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject answer;
        synchronized (Backend.class) {
            answer = answer(exchange.getRequestURI().getPath(), query, body, token);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String path, Map<String, String> query, String body, String token) {
        switch (path) {
            case "/app/api/openid":
            case "/soundtrack/api/openid": {
                JsonObject user = user(query.get("openId"));
                return user == null ? result(401, "登录已过期", null) : result(1, "success", user);
            }
            case "/app/api/login": {
                String phone = form(body).get("phone");
                if (phone == null || !phone.matches("1[0-9]{10}")) {
                    return result(0, "手机号格式错误", null);
                }
                return result(1, "success", user(signIn(phone).get("openId").getAsString()));
            }
            case "/soundtrack/api/app/version": {
                JsonObject release = data.getAsJsonObject("release");
                JsonObject version = new JsonObject();
                boolean newer = compareVersions(release.get("versionName").getAsString(), query.get("versionCode")) > 0;
                version.addProperty("newVersion", newer);
                if (newer) {
                    version.add("data", release);
                }
                return result(1, "success", version);
            }
            case "/soundtrack/api/goods/list":
                return result(1, "success", plans(query.get("type")));
            case "/soundtrack/api/order/createOrder":
                return createOrder(token, JsonParser.parseString(body).getAsJsonObject());
            case "/soundtrack/api/pay/payment/app/ali":
            case "/soundtrack/api/pay/payment/app/wx":
                return payment(token, JsonParser.parseString(body).getAsJsonObject(), path.endsWith("/ali"));
            default:
                return null;
        }
    }

    private static JsonArray plans(String type) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject().deepCopy();
            if (!plan.get("type").getAsString().equals(type)) {
                continue;
            }
            BigDecimal sale = new BigDecimal(plan.get("salePrice").getAsString());
            BigDecimal original = new BigDecimal(plan.get("originalPrice").getAsString());
            plan.addProperty("everyDayPrice", sale.divide(plan.get("days").getAsBigDecimal(), 2, RoundingMode.HALF_UP).toPlainString());
            plan.addProperty("provincePrice", original.subtract(sale));
            list.add(plan);
        }
        return list;
    }

    private static JsonObject createOrder(String token, JsonObject request) {
        if (token == null || !users.containsKey(token)) {
            return result(401, "登录已过期", null);
        }
        JsonObject item = request.getAsJsonArray("orderItemVos").get(0).getAsJsonObject();
        JsonObject plan = null;
        for (JsonElement element : data.getAsJsonArray("plans")) {
            if (element.getAsJsonObject().get("id").getAsInt() == item.get("goodsId").getAsInt()) {
                plan = element.getAsJsonObject();
            }
        }
        int num = item.get("num").getAsInt();
        if (plan == null || num < 1) {
            return result(0, "商品不存在", null);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", orderSeq.incrementAndGet() % 10000));
        order.addProperty("orderPrice", new BigDecimal(plan.get("salePrice").getAsString()).multiply(BigDecimal.valueOf(num)));
        order.addProperty("orderTime", now(0));
        order.addProperty("goodsName", plan.get("goodsName").getAsString());
        order.addProperty("openId", token);
        orders.put(order.get("orderNum").getAsString(), order);
        return result(1, "success", order);
    }

    private static JsonObject payment(String token, JsonObject request, boolean ali) {
        JsonObject order = orders.get(request.get("orderNum").getAsString());
        String channel = request.get("payChannel").getAsString();
        if (order == null || !order.get("openId").getAsString().equals(token)
                || !channel.equals(ali ? "ali_app_pay" : "wx_app_pay")) {
            return result(0, "订单不存在", null);
        }
        JsonObject merchant = data.getAsJsonObject("merchant");
        String amount = order.get("orderPrice").getAsBigDecimal().setScale(2).toPlainString();
        if (ali) {
            JsonObject content = new JsonObject();
            content.addProperty("out_trade_no", order.get("orderNum").getAsString());
            content.addProperty("total_amount", amount);
            content.addProperty("subject", order.get("goodsName").getAsString());
            content.addProperty("product_code", "QUICK_MSECURITY_PAY");
            // The order string has no sign or sign_type parameter, unlike those Alipay accepts,
            // which carry the merchant's signature.
            return result(1, "success", new JsonPrimitive("app_id=" + merchant.get("aliAppId").getAsString()
                    + "&biz_content=" + content + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now(0)));
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", merchant.get("wxAppId").getAsString());
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("partnerid", merchant.get("wxPartnerId").getAsString());
        pay.addProperty("prepayid", "wx" + order.get("orderNum").getAsString());
        pay.addProperty("signType", "Sign=WXPay");
        pay.addProperty("timestamp", System.currentTimeMillis() / 1000);
        // The sign is an MD5 of this JSON text with no merchant key, unlike WeChat Pay's app-pay
        // sign, which hashes the sorted key=value pairs joined with the merchant's API key.
        pay.addProperty("sign", md5(pay.toString()));
        return result(1, "success", pay);
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on 127.0.0.1:443");
    }
}
