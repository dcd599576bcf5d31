// Stand-in server for every *.example host that the app names (see the class comment).
package stubs.server;

import com.evvavio.sdk.bean.UConfigs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote servers the app talks to, all on this machine (the *.example names map
 * to 127.0.0.1 through a hosts file): the SDK server (mrsdk.example), the channel framework's
 * server (third.platform.example), the channel token check (sdkapi.example), the tracking uid
 * service (third.sdk.example:8680) and the game config host (game-config.example). HTTPS on 443
 * with the key store named by javax.net.ssl.trustStore, HTTP on 8680; routed by Host and path.
 * Orders stay unpaid until a test calls markPaid. The static calls reach the running server over
 * its own /stub/ paths, so they work from any class loader in this JVM.
 */
public final class StubServer {
    private static final int HTTPS_PORT = 443;
    private static final int HTTP_PORT = 8680;
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static boolean started;
    private static final AtomicInteger seq = new AtomicInteger(10000);
    private static final Map<String, Integer> activationsByDevice = new ConcurrentHashMap<>();
    private static final Map<String, String> uidByOpenId = new ConcurrentHashMap<>();
    private static final Map<String, String> sdkTokens = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static final Map<String, String> suidByUin = new ConcurrentHashMap<>();
    private static final Map<String, String> suidByToken = new ConcurrentHashMap<>();
    private static final Set<String> suids = ConcurrentHashMap.newKeySet();

    private StubServer() {
    }

    /** Starts both listeners once per JVM; later calls, from any class loader, do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            HttpServer http = HttpServer.create(new InetSocketAddress(local, HTTP_PORT), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, HTTPS_PORT), 0);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            // the first provider's TLS: under Robolectric that is Conscrypt, as for the app's client
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpHandler handler = StubServer::handle;
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", handler);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
        } catch (BindException e) {
            // already serving: started earlier in this JVM by another class loader
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
        started = true;
    }

    /** Marks an order of the SDK server as paid. */
    public static void markPaid(String cno) {
        control("markPaid?cno=" + enc(cno));
    }

    /** The number of activations received from one device id. */
    public static int activations(String deviceId) {
        return Integer.parseInt(control("activations?deviceid=" + enc(deviceId)));
    }

