// Stand-in for the app's server (CommonCheck.GetServicesUpgrade()) and for the speed-limit service
// (CommonCheck.GetSpeedlimit()), because neither can be had here. It serves every call of
// inertfaces.RestManager on 127.0.0.1 from an in-memory store loaded from /standin/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class BackendServer {
    private final HttpServer http;
    private final Api api;
    private final java.util.concurrent.atomic.AtomicLong requests = new java.util.concurrent.atomic.AtomicLong();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    private BackendServer(HttpServer http) {
        this.http = http;
        this.api = new Api(JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject());
        http.createContext("/api/", ex -> serve(ex, this::call));
        http.createContext("/osm/", ex -> serve(ex, this::reverse));
        http.createContext("/files/", ex -> serve(ex, this::file));
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        s.http.start();
        return s;
    }

    /** Base URL of the app's calls (vvgarage.api.url). */
    public String url() {
        return root() + "api/";
    }

    /** Base URL of the speed-limit lookup (vvgarage.speedlimit.url). */
    public String speedLimitUrl() {
        return root() + "osm/";
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's two Retrofit clients (CommonCheck) at this server. */
    public BackendServer pointAppHere() {
        System.setProperty("vvgarage.api.url", url());
        System.setProperty("vvgarage.speedlimit.url", speedLimitUrl());
        return this;
    }

    /** The live store (customers, appointments, Outbox of sent mails and texts, ...). */
    public JsonObject store() {
        return api.db;
    }

    /** How many calls have come in; lets a host wait until the app's calls have answered. */
    public long requestCount() {
        return requests.get();
    }

    public boolean busy() {
        return inFlight.get() > 0;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        System.out.println(s.speedLimitUrl());
    }

    private interface Handler {
        Object handle(String name, JsonObject in) throws Exception;
    }

    private void serve(HttpExchange ex, Handler h) throws IOException {
        requests.incrementAndGet();
        inFlight.incrementAndGet();
        try {
            answer(ex, h);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex, Handler h) throws IOException {
        int code = 200;
        Object out;
        try {
            JsonObject in = new JsonObject();
            String q = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                q = (q == null ? "" : q + "&") + new String(body, StandardCharsets.US_ASCII);
                body = new byte[0];
            }
            if (q != null) {
                for (String p : q.split("&")) {
                    int i = p.indexOf('=');
                    if (i > 0) in.addProperty(dec(p.substring(0, i)), dec(p.substring(i + 1)));
                }
            }
            if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) in = e.getAsJsonObject();
            }
            String path = ex.getRequestURI().getPath();
            synchronized (api) {
                out = h.handle(path.substring(path.lastIndexOf('/') + 1), in);
            }
        } catch (NoSuchMethodException e) {
            code = 404;
            out = "{\"Message\":\"No such call\"}";
        } catch (Exception e) {
            code = 500;
            out = "{\"Message\":\"" + e + "\"}";
        }
        if (out == null) {
            code = 404;
            out = "";
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = ex.getRequestURI().getPath().endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
        } else {
            String text = out instanceof String ? (String) out : new Gson().toJson((JsonElement) out);
            bytes = text.replace("{base}", root()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Object call(String name, JsonObject in) throws Exception {
        Method m = Api.class.getMethod(name, JsonObject.class);
        try {
            return m.invoke(api, in);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    private Object reverse(String name, JsonObject in) {
        return "reverse".equals(name) ? api.reverse(in) : null;
    }

    /** Uploaded pictures as stored; pages from the store (else not found); other names get a small generated picture. */
    private Object file(String name, JsonObject in) throws IOException {
        if (api.files.containsKey(name)) return api.files.get(name);
        if (name.endsWith(".html")) {
            String page = api.page(name);
            return page == null ? null : ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 160; x++) img.setRGB(x, y, (y > 70 ? c.darker() : c).getRGB());
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
