/*
 * Stand-in for the merchant and report servers, on loopback: keeps each posted form with its "path".
 * An order answers code 2000 when its fields are there and its sign is right for the key, else 4001.
 */
package com.ixnora.server;

import com.ixnora.bridge.NetUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoopbackServer implements HttpHandler {
    private static final String[] ORDER_FIELDS = {"app_token", "phone_token", "orderid", "goodsid", "price", "status", "sign"};
    private final HttpServer server;
    private final String signKey;
    public final List<Map<String, String>> forms = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public LoopbackServer(String signKey) throws IOException {
        this.signKey = signKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("path", exchange.getRequestURI().getPath());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        forms.add(form);
        boolean ok = !form.get("path").endsWith("/order") || isWellFormedOrder(form);
        byte[] answer = (ok ? "{\"code\":2000,\"msg\":\"ok\"}" : "{\"code\":4001,\"msg\":\"bad order\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private boolean isWellFormedOrder(Map<String, String> form) {
        for (String field : ORDER_FIELDS) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return false;
            }
        }
        return form.get("sign").equals(NetUtils.getSign(form.get("app_token"), form.get("phone_token"), form.get("orderid"), form.get("price"), signKey));
    }
}
