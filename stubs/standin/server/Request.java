/*
 * STAND-IN SERVER (stubs/): one request to the stand-in for the app's two servers, as it is
 * recorded: method, path, query (and url-encoded form) parameters, the Authorization token, the
 * body and the files of a multipart body.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one recorded request from an HttpExchange: the constructor reads method, raw undecoded
 * path, Authorization and Content-Type, then the query string, then the whole body, and parses
 * that body as url-encoded form fields or multipart parts by its Content-Type. Parameters are
 * stored with putIfAbsent and the query is parsed first, so a query value wins over a form or
 * multipart field of the same name. Multipart file parts are keyed by part name, with repeats
 * getting "#2", "#3" and so on, while non-file fields land in params. Both user() and
 * requireUser() ask the server's userOf with the token; user() turns its Fail into null, and
 * requireUser() lets it propagate as an error envelope.
 */
public final class Request {

    /** One file part of a multipart body. */
    public static final class Part {
        public final String name, fileName, contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final StandInServer server;
    private final String method, path, token, contentType;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Part> parts = new LinkedHashMap<>();
    private final byte[] body;

    Request(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        token = exchange.getRequestHeaders().getFirst("Authorization");
        String ct = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        parseQuery(exchange.getRequestURI().getRawQuery());
        body = readAll(exchange.getRequestBody());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    public String method() { return method; }

    public String path() { return path; }

    /** The Authorization header as the app sends it (the raw token), or null. */
    public String token() { return token; }

    public Map<String, String> params() { return Collections.unmodifiableMap(params); }

    /** A query (or form) parameter, or null when it was left out. */
    public String param(String name) { return params.get(name); }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** A parameter that must be there; else the envelope 1000 "缺少参数". */
    public String required(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new StandInServer.Fail("1000", "缺少参数" + name);
        }
        return v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public byte[] body() { return body; }

    public String bodyText() { return new String(body, StandardCharsets.UTF_8); }

    /** File parts of a multipart body by part name (non-file fields land in params). */
    public Map<String, Part> parts() { return Collections.unmodifiableMap(parts); }

    /** The signed-in user, or null. */
    public JsonObject user() {
        try {
            return server.userOf(token);
        } catch (StandInServer.Fail f) {
            return null;
        }
    }

    /** The signed-in user; else the envelope 1001 (no token), 1003 (expired) or 1006 (replaced). */
    public JsonObject requireUser() {
        return server.userOf(token);
    }

    private void parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            String type = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                // several files under one name: the first keeps the name, the others get #2, #3...
                String key = name;
                for (int n = 2; parts.containsKey(key); n++) {
                    key = name + "#" + n;
                }
                parts.put(key, new Part(name, fileName, type, data));
            } else if (name != null) {
                params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
