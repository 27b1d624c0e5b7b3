// Stand-in for the app's servers (*.example hosts, which can't be had): one JDK HttpServer that the app
// reaches as its HTTP proxy. It answers the paths the built screens call from a JSON data file: the
// file's "routes" say which table each path (or host and path, where hosts share a path) reads or
// changes, "include" names more such files, and "handlers" names the classes of this package whose
// register(StubServer) adds the paths with rules of their own (login, captcha, ...). HTTPS requests
// come as CONNECT tunnels, answered with the test certificate in tls.p12 (trust.p12 is the app's
// trust store for it).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class StubServer {
    /** What a handler gets: the query and body params merged (the last of a repeated name), every value of each name, and the body as it came. */
    public static class Request {
        public final Map<String, String> params;
        public final Map<String, List<String>> values = new LinkedHashMap<>();
        public String key;
        public byte[] body;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public interface Handler {
        JsonElement handle(StubServer server, Request request);
    }

    /** keys the app encrypts with: its code key and the ones built from the request's timestamp */
    public static final String CODE_KEY = "cityapp-code-key";

    public final List<String> seen = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ServerSocket front;
    private final SSLSocketFactory tls;
    private final JsonObject tables = new JsonObject();
    private final JsonObject routes = new JsonObject();
    private final Map<String, Handler> handlers = new HashMap<>();

    public StubServer(int port, File data) throws Exception {
        load(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(new File("stubs/server/tls.p12").toPath())) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** a proxied request goes on to the HttpServer as it came; a CONNECT tunnel is unwrapped from TLS first */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket inner = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                if (b == '\n') break;
            }
            Socket peer = c;
            if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                String line;
                do {
                    ByteArrayOutputStream l = new ByteArrayOutputStream();
                    while ((b = in.read()) != -1 && b != '\n') l.write(b);
                    line = l.toString("ISO-8859-1").trim();
                } while (!line.isEmpty() && b != -1);
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket secure = (SSLSocket) tls.createSocket(c, "127.0.0.1", c.getPort(), true);
                secure.setUseClientMode(false);
                peer = secure;
                in = secure.getInputStream();
            } else {
                inner.getOutputStream().write(head.toByteArray());
            }
            final InputStream from = in;
            final Socket to = peer;
            Thread back = new Thread(() -> copy(inner, to));
            back.start();
            byte[] buf = new byte[8192];
            int n;
            while ((n = from.read(buf)) > 0) inner.getOutputStream().write(buf, 0, n);
            back.join();
        } catch (Exception ignored) {
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = from.getInputStream().read(buf)) > 0) {
                to.getOutputStream().write(buf, 0, n);
                to.getOutputStream().flush();
            }
            to.close();
        } catch (IOException ignored) {
        }
    }

    private void load(File data) throws Exception {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String part : new String[]{"tables", "routes"}) {
            if (!root.has(part)) continue;
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject(part).entrySet()) {
                (part.equals("tables") ? tables : routes).add(e.getKey(), e.getValue());
            }
        }
        if (root.has("include")) {
            for (JsonElement e : root.getAsJsonArray("include")) {
                load(new File(data.getParentFile(), e.getAsString()));
            }
        }
        if (root.has("handlers")) {
            for (JsonElement e : root.getAsJsonArray("handlers")) {
                Class.forName(e.getAsString()).getMethod("register", StubServer.class).invoke(null, this);
            }
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public JsonElement table(String name) {
        return tables.get(name);
    }

    public JsonArray list(String name) {
        return tables.getAsJsonArray(name);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            seen.add(ex.getRequestMethod() + " " + host + path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
            // Any picture path gets a generated 8x8 one-colour PNG here, labelled image/png even
            // for .jpg, .gif or .webp, where the app's servers send the stored picture itself.
            if (path.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Request request = new Request(params);
            parseQuery(uri.getRawQuery(), request);
            byte[] body = readAll(ex.getRequestBody());
            request.body = body;
            if (body.length > 0) readBody(new String(body, StandardCharsets.UTF_8), request);
            String name = params.get("name") != null ? path + "#" + params.get("name")
                    : params.get("method") != null ? path + "#" + params.get("method") : path;
            if (handlers.containsKey(host + name) || routes.has(host + name)) name = host + name;
            JsonElement answer = answer(handlers.containsKey(name) || routes.has(name) ? name : path, request);
            if (answer == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = answer.toString();
            if (request.key != null) text = encrypt(request.key, text);
            send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String name, Request request) {
        Handler handler = handlers.get(name);
        if (handler != null) return handler.handle(this, request);
        if (!routes.has(name)) return null;
        JsonObject route = routes.getAsJsonObject(name);
        String kind = route.get("kind").getAsString();
        String table = route.has("table") ? route.get("table").getAsString() : null;
        switch (kind) {
            case "object":
                return ok(tables.get(table));
            case "list":
                return ok(page(filter(list(table), route, request), route, request));
            case "detail": {
                JsonObject found = find(list(table), field(route, "key", "id"), request.param(field(route, "param", "id")));
                return found == null ? fail(404, "not found") : ok(found);
            }
            case "add": {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, String> e : request.params.entrySet()) record.addProperty(e.getKey(), e.getValue());
                record.addProperty("id", String.valueOf(list(table).size() + 1));
                list(table).add(record);
                return ok(record);
            }
            case "count": {
                JsonObject found = find(list(table), field(route, "key", "id"), request.param(field(route, "param", "id")));
                if (found == null) return fail(404, "not found");
                String f = route.get("field").getAsString();
                found.addProperty(f, (found.has(f) ? found.get(f).getAsInt() : 0) + 1);
                return ok(found.get(f));
            }
            default:
                throw new IllegalArgumentException("route kind " + kind);
        }
    }

    private static String field(JsonObject route, String name, String def) {
        return route.has(name) ? route.get(name).getAsString() : def;
    }

    /** records whose fields equal the request params named in the route's "filter" {param: field} */
    private static JsonArray filter(JsonArray all, JsonObject route, Request request) {
        JsonArray out = new JsonArray();
        JsonObject filter = route.has("filter") ? route.getAsJsonObject("filter") : new JsonObject();
        outer:
        for (JsonElement e : all) {
            for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
                String want = request.param(f.getKey());
                if (want == null || want.isEmpty()) continue;
                JsonElement have = e.getAsJsonObject().get(f.getValue().getAsString());
                if (have == null || !want.equals(have.getAsString())) continue outer;
            }
            out.add(e);
        }
        return out;
    }

    /** the page named by the route's "page" and "size" params (1-based pages) */
    private static JsonArray page(JsonArray all, JsonObject route, Request request) {
        if (!route.has("page")) return all;
        int page = toInt(request.param(route.get("page").getAsString()), 1);
        int size = toInt(request.param(field(route, "size", "pageSize")), route.has("pageSize") ? route.get("pageSize").getAsInt() : 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    public static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static void parseQuery(String raw, Request into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            into.params.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
            into.values.computeIfAbsent(k, n -> new ArrayList<>()).add(into.params.get(k));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** a form, a JSON object, or either of them (or a bare id) encrypted with one of the app's keys */
    private void readBody(String text, Request request) {
        String plain = text.trim();
        if (!plain.startsWith("{")) {
            for (String key : keys(request)) {
                try {
                    String p = decrypt(key, plain);
                    if (!p.startsWith("{") && !p.contains("=") && !p.matches("\\w+")) continue;
                    plain = p;
                    request.key = key;
                    break;
                } catch (Exception ignored) {
                }
            }
        }
        if (plain.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                request.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseQuery(plain, request);
        }
    }

    private static List<String> keys(Request request) {
        List<String> keys = new ArrayList<>();
        keys.add(CODE_KEY);
        String t = request.param("timestamp");
        if (t == null) return keys;
        keys.add("KEY_PREFIX" + t + "KEY_SUFFIX");
        keys.add("<KEY_PREFIX>" + t + "<KEY_SUFFIX>");
        keys.add("YOUR_KEY_PREFIX" + t + "YOUR_KEY_SUFFIX");
        keys.add(t);
        return keys;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }

    public static String encrypt(String key, String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String text) throws Exception {
        // strict UTF-8: a wrong key whose padding happens to check out gives bytes that are not text
        return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(text)))).toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** an 8x8 PNG of one colour taken from the path, so each picture tells itself apart */
    static byte[] png(String path) throws IOException {
        int rgb = path.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[1024];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** args: [port] [data file] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        StubServer s = new StubServer(port, new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("StubServer on 127.0.0.1:" + s.port());
    }
}
