// Stand-in for the app's backend server, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver holding in-memory state (Store) and answering the requests the app sends.
package com.ElleLix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One served method: gets the parsed request, returns the reply (String or byte[] as is, else Gson JSON). */
    public interface Handler {
        Object handle(StubRequest request) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        CoreMethods.register(this);
        SdkMethods.register(this);
        DmtMethods.register(this);
        RechargeMethods.register(this);
        WalletMethods.register(this);
        ProfileMethods.register(this);
        AepsMethods.register(this);
        UpiPanMethods.register(this);
    }

    /** Serves methodName (the JSON MethodName, or null for any) posted to path (case-insensitive). */
    public void on(String path, String methodName, Handler handler) {
        handlers.put(key(path, methodName), handler);
    }

    private static String key(String path, String methodName) {
        return path.toLowerCase(Locale.ROOT) + "#" + (methodName == null ? "" : methodName.toLowerCase(Locale.ROOT));
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        String type = "application/json; charset=utf-8";
        try {
            StubRequest req = StubRequest.parse(ex);
            Handler h = handlers.get(key(req.path, req.methodName));
            if (h == null) h = handlers.get(key(req.path, null));
            if (h == null) {
                code = 404;
                reply = "no stand-in for " + req.path + " " + req.methodName;
                System.err.println(reply);
            } else {
                synchronized (store) {
                    reply = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = String.valueOf(e);
        }
        byte[] body;
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
            type = "image/png";
        } else {
            String text = reply instanceof String ? (String) reply
                    : reply instanceof JsonElement ? reply.toString() : gson.toJson(reply);
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.url());
    }
}
