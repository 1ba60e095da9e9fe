/*
 * Each exchange becomes an Api.Req with a decoded query, cookies split on semicolons and the whole
 * body; dispatch routes it by path to one Api method, and the answer goes back either as JSON or
 * as the raw bytes of an Api.Bin. JSON without a status key gets code 1. An Api.Fail becomes a
 * JSON error sent with HTTP 404 only on binary paths or for code 404, and 200 otherwise, while any
 * other runtime exception gives HTTP 500.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the server's HTTP front (auth.example, accounts.example, api.example on port 80,
 * maps.example on 9999): turns each exchange into an Api.Req, with the cookies and headers the
 * app sends, and writes the answer.
 */
final class Front implements HttpHandler {
    private final Api api;

    Front(Api api) {
        this.api = api;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                q.put(key, value);
            }
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath();
        r.q = query(ex.getRequestURI().getRawQuery());
        r.referer = ex.getRequestHeaders().getFirst("Referer");
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String item : cookie.split(";")) {
                int eq = item.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
                }
            }
        }
        r.body = read(ex.getRequestBody());
        boolean binary = r.path.contains("/resource/") || r.path.contains("/stickersuit/stickers/")
                || r.path.contains("/stickersuit/store/") || r.path.contains("/stickersuit/package/");
        int status = 200;
        Object result;
        try {
            result = dispatch(r);
            if (result instanceof JSONObject && !((JSONObject) result).has("status")) {
                J.put((JSONObject) result, "code", 1);
            }
        } catch (Api.Fail f) {
            result = J.o("code", f.code, "description", f.getMessage(), "status", f.status);
            status = binary || f.code == 404 ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = J.o("code", 500, "description", String.valueOf(e));
            status = 500;
        }
        byte[] bytes;
        if (result instanceof Api.Bin) {
            bytes = ((Api.Bin) result).data;
            ex.getResponseHeaders().set("Content-Type", ((Api.Bin) result).type);
        } else {
            bytes = result.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        for (String c : r.setCookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        // A video streams chunked, with no Content-Length, as file servers send large files.
        boolean chunked = result instanceof Api.Bin && ((Api.Bin) result).type.startsWith("video/");
        ex.sendResponseHeaders(status, chunked ? 0 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Api.Req r) {
        String p = r.path;
        if (p.equals("/rest/oauth/login") && r.method.equals("POST")) {
            return api.login(r, false);
        }
        if (p.equals("/rest/oauth/facebook/login") && r.method.equals("POST")) {
            return api.login(r, true);
        }
        if (p.equals("/rest/oauth/session")) {
            return api.session(r);
        }
        if (p.matches("/rest/open/terminal/[^/]+/version")) {
            return api.version(r);
        }
        if (p.equals("/rest/maps/api/place/nearbysearch/json")) {
            return api.places(r);
        }
        if (p.startsWith("/rest/apis/") || p.startsWith("/rest/device/")) {
            return api.handle(r);
        }
        throw new Api.Fail(404, "no such path " + p);
    }
}