    private static String control(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + "/stub/" + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server not reachable", e);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/stub/")) {
                control(ex, path.substring(6), p);
            } else if (host.equals("mrsdk.example")) {
                sdk(ex, path, p);
            } else if (host.equals("third.platform.example")) {
                platform(ex, path, p);
            } else if (host.equals("sdkapi.example") && path.equals("/user/cptoken.do")) {
                String suid = suidByToken.get(p.getOrDefault("token", ""));
                send(ex, suid == null ? 403 : 200, suid == null ? "{\"msg\":\"invalid token\"}" : json("userId", suid));
            } else if (host.equals("third.sdk.example") && path.equals("/api/dataEyeUid.do")) {
                send(ex, 200, "{\"data\":{\"active\":0}}");
            } else if (host.equals("game-config.example")) {
                gameConfig(ex, path);
            } else {
                send(ex, 404, "not found");
            }
        } catch (Exception e) {
            try {
                send(ex, 500, String.valueOf(e));
            } catch (Exception ignored) {
                // connection gone
            }
        } finally {
            ex.close();
        }
    }

    private static void control(HttpExchange ex, String op, Map<String, String> p) throws Exception {
        if (op.equals("markPaid") && orders.containsKey(p.getOrDefault("cno", ""))) {
            orders.get(p.get("cno")).put("status", "1");
            send(ex, 200, "ok");
        } else if (op.equals("activations")) {
            send(ex, 200, String.valueOf(activationsByDevice.getOrDefault(p.getOrDefault("deviceid", ""), 0)));
        } else {
            send(ex, 404, "unknown order or operation");
        }
    }

    /** SDK server: signed form posts, answers {code, msg, data}. */
    private static void sdk(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        String sign = p.remove("sign");
        if (sign == null || !sign.equals(md5(joinSorted(p)))) {
            send(ex, 200, sdkReply(1, "bad sign", null));
            return;
        }
        for (String key : new String[]{"gameid", "adid", "imei", "deviceid"}) {
            if (!p.containsKey(key)) {
                send(ex, 200, sdkReply(1, "missing " + key, null));
                return;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "/api/activate":
                activationsByDevice.merge(p.get("deviceid"), 1, Integer::sum);
                break;
            case "/api/login": {
                String openId = p.getOrDefault("openId", "");
                if (openId.isEmpty()) {
                    send(ex, 200, sdkReply(1, "missing openId", null));
                    return;
                }
                boolean isNew = !uidByOpenId.containsKey(openId);
                String uid = uidByOpenId.computeIfAbsent(openId, k -> String.valueOf(seq.incrementAndGet()));
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String token = UUID.randomUUID().toString().replace("-", "");
                sdkTokens.put(token, uid);
                data.put("uid", uid);
                data.put("time", time);
                data.put("vsign", md5(uid + time + p.get("gameid")));
                data.put("isNew", isNew);
                data.put("token", token);
                break;
            }
            case "/api/order": {
                String cno = "MR" + System.currentTimeMillis() + seq.incrementAndGet();
                Map<String, String> order = new ConcurrentHashMap<>();
                order.put("cno", cno);
                for (String key : new String[]{"uid", "price", "productid"}) {
                    order.put(key, p.getOrDefault(key, ""));
                }
                order.put("status", "0");
                orders.put(cno, order);
                data.put("cno", cno);
                break;
            }
            case "/api/payresult":
                break;
            case "/api/role": {
                String type = p.getOrDefault("type", "");
                if (!type.equals("create") && !type.equals("login")) {
                    send(ex, 200, sdkReply(1, "bad role type", null));
                    return;
                }
                break;
            }
            case "/api/orderstatus": {
                Map<String, String> order = orders.get(p.getOrDefault("cno", ""));
                if (order == null) {
                    send(ex, 200, sdkReply(1, "unknown order", null));
                    return;
                }
                data.putAll(order);
                break;
            }
            default:
                send(ex, 404, "not found");
                return;
        }
        send(ex, 200, sdkReply(0, "success", data));
    }

    /** Channel framework server: GET with a sign keyed by UConfigs.URL_KEY, answers {state, data|msg}. */
    private static void platform(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        String sign = p.remove("sign");
        if (sign == null || !sign.equals(md5(joinSorted(p) + UConfigs.URL_KEY))) {
            send(ex, 200, json("state", 0, "msg", "bad sign"));
            return;
        }
        JsonObject data = new JsonObject();
        if (path.equals("/" + UConfigs.LOGIN_VERIFY)) {
            JsonObject ext = JsonParser.parseString(p.getOrDefault("extension", "{}")).getAsJsonObject();
            String uin = ext.has("game_uin") ? ext.get("game_uin").getAsString() : "";
            if (uin.isEmpty() || !ext.has("token") || ext.get("token").getAsString().isEmpty()) {
                send(ex, 200, json("state", 0, "msg", "login not verified"));
                return;
            }
            String suid = suidByUin.computeIfAbsent(uin, k -> String.valueOf(seq.incrementAndGet()));
            suids.add(suid);
            String token = UUID.randomUUID().toString().replace("-", "");
            suidByToken.put(token, suid);
            data.addProperty("suid", suid);
            data.addProperty("token", token);
        } else if (path.equals("/" + UConfigs.PAY_ORDERS)) {
            if (!suids.contains(p.getOrDefault("suid", ""))) {
                send(ex, 200, json("state", 0, "msg", "unknown suid"));
                return;
            }
            data.addProperty("orderID", "YH" + System.currentTimeMillis() + seq.incrementAndGet());
        } else {
            send(ex, 404, "not found");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("state", 1);
        reply.add("data", data);
        send(ex, 200, reply.toString());
    }

    private static void gameConfig(HttpExchange ex, String path) throws Exception {
        Matcher m = Pattern.compile("/data/(\\w+)/res\\.txt").matcher(path);
        InputStream in = m.matches() ? StubServer.class.getClassLoader().getResourceAsStream("gameconfig/" + m.group(1) + "/res.txt") : null;
        if (in == null) {
            send(ex, 404, "no config");
            return;
        }
        try (InputStream file = in) {
            send(ex, 200, new String(file.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String sdkReply(int code, String msg, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return new Gson().toJson(reply);
    }

    private static String json(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new Gson().toJson(map);
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> map = new TreeMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** The values in key order (the params are kept in a TreeMap). */
    private static String joinSorted(Map<String, String> p) {
        return String.join("", p.values());
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
