// Stands in for the app's backend (AppConfig.BASE_URL): every endpoint of UrlService, answered in
// BaseResponse's shape (code 200 with result, or another code with msg), working on data.json (photos
// in files/), uploads kept on disk and served back. HTTP on the given port; HTTPS on 443 for the app's
// own host names when the JVM's hosts file setting points them here (see hostsFile).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Keeps one running instance in static fields, since start calls stop before loading data.json and
 * opening a new upload folder and listeners, so the state is shared by the whole JVM. Each request
 * goes through handle, which logs it to requests, lets answer pick the case by path while holding
 * the class lock, and wraps the result in BaseResponse's shape. check, submitImg and
 * uploadLatAndLong change the data held in memory, so later calls see those changes until the next
 * start. HTTPS on 443 starts only when hostsFile or name lookup gives a local address, and it also
 * makes this JVM's HTTPS clients trust its certificate.
 */
public final class Server {
    /** Host names of AppConfig.BASE_URL and of the environment buttons; answered on port 443. */
    static final String[] ENV_HOSTS = {"trace-test.service.example", "s.service.example", "s.backend.example"};
    static final int PAGE = 10;

    /** Every request answered, as "host path body", oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The positions device/check/uploadLatAndLong received. */
    public static final List<JsonObject> positions = Collections.synchronizedList(new ArrayList<>());

    static JsonObject data;
    static File uploads;
    static File shipped;
    private static boolean printRequests;
    private static HttpServer http;
    private static HttpsServer https;

    private Server() {
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server"));
        printRequests = true;
        System.out.println("server on http://127.0.0.1:" + port + "/mobile/"
                + (https != null ? " and https://{" + String.join(",", ENV_HOSTS) + "}/mobile/ at " + https.getAddress() : ""));
    }

    /** Starts on the port (0: a free one) with the shipped data; returns the port. */
    public static int start(int port) throws IOException {
        return start(port, new File("stubs/server"));
    }

    /** Starts with dataDir/data.json (photos in dataDir/files); uploads are kept in a new temporary folder. */
    public static synchronized int start(int port, File dataDir) throws IOException {
        stop();
        try (FileInputStream in = new FileInputStream(new File(dataDir, "data.json"))) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        uploads = Files.createTempDirectory("server-uploads").toFile();
        shipped = new File(dataDir, "files");
        requests.clear();
        positions.clear();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", Server::handle);
        http.start();
        startHttps();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
        File[] kept = uploads == null ? null : uploads.listFiles();
        for (int i = 0; kept != null && i < kept.length; i++) kept[i].delete();
        if (uploads != null) uploads.delete();
    }

