// Stand-in backend of the app (not a real product's server): answers the ApiService endpoints on 127.0.0.1
// from the in-memory State, with the JDK's HTTP server and fastjson.
package freshserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreshServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static FreshServer running;

    /** A route's work: returns the reply's jsonData (null → {}), or a Raw reply. */
    public interface Handler {
        Object handle(Req req) throws ApiException;
    }

    /** A reply sent as it is, not in the envelope (images, pages). */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final State state = new State();
    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    /** Templates "a/b/{x}", keyed by "a/b". */
    private final Map<String, Handler> templates = new ConcurrentHashMap<String, Handler>();
    private String seedText;

    private FreshServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                exchange.close();
            }
        });
    }

    public static synchronized FreshServer start(int port) {
        if (running == null) {
            try {
                FreshServer server = new FreshServer(port);
                server.reset();
                server.http.start();
                running = server;
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
            }
        }
        return running;
    }

    /** The running server's state. */
    public static State state() {
        return running.state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Reseeds all state from seed.json, and puts back each API's routes. */
    public void reset() {
        synchronized (state) {
            state.load(seed(), baseUrl());
        }
        ImageApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        CartApi.register(this);
        CatalogApi.register(this);
        ShopApi.register(this);
        PromoApi.register(this);
        MineApi.register(this);
        SignApi.register(this);
        H5Api.register(this);
        MapApi.register(this);
        OrderApi.register(this);
        UserOrderApi.register(this);
    }

    /** Adds a route; path may end in one template segment ("{action}", "{id}"), handed over as Req.pathArg. */
    public void route(String path, Handler handler) {
        String p = normalise(path);
        if (p.endsWith("}")) {
            templates.put(p.substring(0, p.lastIndexOf('/')), handler);
        } else {
            routes.put(p, handler);
        }
    }

    static String normalise(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = normalise(exchange.getRequestURI().getRawPath());
        Handler handler = routes.get(path);
        String pathArg = null;
        if (handler == null) {
            handler = templates.get(path);
            if (handler != null) {
                pathArg = "";
            } else if (path.lastIndexOf('/') > 0) {
                handler = templates.get(path.substring(0, path.lastIndexOf('/')));
                pathArg = decode(path.substring(path.lastIndexOf('/') + 1));
            }
        }
        if (handler == null) {
            send(exchange, 404, "application/json;charset=UTF-8", envelope(404, "没有这个接口", null));
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase();
        byte[] raw = readAll(exchange.getRequestBody());
        String text = new String(raw, UTF8);
        Object body = null;
        if (contentType.contains("application/x-www-form-urlencoded")) {
            parseForm(text, params);
        } else if (contentType.contains("json") && !text.trim().isEmpty()) {
            body = JSON.parse(text);
        }
        Req req = new Req(state, params, body, pathArg, baseUrl());
        if (contentType.contains("multipart/form-data")) {
            parseMultipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"), req);
        }
        Object result;
        int code = 0;
        try {
            synchronized (state) {
                result = handler.handle(req);
            }
        } catch (ApiException e) {
            code = e.code;
            req.message = e.getMessage();
            result = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8", envelope(500, String.valueOf(e), null));
            return;
        }
        if (result instanceof Raw) {
            send(exchange, 200, ((Raw) result).contentType, ((Raw) result).bytes);
        } else {
            send(exchange, 200, "application/json;charset=UTF-8", envelope(code, req.message, result));
        }
    }

    static byte[] envelope(int code, String message, Object jsonData) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message == null ? "" : message);
        reply.put("jsonData", jsonData == null ? new JSONObject() : jsonData);
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** A multipart/form-data body: its text parts into the params, the bytes of its file parts (with a filename) into files. */
    private static void parseMultipart(byte[] raw, String contentType, Req req) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        String delimiter = "--" + boundary.group(1);
        // one char a byte, so that indexes in the text are offsets in the body
        String latin = new String(raw, Charset.forName("ISO-8859-1"));
        int at = latin.indexOf(delimiter);
        while (at >= 0 && !latin.startsWith("--", at + delimiter.length())) {
            int start = at + delimiter.length(), headersEnd = latin.indexOf("\r\n\r\n", start);
            at = headersEnd < 0 ? -1 : latin.indexOf("\r\n" + delimiter, headersEnd);
            if (at < 0) {
                return;
            }
            String headers = new String(raw, start, headersEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(raw, headersEnd + 4, at);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (Pattern.compile("filename=\"[^\"\r\n]*\"").matcher(headers).find()) {
                req.files.add(content);
            } else if (name.find()) {
                req.params.put(name.group(1), new String(content, UTF8));
            }
            at += 2;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** seed.json, the class-path resource that the build puts beside the server. */
    private String seed() {
        if (seedText == null) {
            try (InputStream in = FreshServer.class.getResourceAsStream("/seed.json")) {
                if (in == null) {
                    throw new IOException("no resource");
                }
                seedText = new String(readAll(in), UTF8);
            } catch (IOException e) {
                throw new IllegalStateException("seed.json not found", e);
            }
        }
        return seedText;
    }
}
