// Part of the backend server stand-in (StubServer): one parsed request -- the path, the JSON of the
// form field "Request" or of a JSON body (with its MethodName), plain form and query fields, multipart parts.
package com.ElleLix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubRequest {
    public String path;
    /** http://host:port as the client named this server, for absolute URLs in replies. */
    public String base;
    public String methodName;
    public JsonObject json = new JsonObject();
    public final Map<String, String> form = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    /** A field of the JSON request, else a form, query or multipart text field; "" when absent. */
    public String get(String name) {
        JsonElement e = json.get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String v = form.get(name);
        return v == null ? "" : v;
    }

    static StubRequest parse(HttpExchange ex) throws IOException {
        StubRequest r = new StubRequest();
        r.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) r.readForm(query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            r.readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.trim().startsWith("{")) {
            r.json = JsonParser.parseString(text).getAsJsonObject();
        } else {
            r.readForm(text);
        }
        String request = r.form.get("Request");
        if (request != null && request.trim().startsWith("{")) {
            r.json = JsonParser.parseString(request).getAsJsonObject();
        }
        r.methodName = r.get("MethodName");
        return r;
    }

    private void readForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(m.group(1), bytes);
            } else {
                form.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