    /** When the app's host names point at this machine (the JVM's hosts file), serves them over HTTPS. */
    private static void startHttps() {
        try {
            InetAddress addr = hostsFile();
            if (addr == null) addr = InetAddress.getByName(ENV_HOSTS[0]);
            if (!addr.isLoopbackAddress() && NetworkInterface.getByInetAddress(addr) == null) return;
            File ks = new File(System.getProperty("java.io.tmpdir"), "server-stand-in.p12");
            char[] pass = "changeit".toCharArray();
            if (!ks.exists()) {
                File made = new File(ks.getPath() + "." + ProcessHandle.current().pid());
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "server", "-keyalg", "RSA", "-validity", "3650", "-storetype", "PKCS12",
                        "-keystore", made.getPath(), "-storepass", "changeit", "-dname", "CN=" + ENV_HOSTS[1],
                        "-ext", "SAN=dns:" + String.join(",dns:", ENV_HOSTS)).inheritIO().start();
                if (p.waitFor() != 0) return;
                Files.move(made.toPath(), ks.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(addr, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", Server::handle);
            https.start();
            trust(store.getCertificate("server"));
        } catch (java.net.UnknownHostException e) {
            // the host names don't point here: HTTP only
        } catch (Exception e) {
            System.err.println("server: no HTTPS for the environment hosts: " + e);
        }
    }

    /** Lets this JVM's HTTPS clients (the app's image loads) trust the self-made key beside the usual CAs. */
    private static void trust(java.security.cert.Certificate cert) throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trusted.load(in, null);
        }
        trusted.setCertificateEntry("server-stand-in", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /**
     * When the jdk.net.hosts.file setting names a file that is missing or was written here, writes into it
     * the app's host names at a loopback address of that file's own (so runs from other checkouts don't
     * meet on port 443) and answers that address; null otherwise.
     */
    private static InetAddress hostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) return null;
        File f = new File(path).getAbsoluteFile();
        String mark = "# written by the server stand-in (stubs/server)\n";
        String old = f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        if (old != null && !old.startsWith(mark)) return null;
        int h = f.getPath().hashCode();
        InetAddress addr = InetAddress.getByAddress(new byte[]{127, (byte) (1 + ((h >>> 16) & 0xff) % 254),
                (byte) (h >>> 8), (byte) (1 + (h & 0xff) % 254)});
        String text = mark + "127.0.0.1 localhost\n" + addr.getHostAddress() + " " + String.join(" ", ENV_HOSTS) + "\n";
        if (!text.equals(old)) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        return addr;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/mobile/", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                File f = new File(uploads, new File(path).getName());
                if (!f.isFile()) f = new File(shipped, f.getName());
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "image/jpeg");
                return;
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = type.startsWith("multipart/") ? "" : new String(body, StandardCharsets.UTF_8);
            String line = ex.getRequestHeaders().getFirst("Host") + " " + path + " " + text;
            requests.add(line);
            if (printRequests) System.out.println(line);
            Object result;
            synchronized (Server.class) {
                result = answer(path, ex, text.isEmpty() ? null : JsonParser.parseString(text), type, body);
            }
            JsonObject res = new JsonObject();
            if (result instanceof Fail) {
                res.addProperty("code", ((Fail) result).code);
                res.addProperty("msg", ((Fail) result).msg);
            } else {
                res.addProperty("code", 200);
                res.add("result", new Gson().toJsonTree(result));
            }
            send(ex, 200, res.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            // A fault of the server itself (e.g. a data file without a list the call needs): no msg.
            send(ex, 200, "{\"code\":500}".getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] out, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static final class Fail {
        final int code;
        final String msg;

        Fail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private static Object answer(String path, HttpExchange ex, JsonElement in, String type, byte[] body)
            throws IOException {
        JsonObject req = in != null && in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/device/info": {
                String id = ex.getRequestHeaders().getFirst("deviceId");
                for (JsonElement d : data.getAsJsonArray("devices")) {
                    if (d.getAsJsonObject().get("deviceId").getAsString().equals(id)) return d;
                }
                return new Fail(404, "设备未登记：" + id);
            }
            case "/device/guide":
                return data.getAsJsonArray("guides");
            case "/device/tid": {
                Map<String, Boolean> r = new LinkedHashMap<>();
                r.put("exist", findPart(str(req, "tid")) != null);
                return r;
            }
            case "/device/check/tid2part":
                return tid2part(tids(in));
            case "/device/check":
                return check(tids(in));
            case "/device/check/uploadLatAndLong":
                if (str(req, "latitude").isEmpty() || str(req, "longtitude").isEmpty()) return new Fail(400, "缺少经纬度");
                positions.add(req);
                return "ok";
            case "/device/check/listImg":
                return listImg(req);
            case "/device/check/uploadImg":
                return upload(ex, type, body);
            case "/device/check/submitImg":
                return submitImg(req);
            case "/device/deliveryRecord":
                return page(req, r -> (str(req, "type").isEmpty() || str(req, "type").equals(str(r, "type")))
                        && (str(req, "checkStatus").isEmpty() || "0".equals(str(req, "checkStatus"))
                        || str(req, "checkStatus").equals(str(r, "checkStatus"))));
            case "/device/deliveryRecord/find": {
                String q = str(req, "parameter").trim();
                return page(req, r -> !q.isEmpty() && (str(r, "carNo").contains(q) || str(r, "supplierName").contains(q)));
            }
            case "/device/deliveryRecord/detail": {
                JsonObject r = record("id", str(req, "id"));
                return r != null ? r : new Fail(404, "记录不存在");
            }
            default:
                return new Fail(404, "接口不存在：" + path);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> tids(JsonElement in) {
        List<String> out = new ArrayList<>();
        if (in != null && in.isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray()) out.add(e.getAsString());
        }
        return out;
    }

    private static Iterable<JsonObject> records() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("records")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject record(String key, String value) {
        for (JsonObject r : records()) {
            if (!value.isEmpty() && value.equals(str(r, key))) return r;
        }
        return null;
    }

    /** The record and part a tid is on, or null. */
    private static JsonObject[] findPart(String tid) {
        for (JsonObject r : records()) {
            for (JsonElement p : r.getAsJsonArray("parts")) {
                if (!tid.isEmpty() && tid.equals(str(p.getAsJsonObject(), "tid"))) {
                    return new JsonObject[]{r, p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Each known tid's part, then the other parts of the same record (not yet scanned). */
    private static List<JsonObject> tid2part(List<String> tids) {
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String tid : tids) {
            JsonObject[] rp = findPart(tid);
            if (rp == null) continue;
            List<JsonObject> parts = new ArrayList<>();
            parts.add(rp[1]);
            for (JsonElement p : rp[0].getAsJsonArray("parts")) {
                if (p != rp[1]) parts.add(p.getAsJsonObject());
            }
            for (JsonObject p : parts) {
                if (seen.contains(str(p, "tid"))) continue;
                seen.add(str(p, "tid"));
                JsonObject c = new JsonObject();
                c.addProperty("tid", str(p, "tid"));
                c.addProperty("name", str(p, "name"));
                c.addProperty("carNo", str(rp[0], "carNo"));
                c.addProperty("reportNo", str(rp[0], "reportNo"));
                out.add(c);
            }
        }
        return out;
    }

    /**
     * Checks the scanned tids against the record most of them belong to: its parts pass ("00"), parts
     * of other records do not match ("01"), unknown tids fail ("03"). The record becomes checked ("2").
     */
    private static Object check(List<String> tids) {
        Map<JsonObject, Integer> votes = new LinkedHashMap<>();
        for (String tid : tids) {
            JsonObject[] rp = findPart(tid);
            if (rp != null) votes.merge(rp[0], 1, Integer::sum);
        }
        if (votes.isEmpty()) return new Fail(404, "未找到标签的发货记录");
        JsonObject rec = Collections.max(votes.entrySet(), Map.Entry.comparingByValue()).getKey();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (String tid : tids) {
            JsonObject[] rp = findPart(tid);
            JsonObject part = new JsonObject();
            String label = rp == null ? "" : str(rp[0], "labelUser");
            if (rp == null) {
                part.addProperty("code", tid);
                part.addProperty("name", "未知配件");
                part.addProperty("result", "03");
                part.addProperty("resultDesc", "无发货记录");
            } else {
                for (String k : Arrays.asList("code", "name", "quality", "oe")) part.addProperty(k, str(rp[1], k));
                part.add("imgList", rp[1].get("imgList"));
                boolean same = rp[0] == rec;
                part.addProperty("result", same ? "00" : "01");
                part.addProperty("resultDesc", same ? "验证通过" : "车辆不匹配");
                if (same) {
                    rp[1].addProperty("result", "00");
                    rp[1].addProperty("resultDesc", "验证通过");
                }
            }
            JsonObject g = groups.computeIfAbsent(label, l -> {
                JsonObject n = new JsonObject();
                n.addProperty("labelUser", l);
                n.addProperty("cooperative", rp != null && rp[0].has("cooperative") && rp[0].get("cooperative").getAsBoolean());
                n.add("parts", new JsonArray());
                return n;
            });
            g.getAsJsonArray("parts").add(part);
        }
        rec.addProperty("checkStatus", "2");
        rec.addProperty("checkTime", now);
        JsonObject out = new JsonObject();
        for (String k : Arrays.asList("reportNo", "carNo", "vehicleName", "vin")) out.addProperty(k, str(rec, k));
        JsonArray gs = new JsonArray();
        groups.values().forEach(gs::add);
        out.add("groups", gs);
        return out;
    }

    /** The car front/rear group ("-1") and a group for each asked part code of the record. */
    private static List<JsonObject> listImg(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject rec = record("reportNo", str(req, "reportNo"));
        if (rec == null) return out;
        out.add(group("-1", "车头/车尾照", rec.getAsJsonArray("carImgs")));
        List<String> codes = tids(req.get("codeList"));
        for (JsonElement e : rec.getAsJsonArray("parts")) {
            JsonObject p = e.getAsJsonObject();
            if (codes.contains(str(p, "code"))) out.add(group(str(p, "code"), str(p, "name"), p.getAsJsonArray("imgList")));
        }
        return out;
    }

    private static JsonObject group(String code, String name, JsonArray imgs) {
        JsonObject g = new JsonObject();
        g.addProperty("code", code);
        g.addProperty("name", name);
        g.add("imgList", imgs == null ? new JsonArray() : imgs.deepCopy());
        return g;
    }

    /** Keeps the photos of each group on the record (at most 3 a group). */
    private static Object submitImg(JsonObject req) {
        JsonObject rec = record("reportNo", str(req, "reportNo"));
        if (rec == null) return new Fail(404, "报案号不存在");
        JsonArray infos = req.has("imgInfos") ? req.getAsJsonArray("imgInfos") : new JsonArray();
        for (JsonElement e : infos) {
            JsonObject g = e.getAsJsonObject();
            JsonArray imgs = g.has("imgList") ? g.getAsJsonArray("imgList") : new JsonArray();
            if (imgs.size() > 3) return new Fail(400, str(g, "name") + "最多3张照片");
            if ("-1".equals(str(g, "code"))) {
                rec.add("carImgs", imgs);
            }
            for (JsonElement p : rec.getAsJsonArray("parts")) {
                if (str(p.getAsJsonObject(), "code").equals(str(g, "code"))) p.getAsJsonObject().add("imgList", imgs);
            }
        }
        return "提交成功";
    }

    /** Saves each file part on disk and answers the URLs it is served back at. */
    private static Object upload(HttpExchange ex, String type, byte[] body) throws IOException {
        int b = type.indexOf("boundary=");
        if (b < 0) return new Fail(400, "没有图片");
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://";
        List<Map<String, String>> out = new ArrayList<>();
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                String ext = m.group(1).contains(".") ? m.group(1).substring(m.group(1).lastIndexOf('.')) : "";
                String name = UUID.randomUUID().toString().substring(0, 8) + ext.replaceAll("[^.\\w]", "");
                Files.write(new File(uploads, name).toPath(), Arrays.copyOfRange(body, headEnd + 4, next - 2));
                Map<String, String> u = new LinkedHashMap<>();
                u.put("url", scheme + ex.getRequestHeaders().getFirst("Host") + "/mobile/files/" + name);
                out.add(u);
            }
            at = next;
        }
        return out.isEmpty() ? new Fail(400, "没有图片") : out;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Page pageNum (from 1) of 10 of the records that pass, as Record {list}. */
    private static Object page(JsonObject req, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : records()) if (keep.test(r)) hits.add(r);
        int pageNum = Math.max(1, req.has("pageNum") ? req.get("pageNum").getAsInt() : 1);
        int from = Math.min(hits.size(), (pageNum - 1) * PAGE);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", hits.subList(from, Math.min(hits.size(), from + PAGE)));
        out.put("total", hits.size());
        return out;
    }
}
